package com.dormevo.clean.desciption.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dormevo.clean.desciption.R;
import com.dormevo.clean.desciption.bean.AutoCleanData;
import com.dormevo.clean.desciption.ui.home.AutomaticCleanActivity;
import com.dormevo.clean.desciption.ui.home.NewHomeFragment;
import com.dormevo.clean.desciption.ui.mine.MineFragment;
import com.dormevo.clean.desciption.ui.optimize.PhoneOptimizeFragment;
import com.dormevo.clean.desciption.ui.splash.LaunchTestSupport;
import com.dormevo.clean.desciption.util.DateUtil;
import com.dormevo.clean.desciption.util.MmkvUtil;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Job 5: the main screen (tabs, back to exit, days of use, timed auto clean, maker config call); job 6: the manage-space page. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends LaunchTestSupport {
    /**
     * The path of the first server config call, as counted by callsTo.
     */
    private static final String FIRST_CONFIG = "launch/channelV1";

    /**
     * Opens MainActivity, lets its start-up work run for 200 ms, then drains the screens it
     * started. Later calls to next() then see only screens the test caused.
     */
    private FragmentActivity openMain() throws InterruptedException {
        FragmentActivity main = (FragmentActivity) open(new Intent(app, MainActivity.class));
        runFor(200);
        while (next() != null) {
            // screens the tabs opened on their own start are not this test's
        }
        return main;
    }

    /**
     * Returns the last tab fragment that is not hidden, or null if all of them are hidden.
     */
    private static Fragment shown(FragmentActivity main) {
        Fragment shown = null;
        for (Fragment f : tabs(main)) if (!f.isHidden()) shown = f;
        return shown;
    }

    private static java.util.List<Fragment> tabs(FragmentActivity main) {
        java.util.List<Fragment> tabs = new java.util.ArrayList<>();
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof NewHomeFragment || f instanceof PhoneOptimizeFragment || f instanceof MineFragment) tabs.add(f);
        return tabs;
    }

    /**
     * normalIcons lists the unselected tabs' icons from left to right. For tab two, that means tab
     * one's icon, then tab three's.
     */
    private void assertTab(FragmentActivity main, int selectedText, int selectedIcon, int... normalIcons) {
        int on = main.getColor(R.color.main_color), off = main.getColor(R.color.tab_no_selete_color);
        int[] texts = {R.id.tv_one, R.id.tv_two, R.id.tv_three}, icons = {R.id.iv_one, R.id.iv_two, R.id.iv_three};
        int normal = 0;
        for (int i = 0; i < 3; i++) {
            boolean selected = texts[i] == selectedText;
            assertEquals(selected ? on : off, ((TextView) main.findViewById(texts[i])).getCurrentTextColor());
            int icon = shadowOf(((ImageView) main.findViewById(icons[i])).getDrawable()).getCreatedFromResId();
            assertEquals(selected ? selectedIcon : normalIcons[normal++], icon);
        }
    }

    @Test
    public void theThreeTabsSwitchWithTheirTextAndIcon() throws Exception {
        FragmentActivity main = openMain();
        assertTrue(shown(main) instanceof NewHomeFragment);
        assertEquals(main.getColor(R.color.main_color), ((TextView) main.findViewById(R.id.tv_one)).getCurrentTextColor());

        tap(main.findViewById(R.id.ll_two));
        assertTrue(shown(main) instanceof PhoneOptimizeFragment);
        assertTab(main, R.id.tv_two, R.drawable.sjyh_select, R.drawable.tab_home_normal, R.drawable.tab_mine_nomal);

        tap(main.findViewById(R.id.ll_three));
        assertTrue(shown(main) instanceof MineFragment);
        assertTab(main, R.id.tv_three, R.drawable.mine_select, R.drawable.tab_home_normal, R.drawable.tab_phone_opt_nomal);

        tap(main.findViewById(R.id.ll_one));
        assertTrue(shown(main) instanceof NewHomeFragment);
        assertTab(main, R.id.tv_one, R.drawable.qlzq_select, R.drawable.tab_phone_opt_nomal, R.drawable.tab_mine_nomal);
        // Going back to a tab shows the fragment that already exists. A second instance would make
        // this count 4 or more.
        assertEquals("each tab is made once", 3, tabs(main).size());
    }

    @Test
    public void backTwiceWithinTwoSecondsExitsButNotWhenSlower() throws Exception {
        FragmentActivity main = openMain();
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // 2100 ms is past the two-second window, so this press counts as a first press again and
        // shows a second toast.
        Thread.sleep(2100);
        main.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(main.isFinishing());
        // This press falls inside the window opened by the previous press, so the screen finishes.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void daysOfUseGrowOnceADay() throws Exception {
        openMain().finish();
        // Opening again on the same day leaves the count at 1.
        assertEquals("first launch is day 1", 1, MmkvUtil.getInt("app_use_day"));
        openMain();
        assertEquals(1, MmkvUtil.getInt("app_use_day"));

        // Moving the stored detection time back 86,400,000 ms (24 h) makes the next open count as
        // a new day. A further open on that same day keeps the count at 2.
        MmkvUtil.set("start_detection_time", System.currentTimeMillis() - 86_400_000L);
        openMain();
        assertEquals(2, MmkvUtil.getInt("app_use_day"));
        openMain();
        assertEquals(2, MmkvUtil.getInt("app_use_day"));
    }

    @Test
    public void timedAutoCleanDeletesInstallPackagesAndShowsItsReport() throws Exception {
        // Both storage permissions are needed so the clean can see and delete the file in
        // Download.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File apk = new File(Environment.getExternalStorageDirectory(), "Download/old.apk");
        apk.getParentFile().mkdirs();
        try (RandomAccessFile raf = new RandomAccessFile(apk, "rw")) {
            // Creates a sparse file of 5,000,000 bytes. The report check below expects at least
            // this many bytes.
            raf.setLength(5_000_000);
        }
        MmkvUtil.set("autoCleanIsOpen", true);
        openMain();
        // the time the user picked on the auto clean page (in seconds), now passed
        EventBus.getDefault().post(new AutoCleanData(System.currentTimeMillis() / 1000 - 1));
        // The timer fires on another thread, so the test polls until the report screen is started.
        waitFor("auto clean report", () -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(AutomaticCleanActivity.class.getName(), next().getComponent().getClassName());
        assertFalse(apk.exists());
        // (a main screen another test class left open in this JVM may have counted it too)
        assertTrue(MmkvUtil.getDouble(DateUtil.getBeforeDay(0) + "_pkg") >= 5_000_000.0);
    }

    @Test
    public void closingTheMainScreenStopsItsAutoCleanTimer() throws Exception {
        ActivityController<? extends Activity> screen = build(new Intent(app, MainActivity.class)).setup();
        // A time an hour ahead schedules the timer without letting it fire before the screen is
        // destroyed.
        EventBus.getDefault().post(new AutoCleanData(System.currentTimeMillis() / 1000 + 3600));
        Timer timer = ((MainActivity) screen.get()).getTimer();
        screen.pause().stop().destroy();
        // java.util.Timer throws IllegalStateException on schedule once it is cancelled, so this
        // proves destroy cancelled it.
        assertThrows("timer cancelled", IllegalStateException.class, () -> timer.schedule(new TimerTask() {
            @Override
            public void run() {
            }
        }, 0));
    }

    @Test
    public void firstServerConfigGoesToTheServerUnlessOpenedWithFromTag1() throws Exception {
        // Opened with fromTag 1, the screen must make no first config call within 1000 ms.
        open(new Intent(app, MainActivity.class).putExtra("fromTag", 1));
        runFor(1000);
        assertEquals(0, callsTo(FIRST_CONFIG));
        openMain();
        // A plain open makes exactly one first config call.
        waitFor("first server config", () -> callsTo(FIRST_CONFIG) == 1);
    }

    @Test
    public void manageSpaceOpensTheEmptyPageTheManifestNames() throws Exception {
        ApplicationInfo info = app.getPackageManager().getApplicationInfo(app.getPackageName(), 0);
        // The manifest names ManageSpaceActivity as the manage-space page.
        assertEquals(ManageSpaceActivity.class.getName(), info.manageSpaceActivityName);
        Activity page = open(new Intent().setClassName(app, info.manageSpaceActivityName));
        assertFalse(page.isFinishing());
        ViewGroup content = page.findViewById(android.R.id.content);
        // The first child of content is the page's layout root, which must have no children.
        assertEquals(0, ((ViewGroup) content.getChildAt(0)).getChildCount());
    }
}
