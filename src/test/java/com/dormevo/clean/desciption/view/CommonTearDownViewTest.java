package com.dormevo.clean.desciption.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.dormevo.clean.desciption.R;
import com.dormevo.clean.desciption.bean.PayPrice;

import java.time.Duration;
import java.util.Collections;

import app.ui.dialog.VipPayDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class CommonTearDownViewTest {
    private Activity activity;

    @Before
    public void setUp() {
        ShadowChoreographer.setFrameDelay(Duration.ZERO); // redraws do not move the clock
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stopKoin() {
        GlobalContext.INSTANCE.stop();
    }

    private static void idle(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static String time(CommonTearDownView v) {
        // This joins hours, hour label, minutes, minute label and seconds. Days and the prefix are
        // left out.
        return v.hourView.getText() + "" + v.hourLabel.getText() + v.minuteView.getText()
                + v.minuteLabel.getText() + v.secondView.getText();
    }

    /** VipPayDialog's offer: 4 hours counting down a second at a time once shown. */
    @Test
    public void offerDialogCountsDownFourHours() {
        PayPrice plan = new PayPrice(1990.0, "msqlds", "", 1, "", null, 0, null, 3990.0, 1, true, 0);
        VipPayDialog dialog = new VipPayDialog(activity, plan, Collections.singletonList(plan));
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle(); // attached: first tick one second later
        CommonTearDownView timer = dialog.findViewById(R.id.tv_time);

        idle(1);
        // Four hours is 14400 s, and one tick later 14399 s shows as 3 h 59 min 59 s. The dialog's
        // hour label is 时 and its minute label is ":".
        assertEquals("03时59:59", time(timer));
        assertEquals(View.GONE, timer.dayView.getVisibility());
        assertEquals(View.GONE, timer.prefixView.getVisibility());
        // 3600 more ticks take off exactly one hour.
        idle(3600);
        assertEquals("02时59:59", time(timer));

        dialog.dismiss();
        // Once the dialog is dismissed the timer stops, so the display does not change.
        idle(5);
        assertEquals("02时59:59", time(timer));
    }

    /** Attrs by index (unit style, prefix, colours, size), days shown, and the timeout after 00. */
    @Test
    public void attrsStyleTheDigitsAndTimeoutFiresOnceAfterZero() {
        // The attrs are named by letter. A unit style of "1" gives ":" labels, as the day label
        // and the 01:01:00 reading below show.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.ctd_a_unitStyle, "1")
                .addAttribute(R.attr.ctd_c_prefixText, "仅剩")
                .addAttribute(R.attr.ctd_f_labelColor, "#00FF00")
                .addAttribute(R.attr.ctd_g_digitColor, "#FF0000")
                .addAttribute(R.attr.ctd_h_textSize, "20px")
                .build();
        CommonTearDownView timer = new CommonTearDownView(activity, attrs);
        activity.setContentView(timer);
        shadowOf(Looper.getMainLooper()).idle();
        // A one-element array lets the lambda count the timeouts.
        int[] timeouts = {0};
        timer.setTimeOutListener(() -> timeouts[0]++);

        assertEquals("仅剩", timer.prefixView.getText().toString());
        assertEquals(View.VISIBLE, timer.prefixView.getVisibility());
        assertEquals(View.GONE, timer.suffixView.getVisibility());
        assertEquals(Color.RED, timer.secondView.getCurrentTextColor());
        assertEquals(Color.GREEN, timer.hourLabel.getCurrentTextColor());
        assertEquals(20f, timer.secondView.getTextSize(), 0.01f);

        // 90062 s is 1 day (86400 s) plus 3662 s. One tick later the day shows 1 and the rest
        // reads 01:01:00.
        timer.setRemainingTime(90062);
        idle(1);
        assertEquals("1", timer.dayView.getText().toString());
        assertEquals(":", timer.dayLabel.getText().toString());
        assertEquals("01:01:00", time(timer));

        // 2 s reads 00:00:00 a tick later, but the timeout waits for one more tick. It then fires
        // only once, however long the timer keeps running.
        timer.setRemainingTime(2);
        idle(1);
        assertEquals("00:00:00", time(timer));
        assertEquals(0, timeouts[0]);
        idle(1);
        assertEquals(1, timeouts[0]);
        idle(5);
        assertEquals(1, timeouts[0]);
    }
}
