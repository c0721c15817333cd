package com.dormevo.clean.desciption.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CircleViewTest {
    @After
    public void stopKoin() {
        GlobalContext.INSTANCE.stop();
    }

    /** Draws a filled circle as wide as the view, centred, in its colour. */
    @Test
    public void drawsFilledCentredCircleInItsColour() {
        // Without attrs the circle uses its default colour, checked below.
        CircleView circle = new CircleView(RuntimeEnvironment.getApplication(), null);
        circle.measure(View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        // In a 40 × 60 layout the centre is (20, 30). A radius of 20 is half the 40 px width,
        // leaving 10 px above and below.
        circle.layout(0, 0, 40, 60);
        Canvas canvas = new Canvas(Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888));
        // Drawing once before and once after setColor puts the default colour first in the history
        // and red second.
        circle.draw(canvas);
        circle.setColor(Color.RED);
        circle.draw(canvas);

        ShadowCanvas shadow = shadowOf(canvas);
        assertEquals(2, shadow.getCirclePaintHistoryCount());
        ShadowCanvas.CirclePaintHistoryEvent first = shadow.getDrawnCircle(0);
        assertEquals(20f, first.centerX, 0f);
        assertEquals(30f, first.centerY, 0f);
        assertEquals(20f, first.radius, 0f);
        assertEquals(Paint.Style.FILL, first.paint.getStyle());
        assertEquals(Color.parseColor("#B6C6FE"), first.paint.getColor());
        assertEquals(Color.RED, shadow.getDrawnCircle(1).paint.getColor());
    }
}
