/*
 * Shows the loading layout with a width ratio of 0, no enter or exit animator and no view setup,
 * so the layout appears exactly as inflated.
 */
package app.ui.dialog

import android.animation.AnimatorSet
import android.content.Context
import com.dormevo.clean.desciption.R

class EmptyDialog(mcontext: Context) : BaseDialog(mcontext) {
    override fun getWidthRatio(): Float {
        return 0f
    }

    override fun getEnterAnimator(): AnimatorSet? {
        return null
    }

    override fun getExitAnimator(): AnimatorSet? {
        return null
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_loading
    }

    override fun initViews() {

    }

}
