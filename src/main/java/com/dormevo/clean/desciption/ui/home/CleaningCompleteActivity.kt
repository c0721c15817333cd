/*
 * Shows the result screen after a clean, with cards that lead to the other features. initView
 * reads type, withinTenMinute and rubbishNumber from the intent. It then chooses between the data
 * panel and the no-data text, hides the card of the feature that just ran, wires the buttons and
 * fills the summary texts. The deep-clean and memory buttons need a token whose isVip is not 0;
 * without one they open VipOpenConfirmActivity flagged isFromCleanComplete. The install-package
 * button has no such check. The screen registers with EventBus in initView and unregisters in
 * onDestroy.
 */
package com.dormevo.clean.desciption.ui.home

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.View

import com.dormevo.clean.desciption.R
import com.dormevo.clean.desciption.bean.MessageEvent
import com.dormevo.clean.desciption.ui.base.BaseYHActivity
import com.dormevo.clean.desciption.ui.vip.VipOpenConfirmActivity
import com.dormevo.clean.desciption.util.LRArithUtil
import com.dormevo.clean.desciption.util.MmkvUtil
import com.dormevo.clean.desciption.util.RxUtils
import com.dormevo.clean.desciption.util.StatusBarUtil

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import app.privacy.agreement.Settings2
import app.file.FileUtils
import app.file.MediaRepository
import com.bumptech.glide.Glide
import kotlinx.android.synthetic.main.activity_cleaning_complete.*
import org.jetbrains.anko.startActivity

class CleaningCompleteActivity : BaseYHActivity() {

    //深度清理传1，大文件清理传2，安装包清理传3，一键加速传4
    var type = 1

    /**
     * Only the deep-clean button sets this to true when it reopens this screen; together with type
     * 1 or 4 it shows the no-data text.
     */
    private var withinTenMinute = false
    //是否超过10分钟，true代表10分钟范围内

    private var rubbishNumber = 0.0

    override fun setLayoutId(): Int {
        return R.layout.activity_cleaning_complete
    }

    private fun setClickLisner() {
        //垃圾清理立即释放
        RxUtils.doubleClick(tv_deep_commit, object : RxUtils.OnEvent {
            override fun onEventClick() {
                // A null token counts as not VIP, just like isVip == 0.
                if (Settings2.getInstance().token == null || Settings2.getInstance().token!!.isVip == 0) {
                    //如果未开通VIP,跳转开通VIP界面
                    startActivity(Intent(this@CleaningCompleteActivity, VipOpenConfirmActivity::class.java)
                            .putExtra("isFromCleanComplete", true)//是否来自清理结果界面
                    )
                } else {
                    //已开通VIP
                    //判断距离上次清理时间
                    if (System.currentTimeMillis() / 1000 - MmkvUtil.getLong("deepCleanTime") < 10 * 60) {
                        startActivity<CleaningCompleteActivity>("type" to 1, "withinTenMinute" to true)
                    } else {
                        //重新清理
                        startActivity<ExcessiveActivity>()
                    }

                    // Only the VIP path finishes; the non-VIP path keeps this screen, so the user
                    // comes back to it from the VIP screen.
                    finish()

                }

            }
        })
        //内存加速立即释放
        RxUtils.doubleClick(tv_memory_commit, object : RxUtils.OnEvent {
            override fun onEventClick() {
                if (Settings2.getInstance().token == null || Settings2.getInstance().token!!.isVip == 0) {
                    //如果未开通VIP,跳转开通VIP界面
                    startActivity(Intent(this@CleaningCompleteActivity, VipOpenConfirmActivity::class.java)
                            .putExtra("isFromCleanComplete", true)//是否来自清理结果界面
                    )
                } else {
                    //已开通VIP跳转加速界面
                    startActivity<ExcessiveActivity>("type" to 4)
                    // Type 4 makes ExcessiveActivity go on to PhoneSpeedActivity when its count
                    // ends.
                    finish()
                }

            }
        })
        //安装包清理立即释放
        RxUtils.doubleClick(tv_install_package_commit, object : RxUtils.OnEvent {
            override fun onEventClick() {
                //进入安装包界面
                startActivity<LargeFileAndInstallPackageCleanActivity>("type" to 3)
                finish()
            }
        })
        //返回键
        RxUtils.doubleClick(iv_com_back, object : RxUtils.OnEvent {
            override fun onEventClick() {
                onBackPressed()
            }
        })

    }


    /**
     * Hides the card of the feature that just ran: type 1 hides deep clean, 3 hides the
     * install-package card and 4 hides memory. Type 2 shows all three cards. Any other value
     * leaves the title and the cards as the layout set them.
     */
    @SuppressLint("SetTextI18n")
    private fun setViewShowOrGone() {
        //用户点击哪个功能就显示什么内容
        when (type) {
            1 -> {
                //深度清理界面
                tv_common_title.text = "深度清理"
                //根据功能显示隐藏内容
                cl_deep.visibility = View.GONE
                cl_memory.visibility = View.VISIBLE
                cl_install_package.visibility = View.VISIBLE
            }
            2 -> {
                //大文件清理
                tv_common_title.text = "大文件清理"
                //根据功能显示隐藏内容
                cl_deep.visibility = View.VISIBLE
                cl_memory.visibility = View.VISIBLE
                cl_install_package.visibility = View.VISIBLE
            }
            3 -> {
                //安装包清理
                tv_common_title.text = "安装包清理"
                //根据功能显示隐藏内容

                cl_deep.visibility = View.VISIBLE
                cl_memory.visibility = View.VISIBLE
                cl_install_package.visibility = View.GONE
            }
            4 -> {
                //一键加速
                tv_common_title.text = "一键加速"
                //根据功能显示隐藏内容

                cl_deep.visibility = View.VISIBLE
                cl_memory.visibility = View.GONE
                cl_install_package.visibility = View.VISIBLE
            }
        }
    }


    /**
     * Adds up the size of every item that MediaRepository returns for query 1. An empty list gives
     * 0, which formatSize then shows.
     */
    fun getPkgNumber(): Long {
        val mediaRepository = MediaRepository.getInstance(this)
        val mediaItems = mediaRepository.getMediaItems(1)
        var dataTotal: Long = 0
        for (item in mediaItems) {
            dataTotal = item.size + dataTotal
        }
        return dataTotal
    }

    @SuppressLint("SetTextI18n")
    override fun initView(savedInstanceState: Bundle?) {
        MmkvUtil.set("isFirst", true)
        EventBus.getDefault().register(this)
        StatusBarUtil.setPaddingSmart(this, rl_com_title)
        type = intent.getIntExtra("type", 1)
        withinTenMinute = intent.getBooleanExtra("withinTenMinute", false)
        rubbishNumber = intent.getDoubleExtra("rubbishNumber", 0.0)

        // Only the deep-clean and speed-up types can show the no-data state; types 2 and 3 always
        // show the data panel.
        if ((type == 1 || type == 4) && withinTenMinute) {
            //深度清理界面提示暂无数据
            rl_have_data.visibility = View.GONE
            tv_no_data.visibility = View.VISIBLE
        } else {
            rl_have_data.visibility = View.VISIBLE
            tv_no_data.visibility = View.GONE
        }

        setViewShowOrGone()

        setClickLisner()

        //随机值范围为：(0~1) * 1024*1024*1024(1G) + 100
        val collectText = "已发现<font color='" + "#F02525" + "'>" +
                FileUtils.formatSize(LRArithUtil.round((1024 * 1024 * 1024 * Math.random() + 100), 1).toLong()) +
                "</font>" + "垃圾"
        // The size in collectText is 1024³ × Math.random() + 100, rounded to one decimal and then
        // cut to a Long. For example, a random value of 0.5 gives 536870912 + 100 = 536871012
        // bytes before formatSize. The Int product 1073741824 stays below Int.MAX_VALUE, and
        // multiplying by a Double makes the rest floating point.
        tv_sum_number.text = Html.fromHtml(collectText);

        // (0..10).random() includes both ends, so the shown usage is a whole percentage from 60 to
        // 70.
        val memoryText = "内存占用<font color='" + "#F02525" + "'>" +
                (60 + (0..10).random()) + "%</font>"

        tv_memory_scale.text = Html.fromHtml(memoryText)
        //安装包大小
        tv_pkg_number.text = "${FileUtils.formatSize(getPkgNumber())}待清理"
    }


    /**
     * Pauses Glide requests tied to this activity as it leaves.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
        Glide.with(this@CleaningCompleteActivity).pauseRequests()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register in initView, so the bus does not keep a reference to a destroyed
        // activity.
        EventBus.getDefault().unregister(this)//界面销毁的时候解注册
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(messageEvent: MessageEvent) {
        when (messageEvent.code) {
            "vip_open_success",
            "update_user_date" -> {
            }
        }
    }

    override fun initData() {
    }


}
