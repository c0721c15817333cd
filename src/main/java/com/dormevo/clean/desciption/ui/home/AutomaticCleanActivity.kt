/*
 * Shows cleaning statistics read from CleanNumberSaveLocalUtils: today's total freed, the amounts
 * for three types as progress bars, and a five-day line chart. initView sets up the status bar and
 * wires the back and settings buttons. Settings opens a time dialog, and the chosen time is saved
 * under "autoCleanTime". When "autoCleanIsOpen" is set, the time is also posted on EventBus as
 * AutoCleanData, so a subscriber can act on it. onNewIntent runs initData again, so a reused
 * instance shows current numbers.
 */
package com.dormevo.clean.desciption.ui.home

import app.file.FileUtils
import renvetec.ChartBean
import app.ui.dialog.TimeSelectDialog

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.dormevo.clean.desciption.R
import com.dormevo.clean.desciption.ui.base.BaseYHActivity
import com.dormevo.clean.desciption.util.CleanNumberSaveLocalUtils
import com.dormevo.clean.desciption.util.DateUtil
import com.dormevo.clean.desciption.util.RxUtils
import com.dormevo.clean.desciption.util.StatusBarUtil
import com.dormevo.clean.desciption.util.MmkvUtil

import org.greenrobot.eventbus.EventBus
import com.dormevo.clean.desciption.bean.AutoCleanData

import kotlinx.android.synthetic.main.activity_automatic_clean.*

import java.math.BigDecimal

class AutomaticCleanActivity : BaseYHActivity(), View.OnClickListener {
    /**
     * Builds five chart points, oldest first: four days before today down to today. Each point
     * carries an MM-dd label, the day's total as a BigDecimal for plotting, and the same total
     * formatted as a size string.
     */
    private fun setChartData(){
        val list = ArrayList<ChartBean>()
        list.add(
            ChartBean(
                DateUtil.getBeforeDayMd(4, "MM-dd"),
                BigDecimal(CleanNumberSaveLocalUtils.getOneDayCleanSumNumebr(4)),FileUtils.formatSize(CleanNumberSaveLocalUtils.getOneDayCleanSumNumebr(4).toLong())
            )
        )
        list.add(
            ChartBean(
                DateUtil.getBeforeDayMd(3, "MM-dd"),
                BigDecimal(CleanNumberSaveLocalUtils.getOneDayCleanSumNumebr(3)),FileUtils.formatSize(CleanNumberSaveLocalUtils.getOneDayCleanSumNumebr(3).toLong())

            )
        )
        list.add(
            ChartBean(
                DateUtil.getBeforeDayMd(2, "MM-dd"),
                BigDecimal(CleanNumberSaveLocalUtils.getOneDayCleanSumNumebr(2)),FileUtils.formatSize(CleanNumberSaveLocalUtils.getOneDayCleanSumNumebr(2).toLong())

            )
        )
        list.add(
            ChartBean(
                DateUtil.getBeforeDayMd(1, "MM-dd"),
                BigDecimal(CleanNumberSaveLocalUtils.getOneDayCleanSumNumebr(1)),FileUtils.formatSize(CleanNumberSaveLocalUtils.getOneDayCleanSumNumebr(1).toLong())

            )
        )
        list.add(
            ChartBean(
                DateUtil.getBeforeDayMd(0, "MM-dd"),
                BigDecimal(CleanNumberSaveLocalUtils.getOneDayCleanSumNumebr(0)),FileUtils.formatSize(CleanNumberSaveLocalUtils.getOneDayCleanSumNumebr(0).toLong())

            )
        )
        // Assigning mData replaces whatever the chart held before.
        lineChartView.mData=list
    }
    override fun initData() {
        // The largest of the three type totals counts as 100 percent for every bar.
        val max = getMax(CleanNumberSaveLocalUtils.getThatDayTypeNumber(0), CleanNumberSaveLocalUtils.getThatDayTypeNumber(1),CleanNumberSaveLocalUtils.getThatDayTypeNumber(2))
        // Each bar shows its type's share of the largest. For totals 200, 50 and 100, the bars get
        // 100, 25 and 50; the division is done in Double and truncated by toInt.
        pb_system.progress=(CleanNumberSaveLocalUtils.getThatDayTypeNumber(0)/max*100).toInt()
        pb_install_package.progress=(CleanNumberSaveLocalUtils.getThatDayTypeNumber(1)/max*100).toInt()
        pb_memory.progress=(CleanNumberSaveLocalUtils.getThatDayTypeNumber(2)/max*100).toInt()
        setChartData()
        // Today's total is split into a number view and a separate unit view.
        number.text=FileUtils.formatSizeNoUnit(CleanNumberSaveLocalUtils.getOneDayCleanSumNumebr(0).toLong())
        tv_unit.text=FileUtils.getSizeUnit(CleanNumberSaveLocalUtils.getOneDayCleanSumNumebr(0).toLong())
        // Builds a line such as "MM月dd日累计释放：" followed by today's formatted total.
        tv_clean_number.text= DateUtil.getBeforeDayMd(0, "MM月dd日") + "累计释放：" + FileUtils.formatSize(
            CleanNumberSaveLocalUtils.getOneDayCleanSumNumebr(0).toLong()
        )
        system_number.text=FileUtils.formatSize(CleanNumberSaveLocalUtils.getThatDayTypeNumber(0).toLong())
        install_package_number.text=FileUtils.formatSize(CleanNumberSaveLocalUtils.getThatDayTypeNumber(1).toLong())
        memory_number.text=FileUtils.formatSize(CleanNumberSaveLocalUtils.getThatDayTypeNumber(2).toLong())

    }
    /**
     * Returns the greatest of the three; for example, getMax(3.0, 7.0, 5.0) gives 7.0. A NaN in b
     * or c fails both comparisons and is ignored, while a NaN in a is kept unless b or c tests
     * greater.
     */
    fun getMax(a:Double, b:Double, c:Double):Double{
        var max = a
        if (b > max){
            max = b
        }
        if (c> max){
            max = c
        }
        return max
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, rl_waste)
        StatusBarUtil.darkMode(this, false)
        setClickLisner()
    }
    private fun setClickLisner() {
        RxUtils.doubleClick(im_finish
            , object : RxUtils.OnEvent{
                override fun onEventClick() {
                    this@AutomaticCleanActivity.onBackPressed()
                }
            }
        )
        RxUtils.doubleClick(im_setting,
            object : RxUtils.OnEvent{
                override fun onEventClick() {
                    showDialog()
                }
            }
        )
    }
    private fun showDialog() {
        var dialog = TimeSelectDialog(this)
        dialog.setOnTimeAgreeListener(object : TimeSelectDialog.OnTimeAgreeListener {
            override fun onClickAgree(time: Long) {
                // The time is always stored, but the event is only posted when auto clean is
                // switched on.
                MmkvUtil.set("autoCleanTime",time)
                if (MmkvUtil.getBoolean("autoCleanIsOpen")){
                    EventBus.getDefault().post(AutoCleanData(time))
                }
            }
        })
        dialog.show()
    }
    override fun setLayoutId(): Int {
        return R.layout.activity_automatic_clean
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    /**
     * No view ids are handled here; the buttons get their clicks through RxUtils.doubleClick.
     */
    override fun onClick(v: View?) {
        when(v?.id){
        }
    }

    /**
     * Reloads all bars, labels and the chart when the activity is brought back with a new intent.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        initData()
    }
}
