package com.dormevo.clean.desciption.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.dormevo.clean.desciption.R;
import com.dormevo.clean.desciption.ui.vip.VipOpenConfirmActivity;

import app.privacy.agreement.Settings2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 10: the VIP gate in front of the tools, and the app-list permission help dialog. */
@RunWith(RobolectricTestRunner.class)
public class VipGateTest extends HomeTestSupport {

    /**
     * A token without payment leaves the user non-VIP. Every gated card must open
     * VipOpenConfirmActivity with isFromCleanComplete set. The default false makes a missing extra
     * fail.
     */
    @Test
    public void nonVipUserIsSentToThePurchasePage() throws Exception {
        Settings2.getInstance().token = getToken().getData();       // registered, never paid
        View home = openHomeTab();
        int[] gated = {R.id.cl_deep_clear, R.id.cl_speed, R.id.cl_size_file, R.id.cl_pkg, R.id.cl_zd_clear,
                R.id.cl_app_manger, R.id.cl_wechat_clean, R.id.cl_short_video_clean, R.id.rl_new_home_phone_clean};
        for (int id : gated) {
            tap(home.findViewById(id));
            // getNextStartedActivity consumes the intent, so each pass sees only its own card's
            // start.
            Intent next = shadowOf(app).getNextStartedActivity();
            assertEquals(VipOpenConfirmActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(next.getBooleanExtra("isFromCleanComplete", false));
        }
    }

    @Test
    public void expiredVipIsGatedAgain() throws Exception {
        becomeVip();
        // 31 × 86 400 000 ms = 2 678 400 000 ms, which is above Integer.MAX_VALUE (2 147 483 647).
        // 31L keeps the product a long so it does not overflow.
        server.advanceClock(31L * 86_400_000L);                      // the month paid for is over
        // A new token is fetched after the clock moves, so the app sees the expired state.
        Settings2.getInstance().token = getToken().getData();
        View home = openHomeTab();
        tap(home.findViewById(R.id.cl_size_file));
        assertEquals(VipOpenConfirmActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * With no third-party app visible, app manager shows the help dialog. Its confirm opens this
     * app's details page in system settings.
     */
    @Test
    public void appListPermissionDialogOpensSystemSettings() throws Exception {
        becomeVip();                                                  // no third-party app visible
        View home = openHomeTab();
        tap(home.findViewById(R.id.cl_app_manger));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.tv_content)).getText().toString().startsWith("应用管理功能需要"));
        tap(dialog.findViewById(R.id.tv_sure));
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
    }
}
