package com.dormevo.clean.desciption.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dormevo.clean.desciption.R;
import com.dormevo.clean.desciption.ui.MainActivity;
import com.dormevo.clean.desciption.ui.home.CleaningCompleteActivity;
import com.dormevo.clean.desciption.ui.vip.VipOpenConfirmActivity;
import com.dormevo.clean.desciption.util.MmkvUtil;

import app.privacy.agreement.Settings2;
import app.ui.dialog.VipPayDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowStatFs;

/** The phone check and its way to the VIP page and main screen (job 2), the speed-up count (job 4), the permission explainer (job 6). */
@RunWith(RobolectricTestRunner.class)
public class SplashScreensTest extends LaunchTestSupport {
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void phoneCheckCountsShowsStorageAndMemoryThenLeadsToTheVipPageWhoseBackOpensMain() throws Exception {
        Settings2.getInstance().token = getToken().getData();
        // 1000 blocks of 4 kB, 250 available: 750 blocks used
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 300, 250);
        // Created but not started, so the state before the count can be checked.
        ActivityController<? extends Activity> controller = build(new Intent(app, SplashCheckActivity.class)).create();
        Activity check = controller.get();
        ImageView icon = check.findViewById(R.id.iv_splash_chekc_anim);
        // The check icon spins without end.
        assertEquals(Animation.INFINITE, icon.getAnimation().getRepeatCount());
        TextView start = check.findViewById(R.id.iv_start_optimization);
        // The start button stays disabled until the count finishes.
        assertFalse(start.isEnabled());

        controller.start().postCreate(null).resume().visible(); // idling runs the 5 s count to its end
        assertEquals("100", text(check, R.id.tv_check_number_progress));
        // 750 used blocks × 4096 B = 3,072,000 B, over 1,048,576 gives 2.93; used is total minus
        // available, so the 300 free blocks are not used.
        assertEquals("2.93MB", text(check, R.id.tv_storage_size));
        // Memory depends on the device, so only the format is checked.
        assertTrue(text(check, R.id.tv_memory_size), text(check, R.id.tv_memory_size).matches("\\d+\\.\\d\\dMB"));
        assertTrue(start.isEnabled());
        // Once enabled, the button's background is bt_optimization.
        assertEquals(R.mipmap.bt_optimization, shadowOf(start.getBackground()).getCreatedFromResId());

        tap(start);
        Intent vip = next();
        assertEquals(VipOpenConfirmActivity.class.getName(), vip.getComponent().getClassName());
        // isFromSplshCheck tells the VIP page it came from the phone check.
        assertTrue(vip.getBooleanExtra("isFromSplshCheck", false));
        assertTrue(check.isFinishing());

        Activity page = open(vip);
        // Back is pressed only after the price plans were requested.
        waitFor("price plans", () -> callsTo("promote/register/payConfig.json") > 0);
        runFor(1000);
        // Back on the VIP page shows the pay dialog; closing that opens the main screen.
        page.onBackPressed();
        assertTrue(topDialog() instanceof VipPayDialog);
        tap(topDialog().findViewById(R.id.iv_close));
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    @Test
    public void phoneCheckBackIconAlsoLeadsToTheVipPageAndBackKeyIsIgnored() {
        Activity check = open(new Intent(app, SplashCheckActivity.class));
        // The back key is ignored; only the back icon leaves.
        check.onBackPressed();
        assertFalse(check.isFinishing());
        tap(check.findViewById(R.id.iv_check_back));
        assertEquals(VipOpenConfirmActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(check.isFinishing());
    }

    @Test
    public void speedUpCheckCountsThenOpensTheSpeedUpResult() throws Exception {
        long before = System.currentTimeMillis() / 1000;
        // as PhoneSpeedActivity's speed-up button starts it
        Activity speed = open(new Intent(app, CheckOptimizationActivity.class).putExtra("isSpash", false));
        // speedTime is stamped in seconds as the page opens.
        assertTrue(MmkvUtil.getLong("speedTime") >= before);
        // opening idles the 2 s count to its end; the page waits 3 s in all
        assertEquals("100", text(speed, R.id.tv_number_progress));
        // After the 2 s count no screen has opened yet.
        assertNull(next());
        speed.onBackPressed();
        // Back is ignored while the page waits.
        assertFalse(speed.isFinishing());
        // One more second makes the 3 s wait.
        runFor(1000);
        Intent done = next();
        assertEquals(CleaningCompleteActivity.class.getName(), done.getComponent().getClassName());
        // The speed-up result is type 4.
        assertEquals(4, done.getIntExtra("type", 0));
        assertTrue(speed.isFinishing());
    }

    @Test
    public void permissionExplainerShowsEachKindOnceAndBackClosesItsScreen() {
        AppCompatActivity owner = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // "1" is the storage explainer and "0" the device one.
        PermissionDialog storage = new PermissionDialog(owner, "1");
        storage.show();
        assertEquals("存储权限", ((TextView) storage.findViewById(R.id.tv_permission_name)).getText().toString());
        assertEquals("用于缓存图片，存储相关必要信息", ((TextView) storage.findViewById(R.id.tv_permission_content)).getText().toString());
        storage.dismiss();
        storage.show();
        // A second show of the same kind stays hidden.
        assertFalse(storage.isShowing());

        PermissionDialog device = new PermissionDialog(owner, "0");
        // The owner is set so back can finish it.
        device.setOwnerActivity(owner);
        device.show();
        assertEquals("设备权限", ((TextView) device.findViewById(R.id.tv_permission_name)).getText().toString());
        assertNotNull(device.getWindow());
        device.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Back keeps the dialog open and finishes the owner screen.
        assertTrue(device.isShowing());
        assertTrue(owner.isFinishing());
    }
}
