package com.dormevo.clean.desciption.ui.optimize;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.dormevo.clean.desciption.R;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/** Job 6: dust removal (type 5) and water drainage (type 6): vibration, sound, Lottie, progress, result. */
@RunWith(RobolectricTestRunner.class)
public class PhoneCleanActivityTest extends OptimizeTestSupport {
    /**
     * This clock moves only through advanceTimeBy, so throttle windows never pass on their own.
     */
    private final TestScheduler clock = new TestScheduler();
    private Vibrator vibrator;

    @Before
    public void setUp() {
        // the host plays no sound: it takes any source as a 10 min sound, longer than a run
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600_000, 0));
        // Every computation scheduler resolves to this clock, including the one behind the
        // throttle.
        RxJavaHooks.setOnComputationScheduler(s -> clock);   // the buttons' 2 s tap throttle
        vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
    }

    @After
    public void resetClock() {
        // Puts back the real schedulers for the tests that follow.
        RxJavaHooks.reset();
    }

    private static PhoneCleanActivity open(int type) {
        return open(PhoneCleanActivity.class, new Intent(RuntimeEnvironment.getApplication(), PhoneCleanActivity.class)
                .putExtra("clean_type", type));
    }

    private static MediaPlayer player(Activity screen) throws Exception {
        // Read by field name. It is null once the screen has released its player.
        Field f = PhoneCleanActivity.class.getDeclaredField("mediaPlayer");
        f.setAccessible(true);
        return (MediaPlayer) f.get(screen);
    }

    private static LottieAnimationView lottie(Activity screen) throws Exception {
        LottieAnimationView view = screen.findViewById(R.id.lottie_phone_clean);
        // The composition loads asynchronously. This waits up to 200 × 10 ms of real time, plus
        // the same on the looper.
        for (int i = 0; i < 200 && view.getComposition() == null; i++) {
            Thread.sleep(10);
            idleFor(10);
        }
        return view;
    }

    /** A tap, with no frame run after it: on this host the progress animator ends at its first frame. */
    private void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // Two seconds end the throttle window, so the next tap in the same test is not swallowed.
        clock.advanceTimeBy(2, TimeUnit.SECONDS);
    }

    @Test
    public void dustRemovalVibratesPlaysTheSoundAndShowsTheResult() throws Exception {
        PhoneCleanActivity screen = open(5);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_phone_clean_speaker).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.iv_phone_clean_drainage).getVisibility());

        tap(screen, R.id.iv_phone_clean_speaker);
        assertTrue(shadowOf(vibrator).isVibrating());
        // Android vibration patterns start with the delay: 40 ms off, then 400 ms on.
        assertArrayEquals(new long[]{40, 400}, shadowOf(vibrator).getPattern());
        AudioManager audio = (AudioManager) screen.getSystemService(Context.AUDIO_SERVICE);
        // The run raises the music stream to its maximum.
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        MediaPlayer player = player(screen);
        assertTrue(player.isPlaying());
        assertTrue(player.isLooping());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.progressBar_phone_clean).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lottie_phone_clean).getVisibility());

        // Waits up to 31 s of looper time for the run to open the result page.
        Intent result = next(screen, 31_000);
        assertOpens(PhoneCleanResultActivity.class, result);
        assertEquals(5, result.getIntExtra("clean_type", 0));
        assertFalse(shadowOf(vibrator).isVibrating());
        // Ending the run releases the player and clears the field.
        assertNull("player released", player(screen));
        assertNotNull("clean/data.json loads", lottie(screen).getComposition());
    }

    @Test
    public void drainageCanBeStoppedAndStartedAgain() throws Exception {
        PhoneCleanActivity screen = open(6);
        assertEquals(View.GONE, screen.findViewById(R.id.iv_phone_clean_speaker).getVisibility());
        tap(screen, R.id.iv_phone_clean_drainage);
        assertTrue(shadowOf(vibrator).isVibrating());
        // On drainage the player exists but is never started.
        assertFalse("drainage plays no sound", player(screen).isPlaying());

        tap(screen, R.id.iv_phone_clean_stop);
        assertFalse(shadowOf(vibrator).isVibrating());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_phone_clean_drainage).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.progressBar_phone_clean).getVisibility());
        // After a stop, 31 s of clock pass without any screen being started.
        assertNull("a stopped run shows no result", next(screen, 31_000));
        assertFalse(screen.isFinishing());

        tap(screen, R.id.iv_phone_clean_drainage);
        assertTrue(shadowOf(vibrator).isVibrating());
        Intent result = next(screen, 31_000);
        assertOpens(PhoneCleanResultActivity.class, result);
        assertEquals(6, result.getIntExtra("clean_type", 0));
        assertNotNull("drainage/data.json loads", lottie(screen).getComposition());
    }

    @Test
    public void stoppingDustRemovalLeavesWithoutAResult() throws Exception {
        PhoneCleanActivity screen = open(5);
        // The receiver button also starts dust removal with sound.
        tap(screen, R.id.iv_phone_clean_receiver);
        assertTrue(player(screen).isPlaying());
        // Stopping type 5 finishes the screen, while stopping type 6 above keeps it open.
        tap(screen, R.id.iv_phone_clean_stop);
        assertTrue(screen.isFinishing());
        assertFalse(shadowOf(vibrator).isVibrating());
        assertNull(player(screen));
        assertNull(next(screen, 31_000));
    }

    @Test
    public void closingTheDrainageScreenReleasesItsPlayer() throws Exception {
        ActivityController<PhoneCleanActivity> screen = Robolectric.buildActivity(PhoneCleanActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PhoneCleanActivity.class).putExtra("clean_type", 6)).setup();
        MediaPlayer player = player(screen.get());
        screen.pause().stop().destroy();
        // END is the state reached only after release().
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }
}
