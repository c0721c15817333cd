/*
 * Draws a speed gauge: a 240 degree arc with a white sweep gradient, nine scale labels and a
 * needle whose angle follows creditValue. onMeasure sets the width from the spec and makes the
 * height 50dp less. It also fills the shared rectangles, centre and radius that onDraw and
 * getLabelPosition read, so layout must run before drawing. setCreditValue divides its input by
 * 1024 and animates creditValue, redrawing on each frame. valueToAngle maps that value to degrees
 * along the arc on a piecewise scale whose breakpoints match scaleLabels.
 */
package com.dormevo.clean.desciption.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SpeedTestView extends View {

    /**
     * Opaque white; onDraw uses it as the arc's base colour and as one choice of label colour.
     */
    public static final int COLOR_WHITE = Color.parseColor("#ffffff");

    static {
        Color.parseColor("#ff5894f0");
    }

    public Paint            paint;
    public Paint            textPaint;
    //角度
    public int              startAngle  = 150;
    /**
     * The arc starts at canvas angle 150 and sweeps 240 degrees clockwise, ending at 390 (30),
     * which leaves a 120 degree opening at the bottom.
     */
    public int              sweepAngle  = 240;

    public int              minValue    = 0;
    /**
     * Current reading in the unit setCreditValue produces, its input divided by 1024; it is
     * animated frame by frame and mapped to the needle angle in onDraw.
     */
    public float            creditValue = 0;

    public RectF            arcRect;           //进度条弧形
    public RectF            scaleRect;         //刻度
    public RectF            textRect;          //文字区域

    public float            centerX;
    public float            centerY;
    /**
     * Half of textRect's width, set in onMeasure; getLabelPosition places labels on a circle of
     * this radius.
     */
    public int              radius;


   /**
    * Initial text colour; onDraw replaces the text colour before drawing each label.
    */
   public int               dimColor;

    //内部间隙,默认为1，正好和弧之间的间隙持平
    public int              inset       = 1;
    /**
     * An 8dp stroke for the arc; onMeasure insets the rectangles by half of it so the stroke stays
     * inside the padding.
     */
    public int              arcStrokeWidth;
    //刻度线宽
    public int              tickStrokeWidth;

    /**
     * Reused on every frame and reset in onDraw before the needle is rebuilt.
     */
    public Path             pointerPath;


    //当前时间
    public SimpleDateFormat dateFormat;

   //padding值
    public float            basePadding;
    /**
     * The largest of the four paddings, which onMeasure re-applies to every side.
     */
    public int              padding;

    //渐变色
    public int[] gradientColors;

    //刻度文字
    public String[] scaleLabels;

    public SpeedTestView(Context context) {
        this(context, null);
    }

    public SpeedTestView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpeedTestView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dimColor = Color.parseColor("#1affffff");
        gradientColors = new int[]{0x4bffffff, 0xb3ffffff};
        // Nine labels for eight equal arc segments; valueToAngle's breakpoints are exactly these
        // values, so changing one means changing the other.
        scaleLabels = new String[]{"0", "1", "2", "5", "10", "25", "50", "75", "100"};
        initPaints();
    }

    //初始化一切数据
    public final void initPaints() {
        //const. for text off screen drawing.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        this.arcStrokeWidth = dpToPx(8);
        this.tickStrokeWidth = dpToPx(1);

        this.paint = new Paint();
        this.paint.setAntiAlias(true);

        this.paint.setStrokeCap(Paint.Cap.BUTT);
        this.paint.setColor(Color.WHITE);

        this.textPaint = new Paint();
        this.textPaint.setAntiAlias(true);
        this.textPaint.setColor(this.dimColor);
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        this.textPaint.setTextSize(dpToPx(10));

        this.arcRect = new RectF();
        this.scaleRect = new RectF();
        this.pointerPath = new Path();

        this.textRect = new RectF();

    }

    /**
     * Turns a canvas angle, measured clockwise because y grows downward, into a counterclockwise
     * one: 270, straight up on screen, becomes 90.
     */
    public final double invertAngle(double angle) {
        return (360.0D - angle);

    }

    //返回刻度文字的绘制位置
    public final PointF getLabelPosition(double angle, String str) {
        float pointerX;
        float pointerY;
        Rect boundsRect = new Rect();
        this.textPaint.getTextBounds(str, 0, str.length(), boundsRect);
        float pointerHeight = boundsRect.height();
        // For the angles onDraw passes, from -26 to 206, each branch works out to the centre plus
        // (cos·radius, -sin·radius). Sine is subtracted because screen y grows downward, and the
        // centre's y also uses width/2, which relies on textRect being square.
        if (angle <= 90.0D && angle >= 0.0D) {
            // At 90 degrees sin is 1 and cos is 0, so y is textRect's top and x is its horizontal
            // centre.
            pointerY = this.textRect.top + this.textRect.width() / 2.0F - (float) (Math.sin(Math.toRadians(angle)) * this.radius);
            pointerX = this.textRect.left + this.textRect.width() / 2.0F + (float) Math.abs(Math.cos(Math.toRadians(angle)) * this.radius);
        } else if (angle > 90.0D && angle <= 180.0D) {
            pointerY = this.textRect.top + this.textRect.width() / 2.0F - (float) (Math.sin(Math.toRadians(angle)) * this.radius);
            pointerX = this.textRect.left + this.textRect.width() / 2.0F - (float) Math.abs(Math.cos(Math.toRadians(angle)) * this.radius);
        } else if (angle > 180.0D && angle <= 270.0D) {
            pointerY = this.textRect.top + this.textRect.width() / 2.0F - (float) (Math.sin(Math.toRadians(angle)) * this.radius);
            pointerX = this.textRect.left + this.textRect.width() / 2.0F - (float) Math.abs(Math.cos(Math.toRadians(angle)) * this.radius);
        } else {
            pointerY = this.textRect.top + (this.textRect.width() / 2.0F) - (float) (Math.sin(Math.toRadians(angle)) * this.radius);
            pointerX = this.textRect.left + (this.textRect.width() / 2.0F) + (float) Math.abs(Math.cos(Math.toRadians(angle)) * this.radius);
        }

        // drawText takes a baseline and textPaint centres text horizontally, so lowering by the
        // glyph height keeps the label's top, not its baseline, near the computed point.
        pointerY += pointerHeight;
        return new PointF(pointerX, pointerY);
    }

    //把数值按分段刻度映射为弧上的角度
    public final float valueToAngle(float value) {
        // Zero and negative values pin the needle to the arc start.
        if (value <= 0.0F) {
            return 0.0F;
        }
        int usableSweepAngle = this.sweepAngle - this.inset * 2;
        boolean rangeRuleGap = true;
        // With the default 240 sweep and inset 1 there are 238 usable degrees, and integer
        // division gives 29 per segment, so the eight segments span 232 degrees.
        int ruleGap = usableSweepAngle / 8;
        // Each segment adds one ruleGap across one label range: 0-1, 1-2, 2-5, 5-10, 10-25, 25-50,
        // 50-75 and 75-100. For example, 3 falls in 2-5, giving 1 + 58 + 29·(1/3), about 68.7
        // degrees.
        float rs1 = (float) (this.inset + ruleGap * (value / 1.0D));
        if (value <= 1.0F) {
            return rs1;
        }
        float rs2 = (float) (this.inset + ruleGap + ruleGap * ((value - 1.0F) / 1.0D));
        if (value <= 2.0F) {
            return rs2;
        }
        float rs3 = (float) (this.inset + ruleGap * 2 + ruleGap * ((value - 2.0F) / 3.0D));
        if (value <= 5.0F) {
            return rs3;
        }
        float rs4 = (float) (this.inset + ruleGap * 3 + ruleGap * ((value - 5.0F) / 5.0D));
        if (value <= 10.0F) {
            return rs4;
        }
        float rs5 = (float) (this.inset + ruleGap * 4 + ruleGap * ((value - 10.0F) / 15.0D));
        if (value <= 25.0F) {
            return rs5;
        }
        // A value of 50 gives 1 + 145 + 29·1 = 175 degrees.
        float rs6 = (float) (this.inset + ruleGap * 5 + ruleGap * ((value - 25.0F) / 25.0D));
        if (value <= 50.0F) {
            return rs6;
        } else {
            float rs7 = (float) (this.inset + ruleGap * 6 + ruleGap * ((value - 50.0F) / 25.0D));
            // rangeRuleGap only records whether the value is at most 75, which picks between the
            // 50-75 and 75-100 segments.
            if (!(value <= 75.0F)) {
                rangeRuleGap = false;
            }
            if (rangeRuleGap) {
                return rs7;
            } else {
                float rs8 = (float) (this.inset + ruleGap * 7 + ruleGap * ((value - 75.0F) / 25.0D));
                if (value <= 100.0F) {
                    return rs8;
                }
                // Above 100 the needle goes to the full usable sweep, 238 with the defaults.
                return usableSweepAngle;
            }
        }
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Padding is made uniform so the circle is inset equally on every side.
        this.padding = Math.max(Math.max(getPaddingLeft(), getPaddingTop()),
                Math.max(getPaddingRight(), getPaddingBottom()));
        setPadding(padding, padding, padding, padding);

        this.basePadding = this.padding;
        float textStroke = Math.abs(textPaint.getFontMetrics().top);
        //刻度区域的高度
        int tickSpace = dpToPx(10);
        // 220dp is the preferred width; the height is 50dp less, trimming the area below the arc's
        // open bottom while the centre stays at width/2.
        int globalWidth = View.resolveSize(dpToPx(220), widthMeasureSpec);
        int popRadius = (globalWidth - this.padding * 2) / 2;
        setMeasuredDimension(globalWidth, globalWidth - dpToPx(50));

        centerX = centerY = getMeasuredWidth() / 2.0F;
        // arcRect sits half a stroke inside the padding because the stroke is centred on the path.
        // Example: 440px wide at density 2 with no padding gives a 16px stroke and arcRect from 8
        // to 432.
        arcRect.set(basePadding + arcStrokeWidth / 2,
                basePadding + arcStrokeWidth / 2,
                getMeasuredWidth() - basePadding - arcStrokeWidth / 2,
                getMeasuredWidth() - basePadding - arcStrokeWidth / 2);
        scaleRect.set(basePadding + arcStrokeWidth, basePadding + arcStrokeWidth,
                getMeasuredWidth() - basePadding - arcStrokeWidth,
                getMeasuredWidth() - basePadding - arcStrokeWidth);

        paint.setTextSize(spToPx(10));
        // textRect sits a further 25dp inside; in the example it spans 58 to 382, giving a label
        // radius of 162.
        textRect.set(basePadding + arcStrokeWidth / 2 + dpToPx(18 + 7),
                basePadding + arcStrokeWidth / 2 + dpToPx(18 + 7),
                getMeasuredWidth() - basePadding - arcStrokeWidth / 2 -
                        dpToPx(18 + 7),
                getMeasuredWidth() - basePadding - arcStrokeWidth / 2 -
                        dpToPx(18 + 7));
        radius = (int) (textRect.width() / 2);

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(COLOR_WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(arcStrokeWidth);
        SweepGradient shader = new SweepGradient(centerX, centerY, gradientColors, null);
        Matrix matrix = new Matrix();
        // The gradient's start is rotated to just before startAngle so the colour ramp begins
        // where the arc begins. It sweeps around the arc's centre, centerX/centerY.
        matrix.setRotate(startAngle - 1, centerX, centerY);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        canvas.drawArc(arcRect, startAngle, sweepAngle, false, paint);
        // The needle's angle in degrees from the arc start, which is also the threshold each label
        // is compared against.
        float pointerAngle = valueToAngle(creditValue);
        this.paint.setAlpha(255);
        this.paint.setColor(COLOR_WHITE);
        float currentMax = sweepAngle;
        int usableSweepAngle = (int) (currentMax - this.inset * 2);
        // Same segment size as valueToAngle, so labels line up with needle positions.
        int ruleGap = usableSweepAngle / 8;
        float deg;
        float startDeg;
        // draw rule text
        paint.setStrokeWidth(tickStrokeWidth);
        paint.setShader(null);
        canvas.save();
        paint.setStyle(Paint.Style.FILL);
        // Half the sweep, 120 by default, is the top of the arc.
        startDeg = sweepAngle / 2f;
        this.textPaint.setColor(pointerAngle > startDeg ? Color.WHITE : COLOR_WHITE);
        // invertAngle(270) is 90, so label "10" is placed straight above the centre.
        PointF r = getLabelPosition(invertAngle(270 + ruleGap * 0), scaleLabels[4]);
        canvas.drawText(scaleLabels[4], r.x, r.y, this.textPaint);

        // Labels 0, 1, 2 and 5 go at canvas angles 154, 183, 212 and 241 (270 - 116 + 29i), left
        // of the top, and are compared against thresholds inset + 29i: 1, 30, 59 and 88.
        for (int i = 0; i < 4; i++) {
            startDeg = (int) (this.inset + ruleGap * i);
            paint.setTextAlign(Paint.Align.CENTER);
            this.textPaint.setColor(pointerAngle >= startDeg ? Color.WHITE : COLOR_WHITE);
            PointF p = getLabelPosition(invertAngle(270 - ruleGap * 4 + ruleGap * i),
                            scaleLabels[i]);
            canvas.drawText(scaleLabels[i], p.x, p.y, this.textPaint);
        }
        canvas.restore();

        canvas.save();
        deg = sweepAngle / 2f;
        // Labels 25, 50, 75 and 100 go at canvas angles 299, 328, 357 and 386, each 29 further
        // clockwise; deg steps through 149, 178, 207 and 236 as their thresholds.
        for (int i = 0; i < 4; i++) {
            deg += ruleGap;
            this.textPaint.setColor(pointerAngle >= deg ? Color.WHITE : COLOR_WHITE);
            PointF p = getLabelPosition(invertAngle(270 + ruleGap * (i + 1)),
                            scaleLabels[i + 5]);
            canvas.drawText(scaleLabels[i + 5], p.x, p.y, this.textPaint);
        }
        canvas.restore();

        // draw pointer
        canvas.save();
        // The needle path points straight up (canvas 270), so rotating by pointerAngle - 120 lands
        // it at 150 for zero and at 390 (30) for the full 240, matching the arc's ends.
        canvas.rotate(pointerAngle - sweepAngle / 2f, centerX, centerY);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        pointerPath.reset();
        // 27+12+6+18 is 63dp. The needle's top edge lies 63dp above the centre, from 3dp left of
        // centre to the centre, and its base lies on the centre line from 6dp left to 2dp right.
        pointerPath
                .moveTo(centerX, centerY - dpToPx(27 + 12 + 6 + 18));
        pointerPath.rLineTo(-dpToPx(3), 0);
        pointerPath
                .rLineTo(-dpToPx(12 / 4), dpToPx(27 + 12 + 6 + 18));
        pointerPath.rLineTo(dpToPx(24 / 3), 0);
        pointerPath
                .rLineTo(-dpToPx(12 / 4), -dpToPx(27 + 12 + 6 + 18));
        pointerPath.close();
        canvas.drawPath(pointerPath, paint);
        paint.setShader(null);
        canvas.restore();

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the update listener from invalidating a view that has left the window.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    public double getCreditValue() {
        return creditValue;
    }

    public ValueAnimator animator;

    //设置数值，并以动画过渡到新值
    public void setCreditValue(float value) {
        // creditValue holds value/1024, so the new reading is compared in the same unit.
        if (creditValue == (float) (value / 1024d)) {
            return;
        }
        // Inputs below minValue (0) are ignored; the check uses the raw input, before dividing.
        if (value < minValue) {
            return;
        }
        // The running animator is cancelled before the new one starts, so a reading that arrives
        // mid-animation continues from the needle's current position. Example: 51200 animates
        // toward 50, a needle angle of 175.
        final float startValue = creditValue;
        //给得到的值除以1024
        final float endValue = (float) (value / 1024d);
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        //动画播放的时长
        animator = ObjectAnimator.ofFloat(startValue, endValue).setDuration(300);
        //动画执行过程中的监听，此时不断的去刷新
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // getAnimatedValue returns a boxed Float here because the animator was built with
                // ofFloat.
                creditValue = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    //dp值转换像素值
    public final int dpToPx(int value) {
        // Uses the system display metrics, and the cast truncates: at density 1.5, 3dp is 4.5 and
        // becomes 4.
        return (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, Resources.getSystem().getDisplayMetrics());
    }


    /**
     * Works like dpToPx but also applies the user's font scale, which suits text sizes.
     */
    public final int spToPx(int value) {
        return (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_SP, value,
                        Resources.getSystem().getDisplayMetrics());

    }

    private String getFormatTimeStr() {
        // The formatter is built on first use and reused afterwards.
        if (this.dateFormat == null) {
            this.dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        }

        // Prefixes today's date, formatted yyyy-MM-dd, with a fixed label.
        return String.format("评估时间:%s", dateFormat.format(new Date()));
    }

}
