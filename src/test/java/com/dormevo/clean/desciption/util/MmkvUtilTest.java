package com.dormevo.clean.desciption.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dormevo.clean.desciption.app.MyYHApplication;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MmkvUtilTest {
    @After
    public void stopKoin() {
        GlobalContext.INSTANCE.stop();
    }

    /** A process start: MyYHApplication.onCreate calls MMKV.initialize, which reloads every store from disk. */
    private static void restartApp() {
        MMKV.initialize((MyYHApplication) RuntimeEnvironment.getApplication());
    }

    @Test
    public void valuesPersistAcrossRestart() {
        // One value of each type is stored, so every getter is checked after a reload.
        MmkvUtil.set("token", "abc");
        MmkvUtil.set("first_open", true);
        MmkvUtil.set("autoCleanTime", 3600000L);
        MmkvUtil.set("today_sum", 1.5);
        MmkvUtil.setInt("getuser_home", 3);
        // 1,700,000,000,000 is far above the int maximum of about 2.1e9, so this value only
        // survives as a long.
        MmkvUtil.setLong("last_time", 1_700_000_000_000L);

        restartApp();

        assertEquals("abc", MmkvUtil.getString("token"));
        assertTrue(MmkvUtil.getBoolean("first_open"));
        assertEquals(3600000L, MmkvUtil.getLong("autoCleanTime"));
        assertEquals(1.5, MmkvUtil.getDouble("today_sum"), 0.0);
        assertEquals(3, MmkvUtil.getInt("getuser_home", 0));
        assertEquals(1_700_000_000_000L, MmkvUtil.getLong("last_time", 0L));
    }

    @Test
    public void defaultAndLockStoresAreSeparate() {
        // set()/one-argument getters use the default store; setInt/setLong/two-argument getInt/getLong use "LOCK".
        MmkvUtil.set("count", 5);
        MmkvUtil.setInt("count", 9);
        MmkvUtil.setLong("stamp", 42L);

        // The key "count" holds 5 and 9 at the same time, which only two separate stores allow.
        assertEquals(5, MmkvUtil.getInt("count"));
        assertEquals(9, MmkvUtil.getInt("count", -1));
        // "stamp" went to the LOCK store, so the one-argument getter finds nothing in the default
        // store and reads 0.
        assertEquals(0L, MmkvUtil.getLong("stamp"));
        assertEquals(42L, MmkvUtil.getLong("stamp", -1L));
        // A missing key returns the given default, or null for a string.
        assertEquals(-1, MmkvUtil.getInt("missing", -1));
        assertEquals(2.5, MmkvUtil.getDouble("missing", 2.5), 0.0);
        assertNull(MmkvUtil.getString("missing"));

        // The stores stay separate after a reload as well.
        restartApp();
        assertEquals(5, MmkvUtil.getInt("count"));
        assertEquals(9, MmkvUtil.getInt("count", -1));
    }
}
