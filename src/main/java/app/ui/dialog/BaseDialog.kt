/*
 * A base for modal dialogs, where each subclass supplies a layout id, its view setup, a width
 * ratio and optional enter and exit animators. onCreate inflates the layout on a transparent,
 * untitled window that cannot be cancelled, keeps the display metrics and then calls initViews.
 * onAttachedToWindow sizes the window width from those metrics and starts the enter animation, so
 * it depends on onCreate having set displayMetrics first. dismiss plays the exit animator and
 * closes the window through dismissImmediately only when that animator ends or is cancelled, or at
 * once when there is no animator.
 */
package app.ui.dialog

import android.animation.Animator
import android.animation.AnimatorSet
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.ViewGroup
import android.view.Window
import androidx.annotation.LayoutRes
import com.dormevo.clean.desciption.R

abstract class BaseDialog(context: Context) : Dialog(context, R.style.my_dialog) {
    private var exitAnimator: AnimatorSet? = null

    private var widthRatio = 1.0f
    var dialogWidth = 0
    private var enterAnimator: AnimatorSet? = null

    private val context: Context = context

    var displayMetrics: DisplayMetrics? = null
    @LayoutRes
    abstract fun getLayoutId(): Int
    abstract fun initViews()
    abstract fun getWidthRatio(): Float

    abstract fun getEnterAnimator(): AnimatorSet?
    abstract fun getExitAnimator(): AnimatorSet?


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A layout id of zero or less fails here, before any content is set.
        if (getLayoutId() <= 0) {
            throw RuntimeException("layout resId undefind")
        }
        // Android requires window features to be requested before setContentView adds content, so
        // this call has to come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(getLayoutId())
        val window = window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The back key and touches outside the dialog cannot close it, so it closes only through
        // dismiss or dismissImmediately.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        val resources = context.resources
        displayMetrics = resources.displayMetrics
        initViews()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val winWindow = window!!
        // For a screen 1080 pixels wide and a ratio of 0.8, the width becomes 864 pixels, with
        // toInt truncating the float product.
        widthRatio = getWidthRatio()
        // 比例为0时宽度自适应内容
        dialogWidth =
            if (widthRatio == 0.0f) ViewGroup.LayoutParams.WRAP_CONTENT else (displayMetrics!!.widthPixels * widthRatio).toInt()
        val params = winWindow.attributes
        params.width = dialogWidth
        winWindow.attributes = params
        enterAnimator = getEnterAnimator()
        // Only cancellation matters here: a cancelled enter animation closes the dialog at once,
        // with no exit animation.
        enterAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
            }

            override fun onAnimationEnd(animator: Animator) {}
            override fun onAnimationCancel(animator: Animator) {
                dismissImmediately()
            }

            override fun onAnimationRepeat(animator: Animator) {}
        })
        enterAnimator?.start()
    }


    override fun dismiss() {
        // The animator is fetched again on every call, so a subclass can return a different set
        // each time.
        exitAnimator = getExitAnimator()
        if (exitAnimator == null) {
            dismissImmediately()
            return
        }
        exitAnimator?.addListener(object : Animator.AnimatorListener{
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                dismissImmediately()
            }
            override fun onAnimationCancel(animation: Animator) {
                dismissImmediately()
            }
            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        exitAnimator?.start()
    }

    /**
     * Calls Dialog.dismiss directly, which skips the animated dismiss override in this class.
     */
    fun dismissImmediately() {
        super.dismiss()
    }

}
