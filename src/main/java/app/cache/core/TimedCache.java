package app.cache.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 时间缓存
 */
public final class TimedCache {

    /**
     * Shared by every caller and never cleared wholesale; stale entries are dropped only when get
     * finds them expired.
     */
    public static final Map<String, Entry> entries = new ConcurrentHashMap<>();

    // 默认缓存24小时
    private static final long DEFAULT_LIFE = 24 * 60 * 60 * 1000;

    /**
     * 获取缓存数据
     */
    public static String get(String key) {
        Map<String, Entry> localCache = TimedCache.entries;
        if (localCache == null) return null;
        Entry entry = localCache.get(key);
        if (entry == null) return null;
        // True while the entry is still within its lifetime; an entry is kept only if this holds
        // and its value is non-null.
        boolean fresh = System.currentTimeMillis() - entry.storedAt < entry.lifetime;
        if (fresh && entry.value != null) {
            return entry.value;
        }
        localCache.remove(key);
        return null;
    }

    /**
     * 设置缓存数据
     * 默认缓存24小时
     */
    public static void put(String key, String value) {
        // A null value is stored as an empty string, so get can never tell a stored null from an
        // absent key.
        if (value == null) value = "";
        Map<String, Entry> localCache = TimedCache.entries;
        // Reusing the existing entry resets its lifetime and timestamp, so every put restarts the
        // 24 hour window.
        Entry entry = localCache.get(key);
        if (entry == null) {
            entry = new Entry();
        }
        entry.value = value;
        entry.lifetime = DEFAULT_LIFE;
        entry.storedAt = System.currentTimeMillis();
        localCache.put(key, entry);
    }

    // 缓存实体类
    public static final class Entry {
        public String value;
        //生命周期
        public long lifetime;
        //写入时间
        public long storedAt;
    }
}
