package OooOOO.OooO00o.OooO00o

import android.content.res.ColorStateList
import android.widget.RadioButton
import androidx.core.view.ViewCompat

/**
 * Colours a feedback-type option: its background is tinted with the given colour (the chosen
 * option blue, the others white).
 */
object OooOO0_2 {
    @JvmStatic
    fun OooO0O0(radioButton: RadioButton, color: Int) {
        ViewCompat.setBackgroundTintList(radioButton, ColorStateList.valueOf(color))
    }
}
