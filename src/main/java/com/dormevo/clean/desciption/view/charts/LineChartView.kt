package com.dormevo.clean.desciption.view.charts

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import renvetec.ChartBean
import renvetec.DashedPaintFactory
import renvetec.LineChartAnimatorFactory
import renvetec.PathFactory
import java.math.BigDecimal

/**
 * Line chart of ChartBean points: x labels from type, heights from data (scaled to the largest),
 * showData above each point. Setting mData redraws it with a 0 to 1 grow-in animation.
 */
class LineChartView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val density = resources.displayMetrics.density
    private val gridPaint = DashedPaintFactory()
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2 * density
        color = Color.parseColor("#2E7DF6")
    }
    private val pointPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#2E7DF6") }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#666666")
        textSize = 10 * density
        textAlign = Paint.Align.CENTER
    }
    private var animationProgress = 1f
    private var animator: ValueAnimator? = null

    var mData: List<ChartBean> = emptyList()
        set(value) {
            field = value
            // Cancels any running grow-in so two animators do not set the progress in turn.
            animator?.cancel()
            animator = LineChartAnimatorFactory(this)().also { it.start() }
        }

    fun setAnimationProgress(progress: Float) {
        animationProgress = progress
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val pad = 24 * density
        val top = pad
        val bottom = height - pad
        val lines = 4
        // 0..lines draws five lines, top and bottom included, splitting the plot into quarters.
        for (i in 0..lines) {
            val y = top + (bottom - top) * i / lines
            canvas.drawLine(pad, y, width - pad, y, gridPaint)
        }
        // The grid is drawn first, so an empty chart still shows it.
        if (mData.isEmpty()) return
        // Uses the largest value, or 1 when none is above zero, to avoid dividing by zero; values
        // 50 and 100 plot at half and full height.
        val max = mData.maxOf { it.data }.takeIf { it.signum() > 0 } ?: BigDecimal.ONE
        // A single point has no spacing and sits at the left padding.
        val step = if (mData.size > 1) (width - 2 * pad) / (mData.size - 1) else 0f
        val path = PathFactory()
        mData.forEachIndexed { i, bean ->
            val x = pad + step * i
            // Progress 0 puts every point on the bottom line, and 1 puts it at full height.
            val y = bottom - (bottom - top) * bean.data.toFloat() / max.toFloat() * animationProgress
            if (i == 0) path.moveTo(x, y) else path.lineTo(x, y)
            canvas.drawCircle(x, y, 3 * density, pointPaint)
            canvas.drawText(bean.showData, x, y - 6 * density, textPaint)
            canvas.drawText(bean.type, x, height - 6 * density, textPaint)
        }
        canvas.drawPath(path, linePaint)
    }
}
