package app.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.dormevo.clean.desciption.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;
import standin.server.StandInServer;

/** OnlineServiceActivity's refund form, sent to the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class RefundApplyDialogTest {
    /**
     * Exactly 30 characters, the minimum reason length; one character fewer is refused.
     */
    private static final String REASON_30 = "买错了会员类型，想要退款后重新购买年度会员，请尽快处理谢谢您";

    private StandInServer server;
    // the submit button lets one tap through every 2 s; the test moves that clock
    private final TestScheduler clock = new TestScheduler();
    private RefundApplyDialog dialog;

    @Before
    public void openForm() {
        server = StandInServer.start();
        // Points the app's requests at the local server through the URL property.
        System.setProperty(StandInServer.URL_PROPERTY, server.baseUrl());
        // Set before the dialog is created, so its throttle runs on the test clock.
        RxJavaHooks.setOnComputationScheduler(scheduler -> clock);
        setOnline(true);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        dialog = new RefundApplyDialog(activity);
        dialog.show();
    }

    @After
    public void stop() {
        RxJavaHooks.reset();
        server.stop();
        GlobalContext.INSTANCE.stop();
    }

    private static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        if (online) shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), capabilities);
    }

    private void submit(String phone, String reason) {
        ((EditText) dialog.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) dialog.findViewById(R.id.et_content)).setText(reason);
        // Advances past the 2 s throttle before each tap, so consecutive submits all get through.
        clock.advanceTimeBy(2, TimeUnit.SECONDS);
        dialog.findViewById(R.id.tv_confrim).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void validRequestIsFiledAndTheFormClosesEmpty() throws InterruptedException {
        // The leading space and trailing newline are trimmed; the server receives the bare 30
        // characters.
        submit("13800138000", " " + REASON_30 + "\n");
        // The request runs off the main thread; poll up to 5 s (100 × 50 ms), draining the looper
        // each round.
        for (int i = 0; i < 100 && dialog.isShowing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(dialog.isShowing());
        assertEquals("退款申请成功", ShadowToast.getTextOfLatestToast());
        List<Map<String, String>> refunds = server.refunds();
        assertEquals(1, refunds.size());
        assertEquals("13800138000", refunds.get(0).get("phone"));
        assertEquals(REASON_30, refunds.get(0).get("userRefundReson"));
        // A successful filing empties both fields.
        assertEquals("", ((EditText) dialog.findViewById(R.id.et_phone)).getText().toString());
        assertEquals("", ((EditText) dialog.findViewById(R.id.et_content)).getText().toString());
    }

    @Test
    public void eachCheckStopsTheRequestWithItsToast() {
        // The network check comes first, before any field is validated.
        setOnline(false);
        submit("13800138000", REASON_30);
        assertEquals("网络请求错误，请检查网络状态", ShadowToast.getTextOfLatestToast());
        setOnline(true);
        submit("  ", REASON_30);
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        // the phone keyboard's other keys: refused here rather than by the server, which would
        // close the form and lose the reason
        submit("138-0013-80", REASON_30);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // Ten digits: a wrong length is refused like other characters.
        submit("1380013800", REASON_30);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // A blank reason counts as empty.
        submit("13800138000", " ");
        assertEquals("退款理由不能为空", ShadowToast.getTextOfLatestToast());
        // 29 characters, one short of the minimum.
        submit("13800138000", REASON_30.substring(1));
        assertEquals("退款理由不能少于30字", ShadowToast.getTextOfLatestToast());

        assertTrue(dialog.isShowing());
        assertTrue(server.refunds().isEmpty());
        // No request reached the refund endpoint at all.
        assertFalse(server.calls().stream().anyMatch(path -> path.endsWith("refundApply.json")));
        // the close button empties the form, so the next opening starts blank
        dialog.findViewById(R.id.iv_close).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("", ((EditText) dialog.findViewById(R.id.et_content)).getText().toString());
    }
}
