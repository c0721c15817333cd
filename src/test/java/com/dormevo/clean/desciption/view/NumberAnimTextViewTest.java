package com.dormevo.clean.desciption.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.math.BigDecimal;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class NumberAnimTextViewTest {
    private NumberAnimTextView view;
    /**
     * A one-slot array lets the listener lambda count calls through an effectively final field.
     */
    private final int[] ends = {0};

    @Before
    public void setUp() {
        ShadowChoreographer.setPaused(true); // frames follow the looper clock
        // The view sits in the content of a created and resumed activity, as it does on screen.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new NumberAnimTextView(activity, null);
        activity.setContentView(view);
        view.setOnEndLisenter(() -> ends[0]++);
    }

    @After
    public void stopKoin() {
        GlobalContext.INSTANCE.stop();
    }

    /** Lets time pass a frame (16 ms) at a time, as the paused Choreographer needs. */
    static void idleMs(long ms) {
        // Time is rounded up to whole frames: 2500 ms runs 157 frames, which is 2512 ms of looper
        // time.
        for (long t = 0; t < ms; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /** As SplashCheckActivity shows a size: count from 1 up over 5 s, then the formatted end value. */
    @Test
    public void countsUpThenShowsEndWithUnitAndCallsBackOnce() {
        view.setDuration(5000);
        view.setNumberRange("1", "1234.56");
        view.setPostfixString("KB");

        // This is about halfway through the 5 s count, so the text must lie strictly between start
        // and end.
        idleMs(2500);
        String mid = view.getText().toString();
        assertTrue(mid, mid.endsWith("KB"));
        // The unit and the grouping commas are stripped so the number can be parsed.
        BigDecimal value = new BigDecimal(mid.replace("KB", "").replace(",", ""));
        assertTrue(mid, value.compareTo(BigDecimal.ONE) > 0 && value.compareTo(new BigDecimal("1234.56")) < 0);
        // Values shown mid-count already carry the end's two decimals.
        assertEquals(2, value.scale());
        assertEquals(0, ends[0]);

        // 2608 ms more brings the total to 5120 ms, past the duration, so the end text and exactly
        // one callback must be there.
        idleMs(2600);
        assertEquals("1,234.56KB", view.getText().toString());
        assertEquals(1, ends[0]);
    }

    /** As CleaningActivity counts the cleaned size down to "0": the start's decimals are kept. */
    @Test
    public void countDownKeepsTheStartsDecimals() {
        view.setDuration(3000);
        view.setNumberRange("12.5", "0");
        // 3104 ms of frames, which is past the 3000 ms duration.
        idleMs(3100);
        // "0.0" has the one decimal of "12.5", not the none of "0".
        assertEquals("0.0", view.getText().toString());
        assertEquals(1, ends[0]);
    }
}
