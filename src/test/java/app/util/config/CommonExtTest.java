package app.util.config;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonExtTest {
    @After
    public void stopKoin() {
        // Koin refuses a second start while one is running. Stopping it here lets the next test's
        // application start its own.
        GlobalContext.INSTANCE.stop();
    }

    /** The feedback form's phone rule: 11 digits, "1" then 3-9. */
    @Test
    public void phoneNumberRule() {
        assertTrue(CommonExtKt.isPhoneNumber("13812345678"));
        assertTrue(CommonExtKt.isPhoneNumber("19912345678"));
        // The second digit 2 falls outside 3-9.
        assertFalse(CommonExtKt.isPhoneNumber("12812345678"));
        assertFalse(CommonExtKt.isPhoneNumber("23812345678"));
        // Exactly 11 characters are required, so both 10 and 12 digits fail.
        assertFalse(CommonExtKt.isPhoneNumber("1381234567"));
        assertFalse(CommonExtKt.isPhoneNumber("138123456789"));
        assertFalse(CommonExtKt.isPhoneNumber("1381234567a"));
        // Input is not trimmed, so a leading space fails.
        assertFalse(CommonExtKt.isPhoneNumber(" 13812345678"));
        assertFalse(CommonExtKt.isPhoneNumber(""));
        // Null gives false rather than throwing.
        assertFalse(CommonExtKt.isPhoneNumber(null));
    }
}
