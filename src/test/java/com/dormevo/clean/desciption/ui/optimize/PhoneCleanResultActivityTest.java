package com.dormevo.clean.desciption.ui.optimize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dormevo.clean.desciption.R;
import com.dormevo.clean.desciption.ui.vip.VipOpenConfirmActivity;
import com.dormevo.clean.desciption.util.MmkvUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 7: the result page for types 1 to 6 and its next-step cards. */
@RunWith(RobolectricTestRunner.class)
public class PhoneCleanResultActivityTest extends OptimizeTestSupport {

    private static PhoneCleanResultActivity open(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneCleanResultActivity.class).putExtra("clean_type", type);
        PhoneCleanResultActivity page = open(PhoneCleanResultActivity.class, intent);
        idleFor(100);
        return page;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static List<String> cards(PhoneCleanResultActivity page) {
        RecyclerView list = page.findViewById(R.id.rv_phone_clean_result);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) titles.add(text(list.getChildAt(i), R.id.tv_item_title));
        return titles;
    }

    /** Taps the go button of the card with this title; returns the screen the page opens. */
    private static Intent go(PhoneCleanResultActivity page, String title) {
        RecyclerView list = page.findViewById(R.id.rv_phone_clean_result);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i), R.id.tv_item_title).equals(title)) {
                list.getChildAt(i).findViewById(R.id.tv_item_go).performClick();
                idleFor(0);
                return shadowOf(page).getNextStartedActivity();
            }
        }
        throw new AssertionError("no card " + title + " in " + cards(page));
    }

    @Test
    public void eachTypeShowsItsResultAndNextStepCards() {
        PhoneCleanResultActivity page = open(1);
        View root = page.getWindow().getDecorView();
        assertEquals("一键优化", text(root, R.id.tv_phone_clean_result_title));
        assertTrue(text(root, R.id.tv_phone_clean_result_message).matches("9[4-7]分"));
        assertEquals(Arrays.asList("手机清灰"), cards(page));

        page = open(2);
        assertEquals("微信专清", text(page.getWindow().getDecorView(), R.id.tv_phone_clean_result_title));
        assertEquals("手机已经很干净了", text(page.getWindow().getDecorView(), R.id.tv_phone_clean_result_message));
        assertEquals(Arrays.asList("短视频专清", "手机排水"), cards(page));

        page = open(3);
        assertEquals("短视频专清", text(page.getWindow().getDecorView(), R.id.tv_phone_clean_result_title));
        assertEquals(Arrays.asList("手机清灰", "WiFi优化"), cards(page));

        page = open(4);
        root = page.getWindow().getDecorView();
        assertEquals("WiFi优化", text(root, R.id.tv_phone_clean_result_title));
        assertEquals("165", text(root, R.id.tv_phone_clean_result_tip));
        assertEquals(Arrays.asList("手机清灰", "一键优化"), cards(page));

        page = open(5);
        assertEquals("手机清灰已完成", text(page.getWindow().getDecorView(), R.id.tv_phone_clean_result_message));
        assertEquals(Arrays.asList("微信专清", "短视频专清"), cards(page));

        page = open(6);
        assertEquals("手机排水已完成", text(page.getWindow().getDecorView(), R.id.tv_phone_clean_result_message));
        assertEquals(View.GONE, page.findViewById(R.id.tv_phone_clean_result_tip).getVisibility());
        assertEquals(Arrays.asList("手机清灰", "WiFi优化"), cards(page));
    }

    @Test
    public void cardsOpenTheNextToolForAVipUser() throws Exception {
        user(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

        Intent next = go(open(1), "手机清灰");
        assertOpens(PhoneCleanActivity.class, next);
        assertEquals(5, next.getIntExtra("clean_type", 0));
        next = go(open(2), "手机排水");
        assertOpens(PhoneCleanActivity.class, next);
        assertEquals(6, next.getIntExtra("clean_type", 0));
        assertOpens(WifiOptimizeActivity.class, go(open(3), "WiFi优化"));
        PhoneCleanResultActivity page = open(4);
        assertOpens(OnekeyOptimizeActivity.class, go(page, "一键优化"));
        assertTrue(page.isFinishing());
        assertOpens(WeixinOptimizeLoadingActivity.class, go(open(5), "微信专清"));
        assertOpens(VideoOptimizeLoadingActivity.class, go(open(5), "短视频专清"));
    }

    @Test
    public void vipCardsSendANonVipUserToThePurchasePage() throws Exception {
        user(false);
        for (Object[] card : new Object[][]{{1, "手机清灰"}, {4, "一键优化"}, {2, "手机排水"}}) {
            PhoneCleanResultActivity page = open((Integer) card[0]);
            Intent next = go(page, (String) card[1]);
            assertOpens(VipOpenConfirmActivity.class, next);
            assertTrue(next.getBooleanExtra("isFromCleanComplete", false));
            assertFalse("the page stays under the purchase page", page.isFinishing());
        }
    }

    @Test
    public void aSecondCleanWithinTenMinutesShowsTheResultAgain() {
        long now = System.currentTimeMillis() / 1000;
        MmkvUtil.set("weixinCleanTime", now - 599);
        MmkvUtil.set("videoCleanTime", now - 600);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

        Intent again = go(open(5), "微信专清");
        assertOpens(PhoneCleanResultActivity.class, again);
        assertEquals(2, again.getIntExtra("clean_type", 0));
        assertEquals("no size: the page says the phone is clean", null, again.getStringExtra("cleanSize"));
        assertOpens(VideoOptimizeLoadingActivity.class, go(open(5), "短视频专清"));
    }
}
