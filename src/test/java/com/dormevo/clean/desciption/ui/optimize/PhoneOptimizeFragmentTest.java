package com.dormevo.clean.desciption.ui.optimize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.dormevo.clean.desciption.R;
import com.dormevo.clean.desciption.ui.home.ICleanAudioFileActivity;
import com.dormevo.clean.desciption.ui.home.ICleanVideoPhotoActivity;
import com.dormevo.clean.desciption.ui.vip.VipOpenConfirmActivity;
import com.dormevo.clean.desciption.util.MmkvUtil;

import app.privacy.agreement.Settings2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 1: the optimize tab's tiles, VIP-gated. */
@RunWith(RobolectricTestRunner.class)
public class PhoneOptimizeFragmentTest extends OptimizeTestSupport {
    private FragmentActivity host;
    private PhoneOptimizeFragment tab;

    @Before
    public void openTab() {
        // Each test builds a bare host and sets its user before showing the tab.
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /**
     * Called only after user(...), so the tab is created with that user already in place.
     */
    private void showTab() {
        tab = new PhoneOptimizeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
    }

    /**
     * Clicks, runs the posted work, then returns the screen the tap asked for, or null if it
     * started none.
     */
    private Intent tap(int id) {
        tab.requireView().findViewById(id).performClick();
        idleFor(0);
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void vipUserOpensTheTools() throws Exception {
        user(true);
        // Both storage permissions are granted up front so no permission request stands between a
        // tap and its screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        showTab();

        Intent video = tap(R.id.tv_video_clean);
        assertOpens(ICleanVideoPhotoActivity.class, video);
        // One cleaner screen serves video and photo; the file_type extra, 3 or 2, tells them
        // apart.
        assertEquals(3, video.getIntExtra("file_type", 0));
        Intent photo = tap(R.id.tv_photo_clean);
        assertOpens(ICleanVideoPhotoActivity.class, photo);
        assertEquals(2, photo.getIntExtra("file_type", 0));
        assertOpens(ICleanAudioFileActivity.class, tap(R.id.tv_audio_clean));
        assertOpens(OnekeyOptimizeActivity.class, tap(R.id.rl_phone_optimize_yjyh));
        assertOpens(WifiOptimizeActivity.class, tap(R.id.rl_phone_optimize_wfyh));
    }

    @Test
    public void nonVipUserIsSentToThePurchasePage() throws Exception {
        user(false);
        showTab();
        // The top banner is visible to a non-VIP user and is tapped below like the tiles.
        assertEquals(View.VISIBLE, tab.requireView().findViewById(R.id.rl_phone_optimize_top).getVisibility());

        for (int id : new int[]{R.id.tv_video_clean, R.id.tv_photo_clean, R.id.tv_audio_clean,
                R.id.rl_phone_optimize_yjyh, R.id.rl_phone_optimize_wfyh, R.id.rl_phone_optimize_top}) {
            Intent sent = tap(id);
            assertOpens(VipOpenConfirmActivity.class, sent);
            // Every gated tap marks the purchase page as coming from here with
            // isFromCleanComplete.
            assertTrue(sent.getBooleanExtra("isFromCleanComplete", false));
        }
    }

    @Test
    public void showingTheTabAgainRefreshesTheUserAtMostEvery180Seconds() throws Exception {
        String token = user(false).getToken();
        showTab();
        // Only the server learns of the payment; the app's user stays non-VIP until it asks again.
        server.markPaid(token, 30);
        // The last refresh is stored in seconds; 100 s ago is inside the 180 s window.
        MmkvUtil.set("getuser_optimize", System.currentTimeMillis() / 1000 - 100);
        int calls = server.calls().size();
        host.getSupportFragmentManager().beginTransaction().hide(tab).commitNow();
        host.getSupportFragmentManager().beginTransaction().show(tab).commitNow();
        // Real time, so a background request would have reached the server's call list.
        Thread.sleep(300);
        assertEquals("no request within 180 s", calls, server.calls().size());
        assertEquals(0, Settings2.getInstance().token.isVip());

        // Exactly 180 s ago already counts as due.
        MmkvUtil.set("getuser_optimize", System.currentTimeMillis() / 1000 - 180);
        host.getSupportFragmentManager().beginTransaction().hide(tab).commitNow();
        host.getSupportFragmentManager().beginTransaction().show(tab).commitNow();
        // Polls for up to 3 s of real time (300 × 10 ms) while the refresh lands.
        for (int i = 0; i < 300 && Settings2.getInstance().token.isVip() == 0; i++) Thread.sleep(10);
        assertNotEquals(0, Settings2.getInstance().token.isVip());
        // The refresh updates the same user instead of registering a new one.
        assertEquals(token, Settings2.getInstance().token.getToken());
        // The refresh stamp is rewritten to the current second.
        assertTrue(System.currentTimeMillis() / 1000 - MmkvUtil.getLong("getuser_optimize") < 5);
        // A refresh on showing opens no screen.
        assertNull(shadowOf(host).getNextStartedActivity());
    }
}
