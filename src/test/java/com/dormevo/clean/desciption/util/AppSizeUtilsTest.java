package com.dormevo.clean.desciption.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppSizeUtilsTest {
    private static final AppSizeUtils.Companion V = AppSizeUtils.Companion;

    @After
    public void stopKoin() {
        // Koin's global context outlives a test. Stopping it lets the next test's application
        // start a fresh one.
        GlobalContext.INSTANCE.stop();
    }

    /** As MineFragment's update check calls it: the installed version against the server's versionId. */
    @Test
    public void installedVersionAgainstServerVersion() {
        String installed = AppUtils.getAppVersionName();
        // This assumes the installed version name is at least 0.9.9 and below 1.0.1.
        assertTrue(V.isUpdata(installed, "1.0.1"));
        assertFalse(V.isUpdata(installed, installed));
        assertFalse(V.isUpdata(installed, "0.9.9"));
    }

    @Test
    public void comparesPartsAsNumbers() {
        // Parts compare as numbers: 10 > 2, although "1.10" sorts before "1.2" as text.
        assertTrue(V.isUpdata("1.2", "1.10"));
        assertFalse(V.isUpdata("1.10", "1.9"));
        assertTrue(V.isUpdata("2.0", "10.0"));
        // missing parts of the old version count as 0
        assertTrue(V.isUpdata("1.2", "1.2.1"));
        // With the missing part counted as 0, "1.2.0" equals "1.2", so there is no update.
        assertFalse(V.isUpdata("1.2", "1.2.0"));
        // A null on either side means no update rather than an exception.
        assertFalse(V.isUpdata(null, "1.0.1"));
        assertFalse(V.isUpdata("1.0.0", null));
    }

    /** A non-numeric part throws; MineFragment's catch turns it into "already latest". */
    @Test
    public void nonNumericPartThrows() {
        assertThrows(NumberFormatException.class, () -> V.isUpdata("1.0.0", "1.0.1-beta"));
        assertThrows(NumberFormatException.class, () -> V.isUpdata("1.0.0", "v2"));
    }
}
