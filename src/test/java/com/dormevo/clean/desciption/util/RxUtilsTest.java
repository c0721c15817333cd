package com.dormevo.clean.desciption.util;

import static org.junit.Assert.assertEquals;

import android.widget.Button;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
public class RxUtilsTest {
    /**
     * This clock moves only through advanceTimeBy, so the throttle window is tested to the
     * millisecond.
     */
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void useTestClock() {
        // throttleFirst reads time from the computation scheduler
        RxJavaHooks.setOnComputationScheduler(s -> clock);
    }

    @After
    public void reset() {
        // Resetting the hooks gives later tests the real computation scheduler again.
        RxJavaHooks.reset();
        GlobalContext.INSTANCE.stop();
    }

    @Test
    public void oneEventPerTwoSecondWindow() {
        Button button = new Button(RuntimeEnvironment.getApplication());
        AtomicInteger events = new AtomicInteger();
        RxUtils.INSTANCE.doubleClick(button, events::incrementAndGet);

        button.performClick();
        button.performClick();
        // A second click at the same instant falls inside the window and is dropped.
        assertEquals(1, events.get());

        // At 1999 ms the 2000 ms window is still open.
        clock.advanceTimeBy(1999, TimeUnit.MILLISECONDS);
        button.performClick();
        assertEquals(1, events.get());

        // At exactly 2000 ms the window has ended, so the next click passes and opens a new one.
        clock.advanceTimeBy(1, TimeUnit.MILLISECONDS);
        button.performClick();
        button.performClick();
        assertEquals(2, events.get());

        // the window starts at the last passed click, not at the first one
        clock.advanceTimeBy(1500, TimeUnit.MILLISECONDS);
        button.performClick();
        assertEquals(2, events.get());
        // 1500 + 500 = 2000 ms after the last passed click, so this click passes.
        clock.advanceTimeBy(500, TimeUnit.MILLISECONDS);
        button.performClick();
        assertEquals(3, events.get());
    }
}
