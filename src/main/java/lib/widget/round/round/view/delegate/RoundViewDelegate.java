package lib.widget.round.round.view.delegate;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.dormevo.clean.desciption.R;

/**
 * Rounded background for a view: reads the rv_* attrs (background colour, corner radius, stroke
 * width and colour, radius-half-height, width-height-equal) and sets a GradientDrawable built from
 * them as the view's background.
 */
public class RoundViewDelegate {
    /**
     * One drawable serves for the view's lifetime; setRadius and resetRadius change it in place.
     */
    private final GradientDrawable background = new GradientDrawable();
    private final int cornerRadius;
    private final boolean radiusHalfHeight;
    private final boolean widthHeightEqual;

    public RoundViewDelegate(View view, Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundViewDelegate);
        int backgroundColor = a.getColor(R.styleable.RoundViewDelegate_rv_backgroundColor, Color.TRANSPARENT);
        // Kept so that resetRadius can return to it after setRadius.
        cornerRadius = a.getDimensionPixelSize(R.styleable.RoundViewDelegate_rv_cornerRadius, 0);
        int strokeWidth = a.getDimensionPixelSize(R.styleable.RoundViewDelegate_rv_strokeWidth, 0);
        int strokeColor = a.getColor(R.styleable.RoundViewDelegate_rv_strokeColor, Color.TRANSPARENT);
        radiusHalfHeight = a.getBoolean(R.styleable.RoundViewDelegate_rv_isRadiusHalfHeight, false);
        widthHeightEqual = a.getBoolean(R.styleable.RoundViewDelegate_rv_isWidthHeightEqual, false);
        // Recycle only after every attr has been read; the TypedArray must not be used afterwards.
        a.recycle();

        background.setColor(backgroundColor);
        background.setCornerRadius(cornerRadius);
        // A stroke width of 0 draws no visible border.
        background.setStroke(strokeWidth, strokeColor);
        // Set once here, so a background set later on the view replaces this drawable and radius
        // changes stop showing.
        view.setBackground(background);
    }

    /** Corners are half the height (pill shape). */
    public boolean isCircle() {
        // This only reports the attr; this class never changes the radius for it.
        return radiusHalfHeight;
    }

    /** Width and height are made equal. */
    public boolean isSquare() {
        return widthHeightEqual;
    }

    public void setRadius(int radius) {
        background.setCornerRadius(radius);
    }

    /** Back to the corner radius given in the attrs. */
    public void resetRadius() {
        background.setCornerRadius(cornerRadius);
    }
}
