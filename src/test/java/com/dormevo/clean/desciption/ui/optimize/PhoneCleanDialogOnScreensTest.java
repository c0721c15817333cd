package com.dormevo.clean.desciption.ui.optimize;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.arch.core.executor.TaskExecutor;

import com.dormevo.clean.desciption.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Job 8: the leave-confirm dialog on every running optimize screen: stay keeps it running, leave stops it. */
@RunWith(RobolectricTestRunner.class)
public class PhoneCleanDialogOnScreensTest extends OptimizeTestSupport {

    @After
    public void dropExecutor() {
        ArchTaskExecutor.getInstance().setDelegate(null);
    }

    private static void stayThenLeave(Activity screen) throws InterruptedException {
        Dialog dialog = back(screen);
        assertTrue(screen.getClass().getSimpleName(), dialog.isShowing());
        stay(dialog);
        assertFalse(dialog.isShowing());
        assertFalse(screen.isFinishing());

        dialog = back(screen);
        assertTrue(dialog.isShowing());
        leave(dialog);
        assertTrue(screen.getClass().getSimpleName(), screen.isFinishing());
        assertNull(screen.getClass().getSimpleName() + " goes on after leaving", next(screen, 5000));
    }

    @Test
    public void timedScreensStopWhenTheUserLeaves() throws Exception {
        stayThenLeave(open(OnekeyOptimizeActivity.class));
        stayThenLeave(open(WeixinOptimizeLoadingActivity.class));
        stayThenLeave(open(WeixinOptimizeCacheActivity.class));
        stayThenLeave(open(WeixinOptimizeCleaningActivity.class));
        stayThenLeave(open(VideoOptimizeLoadingActivity.class));
        stayThenLeave(open(VideoOptimizeCleaningActivity.class));
    }

    @Test
    public void runningCleanStopsWhenTheUserLeaves() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600_000, 0));
        PhoneCleanActivity screen = open(PhoneCleanActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PhoneCleanActivity.class).putExtra("clean_type", 5));
        screen.findViewById(R.id.iv_phone_clean_speaker).performClick();
        idleFor(1000);
        stayThenLeave(screen);
        Vibrator vibrator = (Vibrator) screen.getSystemService(Context.VIBRATOR_SERVICE);
        assertFalse(shadowOf(vibrator).isVibrating());
    }

    @Test
    public void wifiScanEndingAfterLeavingOpensNoResult() throws Exception {
        // hold the scan's results back until the user has left
        List<Runnable> held = new ArrayList<>();
        ArchTaskExecutor.getInstance().setDelegate(new TaskExecutor() {
            @Override public void executeOnDiskIO(Runnable runnable) { runnable.run(); }
            @Override public void postToMainThread(Runnable runnable) { synchronized (held) { held.add(runnable); } }
            @Override public boolean isMainThread() { return Looper.getMainLooper().isCurrentThread(); }
        });
        WifiOptimizeActivity screen = open(WifiOptimizeActivity.class);
        Dialog dialog = back(screen);
        stay(dialog);
        back(screen);
        leave(dialog);
        assertTrue(screen.isFinishing());

        for (int i = 0; i < 500; i++) {
            synchronized (held) { if (!held.isEmpty()) break; }
            Thread.sleep(10);
        }
        Thread.sleep(300);
        synchronized (held) {
            assertFalse("the scan ran", held.isEmpty());
            Handler main = new Handler(Looper.getMainLooper());
            for (Runnable r : held) main.post(r);
        }
        assertNull(next(screen, 1000));
    }
}
