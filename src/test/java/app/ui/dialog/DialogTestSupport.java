package app.ui.dialog;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.After;
import org.junit.Before;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;

/** A started screen for the dialogs to open on, and taps and texts read as a user does. */
public abstract class DialogTestSupport {
    protected AppCompatActivity activity;

    @Before
    public void openScreen() {
        // A set-up AppCompat activity, so the dialogs open on a themed, resumed window.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @After
    public void stopKoin() {
        GlobalContext.INSTANCE.stop();
    }

    static void tap(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        // Runs posted main-looper work, so dismissals and callbacks finish before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Dialog dialog, int id) {
        // Fails the test if the id is missing or not a TextView.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
