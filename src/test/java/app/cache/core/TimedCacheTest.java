package app.cache.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** Job: strings are cached for 24 hours; a stale entry is dropped when read. */
public class TimedCacheTest {
    @Test
    public void entriesLiveADayAndAPutRestartsTheDay() {
        TimedCache.put("ua", "Msp/1");
        assertEquals("Msp/1", TimedCache.get("ua"));
        TimedCache.put("none", null);
        // A null value is stored as an empty string, so get returns "" rather than null.
        assertEquals("", TimedCache.get("none"));

        // Ages the entry by exactly 24 hours, which already counts as stale.
        TimedCache.entries.get("ua").storedAt -= 24 * 60 * 60 * 1000L;
        assertNull(TimedCache.get("ua"));
        // Reading a stale entry also removes it.
        assertFalse(TimedCache.entries.containsKey("ua"));

        TimedCache.put("ua", "Msp/2");
        TimedCache.entries.get("ua").storedAt -= 23 * 60 * 60 * 1000L;
        // This put restarts the clock. The entry ends up 25 hours past the first put but only 2
        // hours past this one, so it is still fresh.
        TimedCache.put("ua", "Msp/3");
        TimedCache.entries.get("ua").storedAt -= 2 * 60 * 60 * 1000L;
        assertEquals("Msp/3", TimedCache.get("ua"));
    }
}
