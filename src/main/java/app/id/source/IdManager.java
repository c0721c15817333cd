/*
 * Hands out one identifier by lazily building a single IdProvider through OaidProviderFactory and
 * delegating to it. getId must run off the main thread with a non-null context. It calls
 * ensureProvider first and turns a missing provider or any exception from loadId into null.
 */
package app.id.source;

import app.oaid.OaidProviderFactory;

import android.content.Context;
import android.os.Looper;

/**
 * ID 管理，提供统一ID获取能力
 */
public class IdManager {

    //统一对外ID
    public static IdProvider provider;
    /**
     * Set after the first factory call even when that call returned null, so a null provider is
     * never built again.
     */
    public static boolean initialized;

    /**
     * 获取ID
     * 不能在主线程执行
     */
    public static synchronized String getId(Context context) {

        if (context == null) throw new RuntimeException("Context is null");

        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Cannot be called from the main thread");
        }

        //初始化
        ensureProvider(context);

        IdProvider p = provider;
        if (p != null) {
            try {
                return p.loadId(context);
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    /**
     * 初始化
     */
    public static void ensureProvider(Context context) {
        // The unsynchronized check skips the lock once set up; the repeat inside the lock makes
        // only one caller run the factory.
        if (provider == null && !initialized) {
            //加锁
            synchronized (IdManager.class) {
                if (provider == null && !initialized) {
                    provider = OaidProviderFactory.create(context);
                    initialized = true;
                }
            }
        }
    }
}
