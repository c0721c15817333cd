package com.dormevo.clean.desciption.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import org.robolectric.RuntimeEnvironment;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class SpeedTestViewTest {
    @After
    public void stopKoin() {
        GlobalContext.INSTANCE.stop();
    }

    /** The dial shows value/1024 (bytes/s as KB/s), animating there over 300 ms. */
    @Test
    public void setCreditValueAnimatesToValueOver1024() {
        ShadowChoreographer.setPaused(true); // frames follow the looper clock
        SpeedTestView dial = new SpeedTestView(RuntimeEnvironment.getApplication());

        // 51200 / 1024 = 50 on the dial.
        dial.setCreditValue(51200);
        // 150 ms runs 10 frames (160 ms), which is inside the 300 ms animation.
        NumberAnimTextViewTest.idleMs(150);
        double mid = dial.getCreditValue();
        assertTrue(String.valueOf(mid), mid > 0 && mid < 50);
        // 208 ms more gives 368 ms in all, past the end of the animation.
        NumberAnimTextViewTest.idleMs(200);
        assertEquals(50.0, dial.getCreditValue(), 0.001);

        // a raw value equal to the value now shown is still a new reading (50 B/s)
        dial.setCreditValue(50);
        NumberAnimTextViewTest.idleMs(350);
        assertEquals(50 / 1024.0, dial.getCreditValue(), 0.0001);

        // A negative reading is ignored: the value stays at 50/1024 even after a full animation
        // time.
        dial.setCreditValue(-1);
        NumberAnimTextViewTest.idleMs(350);
        assertEquals(50 / 1024.0, dial.getCreditValue(), 0.0001);
    }
}
