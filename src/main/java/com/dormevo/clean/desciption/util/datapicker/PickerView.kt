package com.dormevo.clean.desciption.util.datapicker

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs
import kotlin.math.min

/**
 * Wheel picker: the selected item sits in the middle, its neighbours above and below grow smaller
 * and fainter. Dragging moves the wheel; on release it rests on the nearest item and reports it.
 */
class PickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val items = ArrayList<String>()
    private var selectedIndex = 0
    private var indexAtDown = 0
    // drag distance of the middle item from the centre line, in px
    private var offsetY = 0f
    private var lastY = 0f
    private var onSelect: ((Int, String) -> Unit)? = null

    private val density = resources.displayMetrics.density
    private val itemHeight = 36 * density
    private val maxTextSize = 20 * density
    private val minTextSize = 13 * density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        color = 0xFF333333.toInt()
    }

    fun setItems(list: List<String>) {
        items.clear()
        items.addAll(list)
        // New items reset the selection to the first one without calling onSelect.
        selectedIndex = 0
        offsetY = 0f
        invalidate()
    }

    fun setSelectedItem(item: String) {
        val index = items.indexOf(item)
        // An item not in the list leaves the selection unchanged; onSelect is not called either
        // way.
        if (index >= 0) {
            selectedIndex = index
            offsetY = 0f
            invalidate()
        }
    }

    fun setOnSelect(listener: (Int, String) -> Unit) {
        onSelect = listener
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = resolveSize((80 * density).toInt(), widthMeasureSpec)
        // The default height fits five rows: the selected one and two on each side.
        val height = resolveSize((itemHeight * 5).toInt(), heightMeasureSpec)
        setMeasuredDimension(width, height)
    }

    override fun onDraw(canvas: Canvas) {
        if (items.isEmpty()) return
        val centerY = height / 2f
        // Rows from centre to edge plus one, so the row sliding in during a drag is also drawn; a
        // five-row height gives 2 + 1 = 3.
        val half = (height / itemHeight / 2).toInt() + 1
        for (d in -half..half) {
            val index = selectedIndex + d
            if (index < 0 || index >= items.size) continue
            val y = centerY + d * itemHeight + offsetY
            // 0 on the centre line, 1 at the top or bottom edge
            val distance = min(1f, abs(y - centerY) / centerY)
            // Text shrinks from 20 dp at the centre to 13 dp at the edge, and alpha falls from 255
            // to 63.
            paint.textSize = maxTextSize - (maxTextSize - minTextSize) * distance
            paint.alpha = (255 * (1f - 0.75f * distance)).toInt()
            val metrics = paint.fontMetrics
            // ascent is negative, so subtracting half of ascent plus descent centres the glyphs on
            // y.
            canvas.drawText(items[index], width / 2f, y - (metrics.ascent + metrics.descent) / 2, paint)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // With no items, touches are not taken and reach the parent.
        if (items.isEmpty()) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Keeps a scrolling parent from taking over the vertical drag.
                parent?.requestDisallowInterceptTouchEvent(true)
                lastY = event.y
                // Remembered so that onSelect fires only when the drag ends on a different item.
                indexAtDown = selectedIndex
            }
            MotionEvent.ACTION_MOVE -> {
                offsetY += event.y - lastY
                lastY = event.y
                // dragging down brings the items above into the middle
                while (offsetY > itemHeight / 2 && selectedIndex > 0) {
                    selectedIndex--
                    offsetY -= itemHeight
                }
                while (offsetY < -itemHeight / 2 && selectedIndex < items.size - 1) {
                    selectedIndex++
                    offsetY += itemHeight
                }
                // At the first or last item the loops stop, so this keeps the end item within half
                // a row of the centre.
                offsetY = offsetY.coerceIn(-itemHeight / 2, itemHeight / 2)
                invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Snaps straight onto the nearest row, with no settle animation.
                offsetY = 0f
                invalidate()
                if (selectedIndex != indexAtDown) {
                    onSelect?.invoke(selectedIndex, items[selectedIndex])
                }
            }
        }
        // Returning true after DOWN keeps MOVE and UP events coming to this view.
        return true
    }
}
