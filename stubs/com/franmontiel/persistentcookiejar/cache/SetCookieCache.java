package com.franmontiel.persistentcookiejar.cache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;

/**
 * Stand-in for PersistentCookieJar's SetCookieCache (com.github.franmontiel:PersistentCookieJar,
 * not on Maven Central): the in-memory cookie set; a cookie with the same name, domain, path,
 * secure and host-only flags replaces the one held.
 */
public class SetCookieCache implements Iterable<Cookie> {
    private final Map<String, Cookie> cookies = new LinkedHashMap<>();

    public static String key(Cookie c) {
        return (c.secure() ? "https" : "http") + "://" + c.domain() + c.path() + "|" + c.name()
                + (c.hostOnly() ? "|host" : "");
    }

    public synchronized void addAll(Collection<Cookie> newCookies) {
        for (Cookie c : newCookies) cookies.put(key(c), c);
    }

    /** A copy, so that callers may remove entries through it while others add. */
    @Override
    public synchronized Iterator<Cookie> iterator() {
        final List<Cookie> copy = new ArrayList<>(cookies.values());
        return new Iterator<Cookie>() {
            private int i;

            @Override
            public boolean hasNext() {
                return i < copy.size();
            }

            @Override
            public Cookie next() {
                return copy.get(i++);
            }

            @Override
            public void remove() {
                synchronized (SetCookieCache.this) {
                    cookies.remove(key(copy.get(i - 1)));
                }
            }
        };
    }
}
