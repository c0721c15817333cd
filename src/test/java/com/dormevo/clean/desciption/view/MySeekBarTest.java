package com.dormevo.clean.desciption.view;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.dormevo.clean.desciption.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Each test draws once into a recording canvas. The shared list is cleared before every draw, so
 * it holds only that draw's calls.
 */
@RunWith(RobolectricTestRunner.class)
public class MySeekBarTest {
    /** What was drawn, with the paint's colour and width at the time (the bar reuses one Paint). */
    private static final List<float[]> drawn = new ArrayList<>();

    @After
    public void stopKoin() {
        // Stops the process-wide Koin context after each test, so the next test does not find one
        // still running.
        GlobalContext.INSTANCE.stop();
    }

    private static void draw(View view, int width, int height) {
        // Exact specs fix the size whatever the bar's own measuring prefers, so the recorded
        // coordinates depend only on width and height.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        drawn.clear();
        // This canvas only records: drawArc and drawLine are overridden, so nothing is painted and
        // each call's arguments are kept.
        view.draw(new Canvas(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawArc(RectF oval, float start, float sweep, boolean useCenter, Paint paint) {
                // The colour is stored as a float. Any opaque ARGB int lies between -2^24 and -1,
                // so it converts exactly and still equals the Color constants.
                drawn.add(new float[]{start, sweep, paint.getColor(), paint.getStrokeWidth(), oval.left, oval.right});
            }

            @Override
            public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
                drawn.add(new float[]{startX, stopX, paint.getColor(), paint.getStrokeWidth()});
            }
        });
    }

    /** Ring mode from the styleable (read by index): track arc, then the progress share of it. */
    @Test
    public void ringFromAttrsDrawsTrackAndProgressArcs() {
        // Sizes are given in px so the expected stroke and oval do not change with screen density.
        MySeekBar bar = new MySeekBar(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet()
                .addAttribute(R.attr.msb_mode, "1")
                .addAttribute(R.attr.msb_circleStart, "135")
                .addAttribute(R.attr.msb_circleEnd, "405")
                .addAttribute(R.attr.msb_circleWidth, "10px")
                .addAttribute(R.attr.msb_max, "200")
                .addAttribute(R.attr.msb_progress, "50")
                .addAttribute(R.attr.msb_background, "#0000FF")
                .addAttribute(R.attr.msb_progressColor, "#FF0000")
                .build());
        draw(bar, 200, 100);

        assertEquals(2, drawn.size());
        // track: 135..405 in blue; a 100 px ring centred in 200x100, inset by half the 10 px stroke
        assertArrayEquals(new float[]{135, 270, Color.BLUE, 10, 55, 145}, drawn.get(0));
        // progress: 270 * 50 / 200 degrees (integer maths) in red
        assertArrayEquals(new float[]{135, 67, Color.RED, 10, 55, 145}, drawn.get(1));
    }

    /** Line mode (default): a progress above max is drawn as the full bar, as thick as the view. */
    @Test
    public void lineProgressIsClampedToMax() {
        MySeekBar bar = new MySeekBar(RuntimeEnvironment.getApplication(), null);
        // 150 is above the default max, so the progress line must stop at the bar's end.
        bar.setProgress(150);
        draw(bar, 220, 20);

        assertEquals(2, drawn.size());
        // Both lines are compared with zero tolerance, so any change to the end insets shows up
        // here.
        assertArrayEquals(new float[]{11, 210, Color.GRAY, 20}, drawn.get(0));
        assertArrayEquals(new float[]{11, 211, Color.RED, 20}, drawn.get(1));
    }

    private static void assertArrayEquals(float[] expected, float[] actual) {
        // Zero delta: the recorded values must match exactly.
        org.junit.Assert.assertArrayEquals(expected, actual, 0f);
    }
}
