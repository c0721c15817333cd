package com.dormevo.clean.desciption.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dormevo.clean.desciption.R;
import com.dormevo.clean.desciption.ui.splash.CheckOptimizationActivity;
import com.dormevo.clean.desciption.util.MmkvUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 3: speed up — running apps, the check-optimization count and the result page. */
@RunWith(RobolectricTestRunner.class)
public class PhoneSpeedTest extends HomeTestSupport {

    /**
     * A VIP user with one installed app sees it as the single row, already selected. With it
     * unselected, speed-up shows a toast and starts nothing. With it reselected, the check page
     * opens with isSpash false, then the result page, and speedTime is stored.
     */
    @Test
    public void chooseAppsThenOptimizeAndResult() throws Exception {
        becomeVip();
        installApp("org.example.notes", "Notes");
        View home = openHomeTab();

        tap(home.findViewById(R.id.cl_speed));
        ExcessiveActivity count = follow(null, ExcessiveActivity.class);
        idleMs(3200);
        PhoneSpeedActivity speed = follow(count, PhoneSpeedActivity.class);
        RecyclerView apps = speed.findViewById(R.id.rv_app_lise);
        layout(speed.findViewById(android.R.id.content));
        assertEquals(1, apps.getAdapter().getItemCount());
        View row = apps.getChildAt(0);
        assertEquals("Notes", ((TextView) row.findViewById(R.id.tv_item_app_title)).getText().toString());

        tap(row.findViewById(R.id.iv_item_app_select));          // unselect the only app
        tap(speed.findViewById(R.id.iv_phone_speed));
        assertEquals("请选择加速软件哦", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        Thread.sleep(2100);                                        // the button ignores taps for 2 s
        // A fresh layout before reading row 0 again after the selection change.
        layout(speed.findViewById(android.R.id.content));
        tap(apps.getChildAt(0).findViewById(R.id.iv_item_app_select));
        tap(speed.findViewById(R.id.iv_phone_speed));
        Intent check = shadowOf(app).peekNextStartedActivity();
        // The default is true, so a missing extra fails too.
        assertFalse(check.getBooleanExtra("isSpash", true));
        CheckOptimizationActivity checking = follow(speed, CheckOptimizationActivity.class);
        idleMs(3200);
        CleaningCompleteActivity result = follow(checking, CleaningCompleteActivity.class);
        assertEquals("一键加速", ((TextView) result.findViewById(R.id.tv_common_title)).getText().toString());
        // speedTime is in seconds; a gap under 10 s means this run wrote it.
        assertTrue(System.currentTimeMillis() / 1000 - MmkvUtil.getLong("speedTime") < 10);
    }
}
