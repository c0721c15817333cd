/*
 * Draws a progress bar either as a straight line or as an arc of a ring. The two-argument
 * constructor reads max, progress, mode, arc angles, ring width, colors and the gradient flag from
 * XML attributes. onDraw sets the stroke width from the padded height and then picks drawCircle or
 * drawLinear by mode. Each of these draws the full track first, using either a gradient shader or
 * the background color, and then draws the progress part over it in progressColor with the shader
 * cleared. One Paint from initPaint serves both paths, so any color or shader set on it stays in
 * place for the next frame. setProgress clamps its value and calls invalidate, while the other
 * setters only store a value.
 */
package com.dormevo.clean.desciption.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.dormevo.clean.desciption.R;

public class MySeekBar extends View {

    /**
     * Left at Java's default of 0. onDraw compares mode only against CIRCLE_MODE, so every value
     * other than 1 draws the line.
     */
    public static int DEFAULT_MODE;
    /**
     * seekBar显示模式，DEFAULT_MODE 模式是正常模式
     * CIRCLE_MODE 是圆环模式
     */
    public static int CIRCLE_MODE = 1;


    /**
     * seekBar的最大值
     * 默认值是100
     */
    public int max = 100;
    /**
     * seekBar的当前值
     * 默认是0
     */
    public int progress;

    /**
     * seekBar的显示模式
     * 默认是 DEFAULT_MODE 模式
     */
    public int mode = DEFAULT_MODE;

    /**
     * Angles in degrees handed straight to Canvas.drawArc, which measures clockwise from three
     * o'clock. The arc sweeps circleEnd minus circleStart.
     */
    public int circleStart = 0;
    public int circleEnd = 0;
    /**
     * Stroke width of the ring in pixels. It also insets the arc rectangle by half its value, so
     * the stroke stays inside the square. Line mode ignores it.
     */
    public float circleWidth = 20;

    /**
     * A value of 0 gives a sweep gradient around the ring or a horizontal gradient on the line.
     * Any other value gives a radial gradient on the ring or a vertical one on the line.
     */
    public int gradientOrientation = 0;
    public int gradientsStartColor = Color.GRAY;
    public int gradientEndColor = Color.GRAY;

    public int background = Color.GRAY;
    public int progressColor = Color.RED;

    /**
     * When true the track is painted through a shader, and background is not used.
     */
    public boolean isGradient = false;

    /**
     * Shared by both draw paths and by the track and progress strokes within one frame.
     */
    public Paint paint;
    public Shader shader;

    @SuppressLint("ResourceType")
    public MySeekBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MySeekBar);

        // Max is set before progress because setProgress clamps against the current max. A
        // progress of 150 in XML with a max of 200 would otherwise be cut to the default 100.
        setMax(typedArray.getInt(R.styleable.MySeekBar_msb_max, 100));
        setProgress(typedArray.getInt(R.styleable.MySeekBar_msb_progress, 0));
        setMode(typedArray.getInt(R.styleable.MySeekBar_msb_mode, DEFAULT_MODE));

        setCircleStart(typedArray.getInt(R.styleable.MySeekBar_msb_circleStart, 0) );
        setCircleEnd(typedArray.getInt(R.styleable.MySeekBar_msb_circleEnd, 360) );
        // getDimension turns dp or sp values into pixels, but the fallback of 20 is already in
        // pixels.
        setCircleWidth(typedArray.getDimension(R.styleable.MySeekBar_msb_circleWidth, 20));

        setGradientOrientation(typedArray.getInt(R.styleable.MySeekBar_msb_gradientOrientation, 0));
        setGradientsStartColor(typedArray.getColor(R.styleable.MySeekBar_msb_gradientStartColor, Color.GRAY ));
        setGradientEndColor(typedArray.getInt(R.styleable.MySeekBar_msb_gradientEndColor, Color.GRAY ));
        setProgressColor(typedArray.getInt(R.styleable.MySeekBar_msb_progressColor, Color.RED ));
        setBackground(typedArray.getInt(R.styleable.MySeekBar_msb_background, Color.GRAY ));
        setIsGradient(typedArray.getBoolean(R.styleable.MySeekBar_msb_gradient, false));
        typedArray.recycle();
        // The Paint must exist before the first onDraw, which dereferences it right away.
        initPaint();
    }

    public MySeekBar(Context context) {
        super(context);
        // Every field keeps its initializer value, so circleEnd stays 0 here, unlike the 360 that
        // the XML constructor falls back to.
        initPaint();
    }

    /**
     * 设置渐变色方向属性
     * 0 表示圆环模式下沿圆周渐变、线条模式下水平渐变
     * 默认是0
     */
    private void setGradientOrientation(int gradientOrientation) {
        this.gradientOrientation = gradientOrientation;
    }
    /**
     * 设置渐变色起点颜色
     * 默认是Color.GRAY
     */
    private void setGradientsStartColor(int gradientsStartColor) {
        this.gradientsStartColor = gradientsStartColor;
    }
    /**
     * 设置圆环的起点
     * 默认是0
     * 圆环的起点是正东的方向
     */
    private void setCircleStart(int circleStart) {
        this.circleStart = circleStart;
    }
    /**
     * 设置圆环的终点
     * 默认是360
     * 圆环的终点是正东的方向
     */
    private void setCircleEnd(int circleEnd) {
        this.circleEnd = circleEnd;
    }
    /**
     * 设置画笔的粗细值
     * 默认是20
     */
    private void setCircleWidth(float circleWidth) {
        this.circleWidth = circleWidth;
    }
    /**
     * 设置渐变色终点颜色
     * 默认是Color.GRAY
     */
    private void setGradientEndColor(int gradientEndColor) {
        this.gradientEndColor = gradientEndColor;
    }
    /**
     * 设置模式
     * 默认是DEFAULT_MODE模式
     */
    private void setMode(int mode) {
        this.mode = mode;
    }

    public final void initPaint(){
        paint = new Paint();
        // SQUARE caps stretch each line end by half the stroke width, which drawLinear relies on
        // to reach the view edges.
        paint.setStrokeCap(Paint.Cap.SQUARE);
        paint.setAntiAlias(true);
    }

    /**
     * 画圆弧
     */
    public final void drawCircle(Canvas canvas){
        // r is used as the diameter of the largest square that fits the padded area, centred on
        // the view. For example, a 300 by 200 view with no padding gives r 200, so the square
        // spans x 50 to 250.
        int r = Math.min( getWidth()-getPaddingRight()-getPaddingLeft(), getHeight()-getPaddingTop()-getPaddingBottom()) ;

        if (isGradient){
            if (gradientOrientation==0){
                // Centred on the ring (the view's centre, as rectF below). Sweep stops run start
                // color, end color at the arc's share of the circle, then back to start color. For
                // example, start 0 and end 270 puts the end color at 0.75.
                shader = new SweepGradient(
                        getWidth()/2 ,
                        getHeight()/2 ,
                        new int[]{gradientsStartColor,gradientEndColor,gradientsStartColor},
                        new float[]{0,(circleEnd-circleStart)/360f,1});
                // SweepGradient starts at three o'clock. Rotating it by circleStart lines stop 0
                // up with the start of the arc.
                Matrix matrix = new Matrix();
                matrix.setRotate(circleStart);
                shader.setLocalMatrix(matrix);
            }else {
                // Centred on the ring as well. Radial stops keep the inside white and color only
                // the outer band. For example, r 200 and width 20 puts both middle stops at 0.8.
                shader = new RadialGradient(
                        getWidth()/2 ,
                        getHeight()/2 ,
                        r/2,
                        new int[]{Color.WHITE,Color.WHITE,gradientsStartColor,gradientEndColor},
                        new float[]{0f,1-(circleWidth*2)/r,1-(circleWidth*2)/r ,1},
                        Shader.TileMode.CLAMP);
            }
            paint.setShader(shader);
        }else {
            paint.setColor(background);
        }
        paint.setStyle(Paint.Style.STROKE);
        // Replaces the height-based width set in onDraw, so the ring is as thick as circleWidth.
        paint.setStrokeWidth(circleWidth);
        RectF rectF;
        // Insetting by half the stroke keeps the outer edge of the stroke on the r square. With r
        // 200 and width 20, the rectangle spans 10 to 190 inside that square.
        rectF = new RectF(
                getWidth()/2-r/2+circleWidth/2,
                getHeight()/2-r/2+circleWidth/2,
                getWidth()/2+r/2-circleWidth/2,
                getHeight()/2+r/2-circleWidth/2);

        // With useCenter false only the arc band is stroked, with no wedge to the centre.
        canvas.drawArc(
                rectF,
                circleStart,
                circleEnd-circleStart,
                false,
                paint);

        // At zero progress the second pass is skipped and only the track shows.
        if (progress>0){
            paint.setColor(progressColor);
            paint.setShader(null);

            // The sweep uses integer arithmetic, multiplying before dividing. For example, 0 to
            // 360 with progress 25 of max 100 gives 360*25/100, which is 90 degrees.
            canvas.drawArc(
                    rectF,
                    circleStart,
                    (circleEnd-circleStart)*progress/max,
                    false,
                    paint);
        }
    }

    /**
     * 画一条线
     */
    public final void drawLinear(Canvas canvas){

        // A horizontal gradient spans the padded width, and a vertical one spans the padded
        // height.
        if (isGradient){
            if (gradientOrientation==0){
                shader = new LinearGradient(
                        0+getPaddingLeft(),
                        0,
                        getWidth()-getPaddingRight(),
                        0,
                        new int[]{gradientsStartColor,gradientEndColor},
                        null,
                        Shader.TileMode.CLAMP);
            }else {
                shader = new LinearGradient(
                        0,
                        0+getPaddingTop(),
                        0,
                        getHeight()-getPaddingBottom(),
                        new int[]{gradientsStartColor,gradientEndColor},
                        null,
                        Shader.TileMode.CLAMP);
            }
            paint.setShader(shader);
        }else {
            paint.setColor(background);
        }

        // The line runs along the vertical centre of the padded area and is inset by half the view
        // height at each end. For a 300 by 40 view with no padding, it runs from x 21 to 280, and
        // the 20-pixel square caps carry it to about 1 and 300.
        canvas.drawLine(
                getHeight()/2+1+getPaddingLeft(),
                (getHeight()-getPaddingTop()-getPaddingBottom())/2+getPaddingTop(),
                getWidth()-getHeight()/2-getPaddingRight(),
                (getHeight()-getPaddingTop()-getPaddingBottom())/2+getPaddingTop(),
                paint);

        if (progress>0){
            paint.setColor(progressColor);
            paint.setShader(null);
            // The end x is the start plus the inner length scaled by progress/max. In the 300 by
            // 40 example, progress 50 of max 100 gives 21 + 260*50/100, which is 151.
            canvas.drawLine(
                    getHeight()/2+1+getPaddingLeft(),
                    (getHeight()-getPaddingTop()-getPaddingBottom())/2+getPaddingTop(),
                    getHeight()/2+1+getPaddingLeft()+(getWidth()-getHeight()-getPaddingLeft()-getPaddingRight())*progress/max,
                    (getHeight()-getPaddingTop()-getPaddingBottom())/2+getPaddingTop(),
                    paint);
        }
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // In line mode the stroke fills the padded height. drawCircle overrides this with
        // circleWidth.
        paint.setStrokeWidth(getHeight()-getPaddingTop()-getPaddingBottom());
        if (mode== CIRCLE_MODE){
            drawCircle(canvas);
        }else {
            drawLinear(canvas);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    /**
     * 设置seekBar的最大值
     *
     * @param max seekBar的最大值
     */
    public void setMax(int max) {
        this.max = max;
    }

    /**
     * 设置progress显示值
     * 小于0按0计算，大于Max按Max计算
     *
     * @param progress 当前值
     */
    public void setProgress(int progress) {
        // For example, with max 100 an input of 150 is stored as 100 and -5 as 0. Lowering max
        // later does not clamp progress again.
        if (progress<0){
            this.progress = 0;
        }else if (progress>max){
            this.progress = max;
        }else {
            this.progress = progress;
        }
        // Only progress triggers a redraw. The other setters take effect at the next draw.
        invalidate();
    }
    /**
     * 设置progress显示颜色
     *
     * @param progressColor 颜色值
     */
    public void setProgressColor(int progressColor){
        this.progressColor = progressColor;
    }
    /**
     * 设置背景色
     *
     * @param background 颜色值
     */
    public void setBackground(int background){
        this.background = background;
    }
    /**
     * 设置是否使用渐变色
     *
     * @param isGradient 是否使用渐变色true表示使用
     */
    public void setIsGradient(boolean isGradient){
        this.isGradient = isGradient;
    }
}
