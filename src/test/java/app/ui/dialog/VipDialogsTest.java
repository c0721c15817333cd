package app.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.dormevo.clean.desciption.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The VIP notices: promo, WeChat-pay tip, trial granted, auto-renewal agreement. */
@RunWith(RobolectricTestRunner.class)
public class VipDialogsTest extends DialogTestSupport {
    /** CheckOptimizationActivity moves on, and VipOpenConfirmActivity orders, when these close. */
    @Test
    public void promoAndWxTipTellTheirScreenOnEveryClose() {
        List<String> closes = new ArrayList<>();
        VipPromoDialog promo = new VipPromoDialog(activity);
        // Each dismiss callback appends its dialog's name, so the list shows how many closes
        // reached the listener, and in what order.
        promo.setDismissListener(() -> closes.add("promo"));
        promo.show();
        tap(promo, R.id.iv_close);
        assertFalse(promo.isShowing());
        // The same dialog is shown again so its second close path is checked on the same listener.
        promo.show();
        tap(promo, R.id.tv_vip);
        assertFalse(promo.isShowing());

        TipDialog tip = new TipDialog(activity);
        tip.setDismissListener(() -> closes.add("tip"));
        tip.show();
        tap(tip, R.id.iv_close);
        assertFalse(tip.isShowing());
        tip.show();
        tap(tip, R.id.tv_know);
        assertFalse(tip.isShowing());

        // Both the close icon and the main button must report, once each. A skipped or doubled
        // callback changes this list.
        assertEquals(List.of("promo", "promo", "tip", "tip"), closes);
    }

    @Test
    public void trialNoticeShowsTheHoursGrantedAndCallsBack() {
        List<String> calls = new ArrayList<>();
        // MineFragment passes the data of user/tryVip.json: the hours granted
        VipTrialDialog trial = new VipTrialDialog(activity, "24");
        trial.setOnClickEvent(() -> calls.add("refresh"));
        trial.show();
        // The hours string from the constructor is placed into the message unchanged: "24" gives
        // "24小时".
        assertEquals("恭喜您获得24小时免费试用会员的权限", ((TextView) trial.findViewById(R.id.tv_content)).getText().toString());
        tap(trial, R.id.tv_confrim);
        assertEquals(List.of("refresh"), calls);
        assertFalse(trial.isShowing());
    }

    @Test
    public void renewalAgreementIsShownAndOnlyTheOrderingOneStartsThePayment() {
        List<String> calls = new ArrayList<>();
        String page = "https://docs.example/protocol-config/msqlds/47a1938ee86f400fa5a2ba8ac7d9b799.html";
        // type 1: opened from the agreement link, read only
        RenewalDialog read = new RenewalDialog(activity, page, 1);
        read.setOnRenewalListener(() -> calls.add("read"));
        read.show();
        assertEquals(activity.getString(R.string.app_name) + "自动续费协议",
                ((TextView) read.findViewById(R.id.tv_renewal_title)).getText().toString());
        assertEquals(page, shadowOf((WebView) read.findViewById(R.id.wv_renewal)).getLastLoadedUrl());
        // Type 1 only closes on agree. The empty-list check below also proves "read" never fired.
        tap(read, R.id.tv_agree_continue);
        assertFalse(read.isShowing());

        // type 2: before an Alipay auto-renew order; closing sends no order, agreeing does
        RenewalDialog order = new RenewalDialog(activity, page, 2);
        order.setOnRenewalListener(() -> calls.add("pay"));
        order.show();
        tap(order, R.id.iv_rennewal_close);
        assertFalse(order.isShowing());
        // Closing the ordering dialog must not call the listener. Only agreeing starts the
        // payment.
        assertTrue(calls.isEmpty());
        order.show();
        tap(order, R.id.tv_agree_continue);
        assertFalse(order.isShowing());
        assertEquals(List.of("pay"), calls);
    }
}
