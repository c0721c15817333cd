package ui.shape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dormevo.clean.desciption.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job: a text view gets its round background from the RoundTextView attributes. */
@RunWith(RobolectricTestRunner.class)
public class RoundDrawableHelperTest {
    @After
    public void stopKoin() {
        GlobalContext.INSTANCE.stop();
    }

    @Test
    public void solidGetsARippleAndGradientGetsAPressedState() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Sizes in px skip density scaling, so a 6px radius reads back as 6f.
        AttributeSet solid = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.rtv_bgColor, "#FF2080F0")
                .addAttribute(R.attr.rtv_cornerRadius, "6px")
                .addAttribute(R.attr.rtv_textPressColor, "#FFFF0000").build();
        TextView text = new TextView(activity);
        // Set before the helper is built, so black stays the default and only the pressed state
        // turns red.
        text.setTextColor(Color.BLACK);
        RoundDrawableHelper helper = new RoundDrawableHelper(text, activity, solid);
        helper.updateBackground();
        // A solid background colour gets a RippleDrawable.
        assertTrue(text.getBackground() instanceof RippleDrawable);
        assertEquals(0xFF2080F0, helper.normalDrawable.getColor().getDefaultColor());
        assertEquals(6f, helper.normalDrawable.getCornerRadius(), 0f);
        assertEquals(Color.RED, text.getTextColors().getColorForState(new int[]{android.R.attr.state_pressed}, 0));
        // The press colour changes only the pressed state; the default colour stays.
        assertEquals(Color.BLACK, text.getTextColors().getDefaultColor());

        helper.setCornerRadiusDp(10);
        // Compared as int because the drawable stores the radius as a float.
        assertEquals(helper.dpToPx(10), (int) helper.normalDrawable.getCornerRadius());

        // Start and end colours with press colours make a gradient with a pressed state.
        AttributeSet gradient = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.rtv_bgStartColor, "#FF000010")
                .addAttribute(R.attr.rtv_bgEndColor, "#FF000020")
                .addAttribute(R.attr.rtv_bgPressStartColor, "#FF000030")
                .addAttribute(R.attr.rtv_bgPressEndColor, "#FF000040")
                .addAttribute(R.attr.rtv_cornerRadius_TL, "4px").build();
        TextView button = new TextView(activity);
        RoundDrawableHelper g = new RoundDrawableHelper(button, activity, gradient);
        g.updateBackground();
        assertTrue(button.getBackground() instanceof StateListDrawable);
        // Two states: pressed and default.
        assertEquals(2, ((StateListDrawable) button.getBackground()).getStateCount());
        assertEquals(GradientDrawable.Orientation.LEFT_RIGHT, g.normalDrawable.getOrientation());
        assertEquals(0xFF000030, g.pressedDrawable.getColors()[0]);
        // Radii come in x,y pairs starting top-left and going clockwise; index 0 is top-left and
        // index 2 is top-right.
        assertEquals(4f, g.normalDrawable.getCornerRadii()[0], 0f);
        // Only the corner given a radius is rounded.
        assertEquals(0f, g.normalDrawable.getCornerRadii()[2], 0f);
    }

    @Test
    public void aPressedStrokeAloneKeepsTheGradientColours() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.rtv_bgStartColor, "#FF000010")
                .addAttribute(R.attr.rtv_bgEndColor, "#FF000020")
                .addAttribute(R.attr.rtv_strokeWidth, "2px")
                .addAttribute(R.attr.rtv_strokePressColor, "#FF00FF00").build();
        RoundDrawableHelper helper = new RoundDrawableHelper(new TextView(activity), activity, attrs);
        helper.updateBackground();
        int[] pressed = helper.pressedDrawable.getColors();
        assertEquals(0xFF000010, pressed[0]);
        assertEquals(0xFF000020, pressed[1]);
    }
}
