/*
 * Clickable text span that keeps default link drawing but removes the underline; each subclass
 * must supply onClick.
 */
package clickspan

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/**
 *@description: 没有下划线
 */
abstract class NoUnderlineClickableSpan: ClickableSpan() {
    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = false
    }

    abstract override fun onClick(widget: View)
}
