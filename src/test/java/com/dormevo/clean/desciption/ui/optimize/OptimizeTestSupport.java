package com.dormevo.clean.desciption.ui.optimize;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.dormevo.clean.desciption.R;
import com.dormevo.clean.desciption.api.ServerTestSupport;
import com.dormevo.clean.desciption.bean.TokenBean;

import java.time.Duration;

import app.privacy.agreement.Settings2;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The optimize screens as a user goes through them: opened from the intent the last one sent, the clock let run. */
public abstract class OptimizeTestSupport extends ServerTestSupport {

    /**
     * setup() takes the activity through create, start and resume, so views and click listeners
     * are ready.
     */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /**
     * Moves the paused main looper's clock forward and runs whatever becomes due.
     */
    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets the clock run (while the screen's threads post to it) until the screen starts another one. */
    static Intent next(Activity screen, long maxMillis) throws InterruptedException {
        // Works in 100 ms steps: maxMillis 10_000 gives 101 checks. The real 5 ms sleep lets
        // background threads post to the looper before the next step.
        for (long t = 0; t <= maxMillis; t += 100) {
            // This consumes the intent, so each started screen is returned only once.
            Intent started = shadowOf(screen).getNextStartedActivity();
            if (started != null) return started;
            idleFor(100);
            Thread.sleep(5);
        }
        // Nothing started within the limit. Tests of stopped runs rely on this null.
        return null;
    }

    static void assertOpens(Class<?> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
    }

    /** A registered user of the stand-in server, made VIP by the billing stand-in's test call when asked. */
    TokenBean user(boolean vip) throws InterruptedException {
        TokenBean user = getToken().getData();
        Settings2.getInstance().token = user;
        if (vip) {
            server.markPaid(user.getToken(), 30);
            // The token is fetched again after the paid mark so the VIP end time comes back with
            // it.
            Settings2.getInstance().token = getToken().getData();
        }
        return Settings2.getInstance().token;
    }

    /** Back on a running screen: the leave-confirm dialog. */
    static Dialog back(Activity screen) {
        screen.onBackPressed();
        // idleFor(0) runs tasks already posted, showing the dialog without moving the clock.
        idleFor(0);
        return ShadowDialog.getLatestDialog();
    }

    static void leave(Dialog dialog) {
        // The cancel button is the one that leaves the screen.
        dialog.findViewById(R.id.dialog_phone_clean_cancel).performClick();
        idleFor(0);
    }

    static void stay(Dialog dialog) {
        // The sure button is the one that keeps the screen running.
        dialog.findViewById(R.id.dialog_phone_clean_sure).performClick();
        idleFor(0);
    }
}
