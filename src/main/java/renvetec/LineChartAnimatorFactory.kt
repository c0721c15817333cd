/*
 * Builds a one-shot animator that moves a LineChartView's progress from 0 to 1, redrawing the view
 * each frame.
 */
package renvetec

import android.animation.ValueAnimator
import android.view.animation.AccelerateDecelerateInterpolator
import com.dormevo.clean.desciption.view.charts.LineChartView

class LineChartAnimatorFactory(val view: LineChartView) : () -> ValueAnimator {

    override fun invoke(): ValueAnimator {
        val anim = ValueAnimator.ofFloat(0f, 1f)
        // Plays once over 1380 ms after a 100 ms delay.
        anim.duration = 1380
        anim.startDelay = 100

        anim.repeatCount = 0
        anim.interpolator = AccelerateDecelerateInterpolator()
        anim.addUpdateListener { animation ->
            animation.animatedValue?.let {
                // Non-float values skip both the progress update and the redraw.
                it as? Float
            }?.let {
                view.setAnimationProgress(it)
                view.postInvalidate()
            }
        }
        return anim
    }

}
