package app.elleren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.talrevo.base.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The finger guide shown over a system screen, repeated until the user leaves it. */
@RunWith(RobolectricTestRunner.class)
public class ElleRenToastTest {
    @After
    public void stopKoin() {
        // Stops the global Koin context after each test so the next test can start it afresh.
        GlobalContext.INSTANCE.stop();
    }

    private static void leave(String reason) {
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", reason));
        // Runs the broadcast receiver on the paused main looper before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void guideRepeatsUntilHomeKey() throws Exception {
        ElleRenToast guide = new ElleRenToast(RuntimeEnvironment.getApplication());
        guide.show();

        Toast toast = ShadowToast.getLatestToast();
        assertEquals(Gravity.BOTTOM, toast.getGravity());
        LottieAnimationView lottie = toast.getView().findViewById(R.id.lottie_finger_guide);
        // Waits up to 3 s (300 × 10 ms) for the composition to load, idling the main looper on
        // each turn so the result is delivered.
        for (int i = 0; i < 300 && lottie.getComposition() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(lottie.getComposition());

        // A reason other than homekey keeps the guide going: one more toast appears within 2.8 s.
        leave("dream");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2800));
        assertEquals(2, ShadowToast.shownToastCount());

        // After homekey no further toast appears, and the count stays 2 over two more 2.8 s
        // periods.
        leave("homekey");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5600));
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
