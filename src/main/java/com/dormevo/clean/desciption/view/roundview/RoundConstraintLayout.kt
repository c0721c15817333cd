/*
 * Lets a RoundViewDelegate, built from the XML attributes, shape this ConstraintLayout. After each
 * layout the delegate's radius becomes half the height in circle mode, or is reset otherwise.
 * Measuring can be forced square using the size from the previous pass.
 */
package com.dormevo.clean.desciption.view.roundview

import lib.widget.round.round.view.delegate.RoundViewDelegate

import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout

class RoundConstraintLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context,attrs,defStyleAttr){
    val delegate:RoundViewDelegate
    init {
        delegate= RoundViewDelegate(this,context,attrs)
    }
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (delegate.isCircle()){
            // For example, a height of 120 gives a radius of 60.
            delegate.setRadius(height/2)
        }else{
            delegate.resetRadius()
        }
    }
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (delegate.isSquare()) {
            // Width and height are 0 before the first layout, so the first pass uses the parent's
            // specs. Later, a 300x200 view is measured as an exact 300x300.
            if (width > 0 && height > 0) {
                val myMeasureSpec: Int = MeasureSpec.makeMeasureSpec(width.coerceAtLeast(height), MeasureSpec.EXACTLY)
                super.onMeasure(myMeasureSpec, myMeasureSpec)
                return
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
