/*
 * Styles a view's background from RoundTextView attributes, with pressed-state variants. The fill
 * is either a solid color or a left-to-right two-color gradient, with uniform or per-corner radii
 * and an optionally dashed stroke. The constructor only reads the attributes into fields, and
 * nothing is drawn until updateBackground runs; setCornerRadiusDp and setSolidColor call it after
 * changing a field. updateBackground fills the shared normalDrawable and pressedDrawable through
 * applySolid or applyGradient and installs them in a StateListDrawable. On API 21 and up, with
 * ripple enabled and no gradient, it instead wraps the solid drawable in a RippleDrawable. A
 * TextView also gets a pressed text color when one is set.
 */
package ui.shape;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.dormevo.clean.desciption.R;

public class RoundDrawableHelper {

    public View view;
    public Context context;

    public int solidColor;
    /**
     * A gradient is drawn only when both of these are non-zero, so fully transparent black as
     * either end falls back to the solid color.
     */
    public int gradientStartColor;
    public int gradientEndColor;

    /**
     * The pressed fill for the solid style: it serves as the ripple color on API 21 and up with
     * ripple enabled, and as the pressed solid fill otherwise.
     */
    public int rippleColor;
    public int pressedStartColor;
    public int pressedEndColor;

    /**
     * This uniform radius is used only when all four per-corner radii are 0.
     */
    public int cornerRadius;

    public int strokeWidth;
    public int strokeColor;

    public int pressedStrokeColor;

    /**
     * A dash width of 0 draws a continuous stroke.
     */
    public int strokeDashGap;
    public int strokeDashWidth;

    public int pressedTextColor;

    public boolean selected;
    public boolean checkable;

    public int cornerRadiusTopLeft;
    public int cornerRadiusTopRight;
    public int cornerRadiusBottomLeft;
    public int cornerRadiusBottomRight;

    /**
     * Every updateBackground call reuses both drawables and rewrites their colors, corners and
     * stroke in place.
     */
    public GradientDrawable normalDrawable = new GradientDrawable();
    public GradientDrawable pressedDrawable = new GradientDrawable();

    /**
     * A scratch array of x/y radius pairs in the order top-left, top-right, bottom-right,
     * bottom-left, refilled on each apply call.
     */
    public float[] cornerRadii = new float[8];

    public boolean rippleEnabled;

    public RoundDrawableHelper(View view, Context context, AttributeSet attrs) {
        this.view = view;
        this.context = context;
        readAttributes(context, attrs);
    }

    /**
     * Pressed colors default to Integer.MAX_VALUE as the unset marker; ripple is on unless the
     * attribute turns it off. The TypedArray is recycled only after the last read.
     */
    public final void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundTextView);

        solidColor = typedArray.getColor(R.styleable.RoundTextView_rtv_bgColor, 0x00000000);
        gradientStartColor = typedArray.getColor(R.styleable.RoundTextView_rtv_bgStartColor, 0x00000000);
        gradientEndColor = typedArray.getColor(R.styleable.RoundTextView_rtv_bgEndColor, 0x00000000);

        // Integer.MAX_VALUE is 0x7FFFFFFF, a half-transparent white, so an attribute set to
        // exactly that color is read as unset.
        rippleColor = typedArray.getColor(R.styleable.RoundTextView_rtv_bgPressColor, Integer.MAX_VALUE);
        pressedStartColor = typedArray.getColor(R.styleable.RoundTextView_rtv_bgPressStartColor, Integer.MAX_VALUE);
        pressedEndColor = typedArray.getColor(R.styleable.RoundTextView_rtv_bgPressEndColor, Integer.MAX_VALUE);

        cornerRadius = typedArray.getDimensionPixelSize(R.styleable.RoundTextView_rtv_cornerRadius, 0);

        strokeWidth = typedArray.getDimensionPixelSize(R.styleable.RoundTextView_rtv_strokeWidth, 0);
        strokeColor = typedArray.getColor(R.styleable.RoundTextView_rtv_strokeColor, 0x00000000);

        pressedStrokeColor = typedArray.getColor(R.styleable.RoundTextView_rtv_strokePressColor, Integer.MAX_VALUE);

        strokeDashGap = typedArray.getDimensionPixelSize(R.styleable.RoundTextView_rtv_strokeDashGap, 0);
        strokeDashWidth = typedArray.getDimensionPixelSize(R.styleable.RoundTextView_rtv_strokeDashWidth, 0);

        pressedTextColor = typedArray.getColor(R.styleable.RoundTextView_rtv_textPressColor, Integer.MAX_VALUE);

        // The checked attribute feeds selected, and the selectable attribute feeds checkable.
        selected = typedArray.getBoolean(R.styleable.RoundTextView_rtv_isChecked, false);
        checkable = typedArray.getBoolean(R.styleable.RoundTextView_rtv_isSelectable, false);

        cornerRadiusTopLeft = typedArray.getDimensionPixelSize(R.styleable.RoundTextView_rtv_cornerRadius_TL, 0);
        cornerRadiusTopRight = typedArray.getDimensionPixelSize(R.styleable.RoundTextView_rtv_cornerRadius_TR, 0);
        cornerRadiusBottomLeft = typedArray.getDimensionPixelSize(R.styleable.RoundTextView_rtv_cornerRadius_BL, 0);
        cornerRadiusBottomRight = typedArray.getDimensionPixelSize(R.styleable.RoundTextView_rtv_cornerRadius_BR, 0);

        rippleEnabled = typedArray.getBoolean(R.styleable.RoundTextView_rtv_isRippleEnable, true);
        typedArray.recycle();
    }

    @SuppressLint("ObsoleteSdkInt")
    public void updateBackground() {
        StateListDrawable stateListDrawable = new StateListDrawable();
        // On API 21 and up with ripple enabled, only the solid style gets a ripple; a gradient
        // still uses the same pressed and not-pressed state list as the older path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && rippleEnabled) {
            // gradient
            if (gradientStartColor != 0 && gradientEndColor != 0) {
                applyGradient(normalDrawable, gradientStartColor, gradientEndColor, strokeColor);

                // The not-pressed spec uses the negated state attribute, so this entry matches
                // whenever the view is not pressed.
                stateListDrawable.addState(new int[]{-android.R.attr.state_pressed}, normalDrawable);

                // The pressed state is added only if both pressed colors are set or a pressed
                // stroke color is; otherwise the list holds only the not-pressed state. Each
                // missing pressed value falls back to its normal one.
                if ((pressedStartColor != Integer.MAX_VALUE
                        && pressedEndColor != Integer.MAX_VALUE)
                        || pressedStrokeColor != Integer.MAX_VALUE) {
                    applyGradient(pressedDrawable, pressedStartColor == Integer.MAX_VALUE ? gradientStartColor : pressedStartColor,
                            pressedEndColor == Integer.MAX_VALUE ? gradientEndColor : pressedEndColor,
                            pressedStrokeColor == Integer.MAX_VALUE ? strokeColor : pressedStrokeColor);

                    stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
                }
                view.setBackground(stateListDrawable);
            }
            // solid
            else {
                applySolid(normalDrawable, solidColor, strokeColor);
                // createColorStateList gives rippleColor for pressed, focused or activated states
                // and solidColor otherwise. With a null mask, the ripple is masked by the solid
                // drawable.
                RippleDrawable rippleDrawable = new RippleDrawable(createColorStateList(solidColor, rippleColor), normalDrawable, null);
                view.setBackground(rippleDrawable);
            }
        } else {
            // gradient
            if (gradientStartColor != 0 && gradientEndColor != 0) {
                applyGradient(normalDrawable, gradientStartColor, gradientEndColor, strokeColor);

                stateListDrawable.addState(new int[]{-android.R.attr.state_pressed}, normalDrawable);

                if ((pressedStartColor != Integer.MAX_VALUE
                        && pressedEndColor != Integer.MAX_VALUE)
                        || pressedStrokeColor != Integer.MAX_VALUE) {
                    applyGradient(pressedDrawable, pressedStartColor == Integer.MAX_VALUE ? gradientStartColor : pressedStartColor,
                            pressedEndColor == Integer.MAX_VALUE ? gradientEndColor : pressedEndColor,
                            pressedStrokeColor == Integer.MAX_VALUE ? strokeColor : pressedStrokeColor);
                    stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
                }
            } else {
                applySolid(normalDrawable, solidColor, strokeColor);
                stateListDrawable.addState(new int[]{-android.R.attr.state_pressed}, normalDrawable);

                // The solid pressed variant needs only a ripple color or a pressed stroke color.
                // For example, rippleColor set with no pressed stroke gives a pressed fill of
                // rippleColor with the normal strokeColor.
                if (rippleColor != Integer.MAX_VALUE || pressedStrokeColor != Integer.MAX_VALUE) {
                    applySolid(pressedDrawable, rippleColor == Integer.MAX_VALUE ? solidColor : rippleColor,
                            pressedStrokeColor == Integer.MAX_VALUE ? strokeColor : pressedStrokeColor);
                    stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
                }
            }

            // setBackground exists only from API 16 on; older versions use setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                view.setBackground(stateListDrawable);
            } else {
                view.setBackgroundDrawable(stateListDrawable);
            }
        }

        if (view instanceof TextView) {
            // Keeps the view's current default text color for the not-pressed state and swaps in
            // pressedTextColor while pressed. Any other text color states of the view are dropped.
            if (pressedTextColor != Integer.MAX_VALUE) {
                ColorStateList colorStateListTv = ((TextView) view).getTextColors();
                //compatible with textColor selection
                ColorStateList colorStateList = new ColorStateList(new int[][]{
                        {-android.R.attr.state_pressed},
                        {android.R.attr.state_pressed}
                }, new int[]{
                        colorStateListTv.getDefaultColor(), pressedTextColor
                });
                ((TextView) view).setTextColor(colorStateList);
            }
        }
    }


    /**
     * Colors run from startColor at the left to endColor at the right. Any positive per-corner
     * radius switches to per-corner mode, where unset corners become 0. For example, with only
     * top-left at 8 px the array is {8,8,0,0,0,0,0,0} and cornerRadius is ignored.
     */
    public final void applyGradient(GradientDrawable drawable, int startColor, int endColor, int borderColor) {

        drawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        drawable.setColors(new int[]{startColor, endColor});
        if (cornerRadiusTopLeft > 0 || cornerRadiusTopRight > 0
                || cornerRadiusBottomRight > 0 || cornerRadiusBottomLeft > 0) {
            cornerRadii[0] = cornerRadii[1] = cornerRadiusTopLeft;
            cornerRadii[2] = cornerRadii[3] = cornerRadiusTopRight;
            cornerRadii[4] = cornerRadii[5] = cornerRadiusBottomRight;
            cornerRadii[6] = cornerRadii[7] = cornerRadiusBottomLeft;
            drawable.setCornerRadii(cornerRadii);
        } else {
            drawable.setCornerRadius(cornerRadius);
        }
        // The stroke uses the shared width and dash settings; only its color differs between the
        // normal and pressed drawables.
        drawable.setStroke(strokeWidth, borderColor, strokeDashWidth, strokeDashGap);
    }


    /**
     * Follows the same corner and stroke rules as applyGradient, with a single fill color.
     */
    public final void applySolid(GradientDrawable drawable, int color, int borderColor) {
        drawable.setColor(color);
        if (cornerRadiusTopLeft > 0 || cornerRadiusTopRight > 0
                || cornerRadiusBottomRight > 0 || cornerRadiusBottomLeft > 0) {
            cornerRadii[0] = cornerRadii[1] = cornerRadiusTopLeft;
            cornerRadii[2] = cornerRadii[3] = cornerRadiusTopRight;
            cornerRadii[4] = cornerRadii[5] = cornerRadiusBottomRight;
            cornerRadii[6] = cornerRadii[7] = cornerRadiusBottomLeft;
            drawable.setCornerRadii(cornerRadii);
        } else {
            drawable.setCornerRadius(cornerRadius);
        }
        drawable.setStroke(strokeWidth, borderColor, strokeDashWidth, strokeDashGap);
    }


    /**
     * Rounds to the nearest pixel for positive values: 10 dp at density 2.75 gives 27.5 + 0.5 =
     * 28.0, so 28.
     */
    public int dpToPx(float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }


    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public final ColorStateList createColorStateList(int normal, int pressed) {
        return new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_pressed},
                        new int[]{android.R.attr.state_focused},
                        new int[]{android.R.attr.state_activated},
                        new int[]{}
                },
                new int[]{
                        pressed,
                        pressed,
                        pressed,
                        normal
                }
        );
    }


    public boolean isSelected() {
        return selected;
    }

    public boolean isCheckable() {
        return checkable;
    }


    /**
     * The value is stored in pixels, and it is ignored while any per-corner radius is positive.
     */
    public void setCornerRadiusDp(int dp) {
        cornerRadius = dpToPx(dp);
        updateBackground();
    }

    /**
     * This has no visible effect while both gradient colors are non-zero, since the gradient style
     * then wins.
     */
    public void setSolidColor(int color) {
        solidColor = color;
        updateBackground();
    }
}
