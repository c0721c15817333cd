package com.dormevo.clean.desciption.util;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CleanNumberSaveLocalUtilsTest {
    private static final CleanNumberSaveLocalUtils.Companion STATS = CleanNumberSaveLocalUtils.Companion;

    @After
    public void stopKoin() {
        GlobalContext.INSTANCE.stop();
    }

    /** The timed auto-clean (MainActivity) and the package clean save; AutomaticCleanActivity reads today's bars and sum. */
    @Test
    public void savedCleansAddUpForToday() {
        // Each call adds to today's per-type totals. Type 1 is 2000 + 500 = 2500, and the sum is
        // 1000 + 2500 + 3000 = 6500.
        STATS.saveLocalInfo(1000.0, 2000.0, 3000.0);
        STATS.saveLocalInfo(0.0, 500.0, 0.0);

        assertEquals(1000.0, STATS.getThatDayTypeNumber(0), 0.0);
        assertEquals(2500.0, STATS.getThatDayTypeNumber(1), 0.0);
        assertEquals(3000.0, STATS.getThatDayTypeNumber(2), 0.0);
        assertEquals(6500.0, STATS.getOneDayCleanSumNumebr(0), 0.0);
    }

    @Test
    public void emptyTodayPastDaysAndUnknownType() {
        // nothing cleaned today reads 0.001, an empty past day 0.0; each day keeps its own key
        assertEquals(0.001, STATS.getOneDayCleanSumNumebr(0), 0.0);
        // A past day is read from the key formed by its date plus "_sum". getBeforeDay(1) gives
        // yesterday.
        MmkvUtil.set(DateUtil.getBeforeDay(1) + "_sum", 4096.0);
        assertEquals(4096.0, STATS.getOneDayCleanSumNumebr(1), 0.0);
        assertEquals(0.0, STATS.getOneDayCleanSumNumebr(2), 0.0);
        // Writing yesterday's key does not touch today's reading.
        assertEquals(0.001, STATS.getOneDayCleanSumNumebr(0), 0.0);
        // Only types 0 to 2 are saved, so type 3 reads 0.0.
        assertEquals(0.0, STATS.getThatDayTypeNumber(3), 0.0);
    }
}
