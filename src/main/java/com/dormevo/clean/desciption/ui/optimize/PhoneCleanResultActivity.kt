/*
 * Shows the result screen after a phone optimization task and offers follow-up tasks in a list.
 * The integer extra clean_type (default 1) is read in initView into cleanType, which picks the
 * title, message, tip and icon layout, and which getData then reads to build the matching
 * suggestions for the RecyclerView. Tapping a suggestion dispatches on its phoneOptimizeId: some
 * entries check the VIP flag on Settings2's token, some reopen this screen when a recent clean
 * time is stored, and each branch that starts a follow-up task also finishes this activity, while
 * the VIP prompt leaves it open. The activity registers with EventBus in initView and unregisters
 * in onDestroy.
 */
package com.dormevo.clean.desciption.ui.optimize

import app.privacy.agreement.Settings2
import app.util.config.checkPermission

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dormevo.clean.desciption.R
import com.dormevo.clean.desciption.adapter.ResultAdapter
import com.dormevo.clean.desciption.bean.MessageEvent
import com.dormevo.clean.desciption.bean.PhoneOptimizeListBean
import com.dormevo.clean.desciption.ui.base.BaseYHActivity
import com.dormevo.clean.desciption.ui.vip.VipOpenConfirmActivity
import com.dormevo.clean.desciption.util.MmkvUtil
import com.dormevo.clean.desciption.util.RxUtils
import com.dormevo.clean.desciption.util.StatusBarUtil

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.dip
import org.jetbrains.anko.internals.AnkoInternals

class PhoneCleanResultActivity : BaseYHActivity() {
    private var resultAdapter: ResultAdapter? = null
    /**
     * Starts at 1, the same value initView uses when the clean_type extra is absent, so both paths
     * give the case 1 layout and suggestions.
     */
    private var cleanType = 1
    /**
     * Supplies the layout resource that BaseYHActivity works with; every findViewById below
     * depends on the ids in this layout.
     */
    override fun setLayoutId(): Int {
        return R.layout.activity_phone_clean_result
    }

    /**
     * Builds the suggestions for the current cleanType, so it must run after initView has read the
     * extra. For example, cleanType 5 yields two entries with leading numbers 2 and 3, inside the
     * 1 to 6 range the click listener dispatches on. A cleanType outside 1 to 6 matches no branch
     * and returns an empty list, so the RecyclerView shows nothing.
     */
    private fun getData(): MutableList<PhoneOptimizeListBean> {
        val list = ArrayList<PhoneOptimizeListBean>()
        list.clear()
        when (cleanType) {
            1 -> list.add(PhoneOptimizeListBean(5, R.mipmap.icon_sjqh, "手机清灰", "高频震动，排出灰尘", true))
            2 -> {
                list.add(PhoneOptimizeListBean(3, R.mipmap.icon_dspzq, "短视频专清", "全面检索系统垃圾，一键清除", false))
                list.add(PhoneOptimizeListBean(6, R.mipmap.icon_sjps, "手机排水", "声波清理，排出小水珠", true))
            }
            3 -> {
                list.add(PhoneOptimizeListBean(5, R.mipmap.icon_sjqh, "手机清灰", "高频震动，排出灰尘", true))
                list.add(PhoneOptimizeListBean(4, R.mipmap.icon_wfyh, "WiFi优化", "帮您找到空闲WiFi信道", false))
            }
            4 -> {
                list.add(PhoneOptimizeListBean(5, R.mipmap.icon_sjqh, "手机清灰", "高频震动，排出灰尘", true))
                list.add(PhoneOptimizeListBean(1, R.mipmap.icon_yjyh, "一键优化", "一键优化手机，又快又好", true))
            }
            5 -> {
                list.add(PhoneOptimizeListBean(2, R.mipmap.icon_wxzq, "微信专清", "全面检测微信，智能清理", false))
                list.add(PhoneOptimizeListBean(3, R.mipmap.icon_dspzq, "短视频专清", "全面检索系统垃圾，一键清除", false))
            }
            6 -> {
                list.add(PhoneOptimizeListBean(5, R.mipmap.icon_sjqh, "手机清灰", "高频震动，排出灰尘", true))
                list.add(PhoneOptimizeListBean(4, R.mipmap.icon_wfyh, "WiFi优化", "帮您找到空闲WiFi信道", false))
            }
        }
        return list
    }

    @SuppressLint("SetTextI18n", "UseCompatLoadingForDrawables")
    override fun initView(savedInstanceState: Bundle?) {
        // Registration needs at least one @Subscribe method on this class, which onEvent supplies;
        // the matching unregister is in onDestroy.
        EventBus.getDefault().register(this)
        StatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_phone_clean_result_top))
        StatusBarUtil.darkMode(this, true)
        if (intent != null) {
            // Read before any view setup because both the when below and getData depend on it.
            cleanType = intent.getIntExtra("clean_type", 1)
            when (cleanType) {
                1 -> {
                    findViewById<TextView>(R.id.tv_phone_clean_result_title).text = "一键优化"
                    // The range is inclusive, so the text is one of 94 to 97 followed by the score
                    // suffix, for example "96分".
                    findViewById<TextView>(R.id.tv_phone_clean_result_message).text = (94..97).random().toString() + "分"
                    findViewById<TextView>(R.id.tv_phone_clean_result_message).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 34f)
                    // The cast requires the message view's parent to be a RelativeLayout; any
                    // other parent type throws ClassCastException here and in each case below.
                    val layoutParams = findViewById<TextView>(R.id.tv_phone_clean_result_message).layoutParams as RelativeLayout.LayoutParams
                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
                    layoutParams.topMargin = dip(4)
                    // The params object is changed in place, and reassigning it makes the view
                    // request a new layout so the added rule and margin take effect.
                    findViewById<TextView>(R.id.tv_phone_clean_result_message).layoutParams = layoutParams
                    // The text is centred with no leading icon in this case, so any compound
                    // drawables are cleared.
                    findViewById<TextView>(R.id.tv_phone_clean_result_message).setCompoundDrawablesRelative(null, null, null, null)
                    findViewById<TextView>(R.id.tv_phone_clean_result_message).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_phone_clean_result_tip).text = "优化完成，您的手机状态已是最佳\nWiFi信道已为最佳"
                    findViewById<TextView>(R.id.tv_phone_clean_result_tip).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
                    findViewById<TextView>(R.id.tv_phone_clean_result_tip).visibility = View.VISIBLE
                }
                2 -> {
                    findViewById<TextView>(R.id.tv_phone_clean_result_title).text = "微信专清"
                    // The size arrives as a ready-made string. When the click listener reopens
                    // this screen on its recent-clean path, it passes only clean_type, so
                    // cleanSize is null and the already-clean message and icon are shown.
                    val cleanSize = intent.getStringExtra("cleanSize")
                    findViewById<TextView>(R.id.tv_phone_clean_result_message).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
                    val layoutParams = findViewById<TextView>(R.id.tv_phone_clean_result_message).layoutParams as RelativeLayout.LayoutParams
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START)
                    // A val assigned in both branches, so the compiler ensures an icon exists
                    // before setBounds is called.
                    val imgRes: Drawable
                    if (cleanSize != null) {
                        findViewById<TextView>(R.id.tv_phone_clean_result_message).text = "本次清理微信$cleanSize"
                        imgRes = resources.getDrawable(R.mipmap.icon_complete, null)
                    } else {
                        findViewById<TextView>(R.id.tv_phone_clean_result_message).text = "手机已经很干净了"
                        imgRes = resources.getDrawable(R.mipmap.icon_clean_perform, null)
                    }
                    // setCompoundDrawablesRelative draws with the drawable's existing bounds, so
                    // without this the icon would have zero size and not appear.
                    imgRes.setBounds(0, 0, imgRes.intrinsicWidth, imgRes.intrinsicHeight)
                    findViewById<TextView>(R.id.tv_phone_clean_result_message).layoutParams = layoutParams
                    findViewById<TextView>(R.id.tv_phone_clean_result_message).setCompoundDrawablesRelative(imgRes, null, null, null)
                    findViewById<TextView>(R.id.tv_phone_clean_result_message).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_phone_clean_result_tip).visibility = View.GONE
                }
                3 -> {
                    findViewById<TextView>(R.id.tv_phone_clean_result_title).text = "短视频专清"
                    // Same flow as case 2, with the short-video wording for the message.
                    val cleanSize = intent.getStringExtra("cleanSize")
                    findViewById<TextView>(R.id.tv_phone_clean_result_message).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
                    val layoutParams = findViewById<TextView>(R.id.tv_phone_clean_result_message).layoutParams as RelativeLayout.LayoutParams
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START)
                    val imgRes: Drawable
                    if (cleanSize != null) {
                        findViewById<TextView>(R.id.tv_phone_clean_result_message).text = "本次清理短视频$cleanSize"
                        imgRes = resources.getDrawable(R.mipmap.icon_complete, null)
                    } else {
                        findViewById<TextView>(R.id.tv_phone_clean_result_message).text = "手机已经很干净了"
                        imgRes = resources.getDrawable(R.mipmap.icon_clean_perform, null)
                    }
                    imgRes.setBounds(0, 0, imgRes.intrinsicWidth, imgRes.intrinsicHeight)
                    findViewById<TextView>(R.id.tv_phone_clean_result_message).layoutParams = layoutParams
                    findViewById<TextView>(R.id.tv_phone_clean_result_message).setCompoundDrawablesRelative(imgRes, null, null, null)
                    findViewById<TextView>(R.id.tv_phone_clean_result_message).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_phone_clean_result_tip).visibility = View.GONE
                }
                4 -> {
                    findViewById<TextView>(R.id.tv_phone_clean_result_title).text = "WiFi优化"
                    // Case 4 centres the message with no icon and reuses the tip view, enlarged to
                    // 34dp, to show the value under it.
                    findViewById<TextView>(R.id.tv_phone_clean_result_message).text = "检测完成，推荐将路由器信道设置为"
                    findViewById<TextView>(R.id.tv_phone_clean_result_message).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
                    val layoutParams = findViewById<TextView>(R.id.tv_phone_clean_result_message).layoutParams as RelativeLayout.LayoutParams
                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
                    findViewById<TextView>(R.id.tv_phone_clean_result_message).layoutParams = layoutParams
                    findViewById<TextView>(R.id.tv_phone_clean_result_message).setCompoundDrawablesRelative(null, null, null, null)
                    findViewById<TextView>(R.id.tv_phone_clean_result_message).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_phone_clean_result_tip).text = "165"
                    findViewById<TextView>(R.id.tv_phone_clean_result_tip).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 34f)
                    findViewById<TextView>(R.id.tv_phone_clean_result_tip).visibility = View.VISIBLE
                }
                5 -> {
                    findViewById<TextView>(R.id.tv_phone_clean_result_title).text = "手机清灰"
                    findViewById<TextView>(R.id.tv_phone_clean_result_message).text = "手机清灰已完成"
                    findViewById<TextView>(R.id.tv_phone_clean_result_message).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
                    val layoutParams = findViewById<TextView>(R.id.tv_phone_clean_result_message).layoutParams as RelativeLayout.LayoutParams
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START)
                    // Cases 5 and 6 read no size extra and always show the completion icon.
                    val imgRes = resources.getDrawable(R.mipmap.icon_complete, null)
                    imgRes.setBounds(0, 0, imgRes.intrinsicWidth, imgRes.intrinsicHeight)
                    findViewById<TextView>(R.id.tv_phone_clean_result_message).layoutParams = layoutParams
                    findViewById<TextView>(R.id.tv_phone_clean_result_message).setCompoundDrawablesRelative(imgRes, null, null, null)
                    findViewById<TextView>(R.id.tv_phone_clean_result_message).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_phone_clean_result_tip).visibility = View.GONE
                }
                6 -> {
                    findViewById<TextView>(R.id.tv_phone_clean_result_title).text = "手机排水"
                    findViewById<TextView>(R.id.tv_phone_clean_result_message).text = "手机排水已完成"
                    findViewById<TextView>(R.id.tv_phone_clean_result_message).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
                    val layoutParams = findViewById<TextView>(R.id.tv_phone_clean_result_message).layoutParams as RelativeLayout.LayoutParams
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START)
                    val imgRes = resources.getDrawable(R.mipmap.icon_complete, null)
                    imgRes.setBounds(0, 0, imgRes.intrinsicWidth, imgRes.intrinsicHeight)
                    findViewById<TextView>(R.id.tv_phone_clean_result_message).layoutParams = layoutParams
                    findViewById<TextView>(R.id.tv_phone_clean_result_message).setCompoundDrawablesRelative(imgRes, null, null, null)
                    findViewById<TextView>(R.id.tv_phone_clean_result_message).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_phone_clean_result_tip).visibility = View.GONE
                }
            }
        }
        // The adapter must be attached before data is pushed through setList.
        resultAdapter = ResultAdapter()
        findViewById<RecyclerView>(R.id.rv_phone_clean_result).adapter = resultAdapter
        findViewById<RecyclerView>(R.id.rv_phone_clean_result).layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // getData reads cleanType, which the when above has already set from the intent.
        resultAdapter!!.setList(getData())
        // The listener receives the tapped bean as it, and the branch is chosen by its
        // phoneOptimizeId; ids outside 1 to 6 do nothing.
        resultAdapter!!.setOnItemClickListener {
            // Built on every tap and used only by the id 1 branch; ids 2 and 3 build their own
            // identical arrays.
            val permission = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
            when (it.phoneOptimizeId) {
                1 -> {
                    // A null token counts as non-VIP, so the null check must come before the
                    // isVip read to avoid a null dereference.
                    if (Settings2.getInstance().token == null || Settings2.getInstance().token.isVip == 0) {
                        // The VIP prompt is started without finishing, so leaving it returns the
                        // user to this result screen.
                        startActivity(Intent(this, VipOpenConfirmActivity::class.java).putExtra("isFromCleanComplete", true))
                    } else {
                        // Starting the next screen and finishing this one happen only inside the
                        // block given to checkPermission, so whether they run depends on that
                        // helper.
                        checkPermission(this, *permission) {
                            startActivity(Intent(this, OnekeyOptimizeActivity::class.java))
                            finish()
                        }
                    }
                }
                2 -> {
                    //微信专清
                    val now = System.currentTimeMillis() / 1000
                    // now is in seconds, and 60 * 10 = 600 is compared in that unit. For example,
                    // a stored 1000 and a now of 1500 give 500 < 600, so the result page is
                    // reopened instead of running a new scan.
                    val cleanedRecently = now - MmkvUtil.getLong("weixinCleanTime") < (60 * 10)
                    if (cleanedRecently) {//10分钟内跳转清理结果页面
                        // Anko turns the pair into an intent extra, so the new instance gets
                        // clean_type 2 and no cleanSize; finishing afterwards keeps only one
                        // result screen on the stack.
                        AnkoInternals.internalStartActivity(
                            this,
                            PhoneCleanResultActivity::class.java,
                            arrayOf(Pair("clean_type", 2))
                        )
                        finish()
                    } else {
                        checkPermission(
                            this,
                            *arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        ) {
                            startActivity(Intent(this, WeixinOptimizeLoadingActivity::class.java))
                            finish()
                        }
                    }
                }
                3 -> {
                    //短视频专清
                    val now = System.currentTimeMillis() / 1000
                    // Same time window as id 2, but it reads the videoCleanTime key and reopens
                    // with clean_type 3.
                    val cleanedRecently = now - MmkvUtil.getLong("videoCleanTime") < (60 * 10)
                    if (cleanedRecently) {//10分钟内跳转清理结果页面
                        AnkoInternals.internalStartActivity(
                            this,
                            PhoneCleanResultActivity::class.java,
                            arrayOf(Pair("clean_type", 3))
                        )
                        finish()
                    } else {
                        checkPermission(
                            this,
                            *arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        ) {
                            startActivity(Intent(this, VideoOptimizeLoadingActivity::class.java))
                            finish()
                        }
                    }
                }
                4 -> {
                    //WiFi优化
                    startActivity(Intent(this, WifiOptimizeActivity::class.java))
                    finish()
                }
                5 -> {
                    //手机清灰
                    if (Settings2.getInstance().token == null || Settings2.getInstance().token.isVip == 0) {
                        startActivity(Intent(this, VipOpenConfirmActivity::class.java).putExtra("isFromCleanComplete", true))
                    } else {
                        // The id is forwarded as clean_type to PhoneCleanActivity; id 6 below
                        // passes 6 in the same way.
                        startActivity(Intent(this, PhoneCleanActivity::class.java).putExtra("clean_type", 5))
                        finish()
                    }
                }
                6 -> {//手机排水
                    if (Settings2.getInstance().token == null || Settings2.getInstance().token.isVip == 0) {
                        startActivity(Intent(this, VipOpenConfirmActivity::class.java).putExtra("isFromCleanComplete", true))
                    } else {
                        startActivity(Intent(this, PhoneCleanActivity::class.java).putExtra("clean_type", 6))
                        finish()
                    }
                }
            }
        }

        // The back icon's click reaches this callback through RxUtils.doubleClick, and the
        // callback only closes the screen.
        RxUtils.doubleClick(findViewById<ImageView>(R.id.iv_phone_clean_result_back), object : RxUtils.OnEvent {
            override fun onEventClick() {
                finish()
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in initView so the bus stops delivering to a destroyed
        // activity.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Events are delivered on the main thread and matched by their code string; any code not
     * listed falls through the when and nothing happens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onEvent(messageEvent: MessageEvent) {
        when (messageEvent.code) {
            "vip_open_success" -> {
            }
            "update_user_date" -> {
            }
        }
    }

    /**
     * Required by the base class; all setup for this screen happens in initView.
     */
    override fun initData() {
    }
}
