package app.cache.core;

/**
 * 获取当前设备信息
 */
public interface DeviceInfo {

    /**
     * 是否后台运行
     */
    boolean isBackgroundRunning();

    /**
     * 获取 Subscriber ID
     */
    String getSubscriberId();

    /**
     * 获取系统的Android Id
     */
    String getAndroidId();
}
