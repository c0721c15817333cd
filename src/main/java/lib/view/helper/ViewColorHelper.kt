package lib.view.helper

import android.view.View

/**
 * Gives a view the background drawable that carries its colour (e.g. a red or blue button shape).
 */
object ViewColorHelper {
    @JvmStatic
    fun setColor(view: View, drawableRes: Int) {
        // This replaces the whole background drawable, so the colour comes only from drawableRes.
        view.setBackgroundResource(drawableRes)
    }
}
