package com.umeng.analytics;

/**
 * Stand-in for Umeng's MobclickAgent (analytics services are not rebuilt): accepts the calls,
 * sends nothing.
 */
public final class MobclickAgent {
    public enum PageMode { AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL }

    public static void setPageCollectionMode(PageMode mode) {
    }

    public static void onEvent(android.content.Context context, String eventId) {
    }
}
