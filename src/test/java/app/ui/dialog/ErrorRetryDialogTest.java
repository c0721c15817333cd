package app.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.widget.TextView;

import com.dormevo.clean.desciption.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/** The splash screen's "network error" dialog. */
@RunWith(RobolectricTestRunner.class)
public class ErrorRetryDialogTest extends DialogTestSupport {
    @After
    public void reset() {
        // Restores the real schedulers so the test clock does not leak into other tests.
        RxJavaHooks.reset();
        GlobalContext.INSTANCE.stop();
    }

    private static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Replaces the active network's capabilities: no transport reads as offline, Wi-Fi as
        // online.
        Network network = cm.getActiveNetwork();
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        if (online) shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(network, capabilities);
    }

    @Test
    public void retryGoesOnOnlyWhenOnlineAndOtherwiseStaysWithAToast() {
        // the retry button lets one tap through every 2 s; the test moves that clock
        TestScheduler clock = new TestScheduler();
        // Every computation scheduler becomes the test clock, so the 2 s throttle moves only when
        // advanced.
        RxJavaHooks.setOnComputationScheduler(scheduler -> clock);

        List<String> calls = new ArrayList<>();
        ErrorRetryDialog dialog = new ErrorRetryDialog(activity, "网络请求错误，请检查网络状态");
        dialog.setOnRetryListener(() -> calls.add("request"));
        dialog.show();
        assertEquals("网络请求错误，请检查网络状态", ((TextView) dialog.findViewById(R.id.tv_error)).getText().toString());

        setOnline(false);
        tap(dialog, R.id.tv_load_again);
        // Offline, the dialog's own text is shown as a toast and the dialog stays open.
        assertEquals("网络请求错误，请检查网络状态", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertTrue(calls.isEmpty());

        // Moves past the 2 s window so the next tap is not swallowed by the throttle.
        clock.advanceTimeBy(2, TimeUnit.SECONDS);
        setOnline(true);
        tap(dialog, R.id.tv_load_again);
        // Online, the retry callback runs once and the dialog closes.
        assertEquals(List.of("request"), calls);
        assertFalse(dialog.isShowing());
    }
}
