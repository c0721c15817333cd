/*
 * Function object that returns a new stroke-only, anti-aliased, grey dashed paint on each call.
 */
package renvetec

import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint

object DashedPaintFactory : () -> Paint {
    override fun invoke(): Paint {
        val paint = Paint()
        // Dashes and gaps are 8 pixels each, with the pattern shifted by 1 pixel.
        val pathEffect = DashPathEffect(floatArrayOf(8f, 8f), 1F)
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 1f
        paint.color = Color.parseColor("#B4BBC6")
        paint.isAntiAlias = true
        paint.pathEffect = pathEffect
        return paint
    }

}
