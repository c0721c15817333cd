/*
 * Lets the user pick an hour and minute and switch the stored autoCleanIsOpen flag on or off, in a
 * dialog 80% of the screen wide. initPickers fills year, month, day, hour and minute from the
 * current time, then fills two pickers with zero-padded items that update hour and minute as the
 * user scrolls. Confirm turns these fields into epoch seconds and passes them to the listener
 * before closing the dialog. The switch writes its new state to MmkvUtil on every tap, whether or
 * not the user confirms.
 */
package app.ui.dialog

import android.animation.AnimatorSet
import android.content.Context
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.util.config.setSafeClickListener
import com.dormevo.clean.desciption.R
import com.dormevo.clean.desciption.util.MmkvUtil
import com.dormevo.clean.desciption.util.datapicker.PickerView
import java.util.Calendar

class TimeSelectDialog(mContext: Context) : BaseDialog(mContext) {


    /**
     * The month is 1-based. Year, month and day keep the date from when the dialog opened, because
     * only hour and minute have pickers.
     */
    private var year = 0
    private var month = 0
    private var day = 0
    private var hour = 0
    private var minute = 0

    override fun getLayoutId(): Int {
        return R.layout.dialog_time_select
    }

    override fun getWidthRatio(): Float {
        return 0.8F
    }

    override fun getEnterAnimator(): AnimatorSet? {
        return null
    }

    override fun getExitAnimator(): AnimatorSet? {
        return null
    }

    override fun initViews() {
        findViewById<TextView>(R.id.tv_sure).setSafeClickListener {
            // This uses the date from when the dialog opened, so if midnight passes while it is
            // open, the result can fall on the previous day.
            val selectedTime = buildUnixSeconds(year, month, day, hour, minute)
            listener?.onClickAgree(selectedTime)
            dismiss()
        }
        // Captured by the click lambda below, so each tap flips this local value and then saves
        // it.
        var isOpen = MmkvUtil.getBoolean("autoCleanIsOpen")
        // 开关打开/关闭两种图标
        findViewById<AppCompatImageView>(R.id.im_open).setImageResource(if (isOpen) R.mipmap.auto_clean_open else R.mipmap.auto_clean_noopen)
        println("当前的开关是否开启$isOpen")
        findViewById<AppCompatImageView>(R.id.im_open).setSafeClickListener {
            isOpen = !isOpen
            findViewById<AppCompatImageView>(R.id.im_open).setImageResource(if (isOpen) R.mipmap.auto_clean_open else R.mipmap.auto_clean_noopen)
            MmkvUtil.set("autoCleanIsOpen",isOpen)

            }

        initPickers()
    }


    fun initPickers() {
         val calendar = Calendar.getInstance()
        year = Calendar.getInstance().get(Calendar.YEAR)
        // Calendar.MONTH counts from 0, so 1 is added here and buildUnixSeconds subtracts it
        // again.
        month = calendar.get(Calendar.MONTH) + 1
        day = calendar.get(Calendar.DAY_OF_MONTH)
        hour = calendar.get(Calendar.HOUR_OF_DAY)


        findViewById<PickerView>(R.id.pv_hour)
            .setItems(buildItems(24, 0))
        // The selection is passed as padded text so it matches the item strings, for example hour
        // 7 becomes "07".
        findViewById<PickerView>(R.id.pv_hour).setSelectedItem(padNumber(hour, 2))

        minute = calendar.get(Calendar.MINUTE)
        findViewById<PickerView>(R.id.pv_minute).setItems(buildItems(60, 0))
        findViewById<PickerView>(R.id.pv_minute).setSelectedItem(padNumber(minute, 2))
        // toInt parses the padded item text, so "07" becomes 7.
        findViewById<PickerView>(R.id.pv_hour).setOnSelect { _, item -> hour = item.toInt() }
        findViewById<PickerView>(R.id.pv_minute).setOnSelect { _, item -> minute = item.toInt() }
    }

    /**
     * Makes size labels counting up from start, so buildItems(24, 0) gives "00" through "23".
     */
    fun buildItems(size: Int, start: Int): List<String> {
        return ArrayList<String>().apply {
            for (i in 0 until size) add(padNumber(i + start, 2))
        }
    }

    /**
     * Adds zeros on the left until the text reaches width. For example, 5 becomes "05", while 123
     * stays "123".
     */
    fun padNumber(value: Int, width: Int): String {
        var s = value.toString()
        while (s.length < width) s = "0$s"
        return s
    }

    private fun buildUnixSeconds(
        year: Int?,
        month: Int?,
        day: Int?,
        hour: Int?,
        minute: Int?
    ): Long {
        val calendar = Calendar.getInstance()
        // clear resets every field, including seconds and milliseconds, so the result falls on an
        // exact minute. Null arguments leave their fields at the cleared defaults.
        calendar.clear()
        year?.let { calendar.set(Calendar.YEAR, it) }
        month?.let { calendar.set(Calendar.MONTH, it - 1) }
        day?.let { calendar.set(Calendar.DAY_OF_MONTH, it) }
        hour?.let { calendar.set(Calendar.HOUR_OF_DAY, it) }
        minute?.let { calendar.set(Calendar.MINUTE, it) }
        // Milliseconds are divided by 1000 to give seconds. For example, 14:30 today becomes the
        // epoch second of 14:30:00 in the device's time zone.
        return calendar.time.time / 1000
    }


    /**
     * Can be read from outside but is assigned only through setOnTimeAgreeListener.
     */
    var listener: OnTimeAgreeListener? = null
        private set

    interface OnTimeAgreeListener {
        fun onClickAgree(selectedTime: Long)
    }

    fun setOnTimeAgreeListener(listener: OnTimeAgreeListener) {
        this.listener = listener
    }
}
