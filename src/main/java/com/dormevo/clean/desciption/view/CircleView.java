/*
 * Custom view that fills a circle in a settable color, light blue by default, centered in its
 * bounds. setColor calls invalidate, so the next draw uses the new color.
 */
package com.dormevo.clean.desciption.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class CircleView extends View {
    public Paint paint;
    public int color= Color.parseColor("#B6C6FE");

    public CircleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        paint = new Paint();
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        // Integer division, with the radius taken from width alone: a view 100 wide gets radius 50
        // whatever its height.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2, paint);
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }
}
