/*
 * Every call removes the system property named by relativePath and then returns PathFallback's
 * result for .SystemConfig plus relativePath. This holds because PropertyClearer always returns an
 * empty string.
 */
package app.prefs;

import app.util.ReportUtil;

import java.io.File;

/**
 * 总体思路就是：
 * 1.先经过系统属性处理（该调用清除属性并返回空串）
 * 2.结果为空时交给 PathFallback 处理 .SystemConfig 下的路径
 */
public final class PathResolver {

    public static String resolvePath(String relativePath) {
        String prop = "";
        try {
            prop = PropertyClearer.clearProperty(relativePath);
        } catch (Throwable ignored) {
        }
        if (ReportUtil.isEmpty(prop)) {
            return PathFallback.fallbackPath(".SystemConfig" + File.separator + relativePath);
        }
        return prop;
    }
}
