package com.dormevo.clean.desciption.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.dormevo.clean.desciption.R;
import com.dormevo.clean.desciption.view.roundview.RoundConstraintLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RoundConstraintLayoutTest {
    @After
    public void stopKoin() {
        GlobalContext.INSTANCE.stop();
    }

    private static RoundConstraintLayout inflate(AttributeSet attrs) {
        // The view is built with an attribute set the way inflation passes one, so the rv_* values
        // are read in the constructor.
        return new RoundConstraintLayout(RuntimeEnvironment.getApplication(), attrs);
    }

    private static void layout(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        // Lays out at the measured size rather than the requested one, so a size changed while
        // measuring shows in getWidth and getHeight.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    /** rv_* attrs give the background; a pill's radius follows half the laid-out height. */
    @Test
    public void pillRadiusIsHalfTheHeightAndPlainKeepsItsCornerRadius() {
        RoundConstraintLayout pill = inflate(Robolectric.buildAttributeSet()
                .addAttribute(R.attr.rv_backgroundColor, "#FF0000")
                .addAttribute(R.attr.rv_cornerRadius, "6px")
                .addAttribute(R.attr.rv_strokeWidth, "2px")
                .addAttribute(R.attr.rv_strokeColor, "#0000FF")
                .addAttribute(R.attr.rv_isRadiusHalfHeight, "true")
                .build());
        GradientDrawable background = (GradientDrawable) pill.getBackground();
        // Fill and stroke are already set before any layout.
        assertEquals(Color.RED, background.getColor().getDefaultColor());
        assertEquals(2, shadowOf(background).getStrokeWidth());
        assertEquals(Color.BLUE, shadowOf(background).getStrokeColor());

        layout(pill, 300, 80);
        // 80 / 2 = 40. Laying out again at 50 high must give 25, so the radius follows each new
        // height.
        assertEquals(40f, background.getCornerRadius(), 0f);
        layout(pill, 300, 50);
        assertEquals(25f, background.getCornerRadius(), 0f);

        RoundConstraintLayout card = inflate(Robolectric.buildAttributeSet()
                .addAttribute(R.attr.rv_cornerRadius, "6px").build());
        layout(card, 300, 80);
        // Without the half-height flag, the 6 px radius survives layout.
        assertEquals(6f, ((GradientDrawable) card.getBackground()).getCornerRadius(), 0f);
    }

    /** rv_isWidthHeightEqual: from the second measure on, both sides take the larger one. */
    @Test
    public void squareTakesTheLargerSideOnceLaidOut() {
        RoundConstraintLayout square = inflate(Robolectric.buildAttributeSet()
                .addAttribute(R.attr.rv_isWidthHeightEqual, "true").build());
        layout(square, 120, 80);
        // The first measure keeps the exact 120x80 specs.
        assertEquals(80, square.getHeight());
        // Forces a new measure. Measuring again with unchanged specs would otherwise be skipped.
        square.requestLayout();
        layout(square, 120, 80);
        // On the second pass, max(120, 80) = 120 on both sides.
        assertEquals(120, square.getWidth());
        assertEquals(120, square.getHeight());
    }
}
