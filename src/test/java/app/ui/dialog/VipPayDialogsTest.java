package app.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.dormevo.clean.desciption.R;
import com.dormevo.clean.desciption.bean.PayPrice;
import com.dormevo.clean.desciption.view.CommonTearDownView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** VipOpenConfirmActivity's retain offer and payment-success dialogs. */
@RunWith(RobolectricTestRunner.class)
public class VipPayDialogsTest extends DialogTestSupport {
    // the stand-in server's plans (promote/register/payConfig.json), amounts in cents
    private static final PayPrice TRIAL = plan(101, 0, 100, 990);
    /**
     * The arguments are plan(id, grade, amount, origin). Grades are 0 for the trial, 1 for
     * permanent and 3 for a year.
     */
    private static final PayPrice PERMANENT = plan(102, 1, 9900, 19900);
    private static final PayPrice YEAR = plan(103, 3, 6800, 12800);
    private static final List<PayPrice> PLANS = List.of(TRIAL, PERMANENT, YEAR);

    private AppCompatActivity activity;

    /**
     * Only amount, origin, id and grade vary between plans. Every other field is fixed to
     * "msqlds", an empty string or zero.
     */
    private static PayPrice plan(int id, int grade, double amount, double origin) {
        return new PayPrice(amount, "msqlds", "", 0, "", "", 0, "", origin, id, false, grade);
    }

    @Before
    public void openScreen() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @Test
    public void retainOfferShowsPricesAndARunningCountdownAndLeavesClosingToTheScreen() {
        List<String> calls = new ArrayList<>();
        // the screen offers the first trial-or-permanent plan: here the 1-hour trial
        VipPayDialog offer = new VipPayDialog(activity, TRIAL, PLANS);
        offer.setPayListener(new VipPayDialog.VipPayListener() {
            @Override public void pay() { calls.add("pay"); }
            @Override public void leave() { calls.add("leave"); }
        });
        offer.show();
        // The shown prices are in yuan. The trial's 100 cents shows as "1.0", PERMANENT's origin
        // of 19900 as "199", and YEAR's origin of 12800 as "128".
        assertEquals("1.0", text(offer, R.id.tv_year_price));
        assertEquals("1小时试用会员", text(offer, R.id.tv_vip_type));
        assertEquals("199", text(offer, R.id.tv_year_old_price));
        assertEquals("128", text(offer, R.id.tv_forever_price));

        // the first tick comes one second after the dialog's window is attached
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        CommonTearDownView countdown = offer.findViewById(R.id.tv_time);
        assertEquals("03:59:59", countdown.hourView.getText() + ":" + countdown.minuteView.getText() + ":" + countdown.secondView.getText());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("58", countdown.secondView.getText().toString());

        // Neither tap closes the offer. Both only call the listener, and the screen decides
        // whether to dismiss it.
        tap(offer, R.id.iv_open_vip);
        tap(offer, R.id.iv_close);
        assertEquals(List.of("pay", "leave"), calls);
        assertTrue(offer.isShowing());

        VipPayDialog permanent = new VipPayDialog(activity, PERMANENT, PLANS);
        permanent.show();
        // The permanent plan's 9900 cents shows as "99", with no decimal.
        assertEquals("99", text(permanent, R.id.tv_year_price));
        assertEquals("永久会员", text(permanent, R.id.tv_vip_type));
    }

    @Test
    public void paySuccessShowsAmountAndExpiryAndCallsBack() {
        List<String> calls = new ArrayList<>();
        PaySuccessDialog paid = new PaySuccessDialog(activity, YEAR, "2026-01-31");
        paid.setSuccessListener(() -> calls.add("use"));
        paid.show();
        // YEAR's 6800 cents shows as "68.0".
        assertEquals("尊敬的会员，您已成功支付68.0元", text(paid, R.id.tv_open_content));
        assertEquals("会员到期时间 2026-01-31", text(paid, R.id.tv_vip_endtime));
        tap(paid, R.id.tv_use_vip);
        assertEquals(List.of("use"), calls);
        // The use button calls back but leaves the dialog open. Only the close icon dismisses it.
        assertTrue(paid.isShowing());
        tap(paid, R.id.iv_dialog_close);
        assertFalse(paid.isShowing());

        // With the permanent plan and no date, the expiry reads 永久.
        PaySuccessDialog forever = new PaySuccessDialog(activity, PERMANENT, "");
        forever.show();
        assertEquals("会员到期时间 永久", text(forever, R.id.tv_vip_endtime));
    }
}
