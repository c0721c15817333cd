package app.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Job: a pay result tells a signed success, an app-key error and other failures apart. */
public class PayResultTest {
    @Test
    public void errorTypeFollowsSuccessSignAndErrorCode() {
        // A new result has result code "0" and error type 2 until fields are set.
        PayResult result = new PayResult();
        assertEquals("0", result.getResultCode());
        assertEquals(2, result.getErrorType());
        // The app-key error code alone turns the type to 3.
        result.errorCode = "APPKEY_ERROR";
        assertEquals(3, result.getErrorType());

        result.success = true;
        // Success without a sign still counts as type 2; success with a sign gives 1.
        assertEquals(2, result.getErrorType());
        result.sign = "s1";
        assertEquals(1, result.getErrorType());

        // Not ok by default; it is ok after status "1" and code "9000" are set.
        assertFalse(result.isStatusOk());
        result.status = "1";
        result.resultCode = "9000";
        assertTrue(result.isStatusOk());
        assertEquals("9000", result.getResultCode());
    }
}
