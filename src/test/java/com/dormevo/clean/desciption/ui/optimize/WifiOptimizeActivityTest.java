package com.dormevo.clean.desciption.ui.optimize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.dormevo.clean.desciption.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 3: Wi-Fi optimize runs the junk scan, then opens the result page. */
@RunWith(RobolectricTestRunner.class)
public class WifiOptimizeActivityTest extends OptimizeTestSupport {

    @Test
    public void scanRunsThenResultPageOpens() throws Exception {
        WifiOptimizeActivity screen = open(WifiOptimizeActivity.class);
        Intent result = next(screen, 10_000);

        assertOpens(PhoneCleanResultActivity.class, result);
        assertEquals(4, result.getIntExtra("clean_type", 0));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_wifi_optimize_size).getVisibility());
        assertTrue(screen.isFinishing());
    }
}
