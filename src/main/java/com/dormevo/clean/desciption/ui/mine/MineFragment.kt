/*
 * Builds the account screen. It shows the user's VIP state from the token cached in Settings2 and
 * fills a four-column grid of service entries through MineAdapter. Taps on those entries open
 * screens or agreement pages, request a VIP trial, or check for an update. Network calls go
 * through YHRetrofitClient(2) inside coroutines. A successful user refresh stores the new token in
 * Settings2 and posts an "update_user_date" MessageEvent, which this fragment's own onEvent
 * receives to redraw the VIP header; that works only while EventBus registration (from initView to
 * onDestroyView) is active.
 */
package com.dormevo.clean.desciption.ui.mine

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.privacy.agreement.Settings2
import app.ui.dialog.UpgradeDialog
import app.ui.dialog.VipTrialDialog
import com.dormevo.clean.desciption.R
import com.dormevo.clean.desciption.adapter.MineAdapter
import com.dormevo.clean.desciption.api.YHRetrofitClient
import com.dormevo.clean.desciption.bean.MessageEvent
import com.dormevo.clean.desciption.bean.ServiceBean
import com.dormevo.clean.desciption.bean.UpdateYHInfoBean
import com.dormevo.clean.desciption.bean.UpdateYHRequest
import com.dormevo.clean.desciption.ui.base.BaseYHFragment
import com.dormevo.clean.desciption.ui.vip.VipOpenConfirmActivity
import com.dormevo.clean.desciption.util.AppSizeUtils
import com.dormevo.clean.desciption.util.AppUtils
import com.dormevo.clean.desciption.util.ChannelUtil
import com.dormevo.clean.desciption.util.DeviceUtils
import com.dormevo.clean.desciption.util.MmkvUtil
import com.dormevo.clean.desciption.util.RxUtils
import com.dormevo.clean.desciption.util.StatusBarUtil
import com.dormevo.clean.desciption.util.ToastUtils
import com.dormevo.clean.desciption.util.UIUtils
import com.dormevo.clean.desciption.util.isInternetAvailable
import com.dormevo.clean.desciption.ui.wb.WebJHelper
import com.talrevo.base.YSky
import com.google.gson.Gson
import com.umeng.analytics.MobclickAgent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Keeps the adapter, the dialogs and the update job as fields so that later taps and lifecycle
 * callbacks can reach them.
 */
class MineFragment : BaseYHFragment() {

    private var adapter: MineAdapter? = null
    private var versionDialog: UpgradeDialog? = null
    private var updateCheckJob: Job? = null
    /**
     * Created on the first successful trial response and then reused, so later successes show the
     * same dialog object built with the first response's text.
     */
    private var vipTrialDialog: VipTrialDialog? = null

    override fun setLayoutResId(): Int {
        return R.layout.fragment_mine
    }

    /**
     * Draws the VIP header once from the cached token; later redraws come only through onEvent.
     */
    override fun initData() {
        setVipStatus()
    }

    override fun onStart() {
        super.onStart()
        // The adapter and grid are rebuilt on every onStart, so the entry list, including whether
        // the trial entry appears, is recomputed from the current token each time the fragment
        // restarts.
        adapter = MineAdapter()
        // With four columns, all seven entries fill two rows (4 + 3); without the trial entry they
        // fill 4 + 2.
        requireView().findViewById<RecyclerView>(R.id.rv_service).layoutManager =
            GridLayoutManager(requireActivity(), 4)
        requireView().findViewById<RecyclerView>(R.id.rv_service).adapter = adapter
        initService()
        // Dispatch goes by the entry's display text, so these labels must match initService
        // exactly; a name with no match does nothing.
        adapter?.onItemClick = onItemClick@{
            when (it.name) {
                "联系客服" -> {
                    // Every branch that leaves this screen sets isFirst to true first; the trial
                    // branch stays here and does not set it.
                    MmkvUtil.set("isFirst", true)
                    startActivity(
                        Intent(requireActivity(), OnlineServiceActivity::class.java)
                    )
                }
                "会员试用" -> {
                    // The network check runs before tryVipAction, so an offline tap shows a toast
                    // and sends no request.
                    if (!isInternetAvailable()) {
                        ToastUtils.showShort("网络请求错误，请检查网络状态")
                        return@onItemClick
                    }
                    tryVipAction()
                }
                "关于我们" -> {
                    MmkvUtil.set("isFirst", true)
                    startActivity(
                        Intent(requireActivity(), AboutYHUsActivity::class.java)
                    )
                }
                "协议政策" -> {
                    MmkvUtil.set("isFirst", true)
                    startActivity(
                        Intent(requireActivity(), AgreementPolicyActivity::class.java)
                    )
                }
                "第三方SDK" -> {
                    MmkvUtil.set("isFirst", true)
                    // Passes a page key plus text identical to the entry label; the key alone
                    // decides which agreement page WebJHelper loads.
                    WebJHelper.showAgreementWeb(
                        requireActivity(),
                        "sdk_list_agreement",
                        "第三方SDK"
                    )
                }
                "个人信息清单" -> {
                    MmkvUtil.set("isFirst", true)
                    WebJHelper.showAgreementWeb(
                        requireActivity(),
                        "detailed_list_agreement",
                        "个人信息清单"
                    )
                }
                "检测更新" -> {
                    MmkvUtil.set("isFirst", true)
                    // Records an analytics event before the request is built, so every tap is
                    // counted even when the check fails.
                    MobclickAgent.onEvent(requireActivity(), "jcgx")
                    // Asks the config service for the version_message_info key, tagged with this
                    // app's source value and the install channel read by ChannelUtil.
                    val updateYHRequest = UpdateYHRequest()
                    updateYHRequest.appSource =
                        "msqlds"
                    updateYHRequest.channelName =
                        ChannelUtil.getChannel(requireActivity())
                    updateYHRequest.configKey =
                        "version_message_info"
                    // The job is kept in updateCheckJob so onDestroy can cancel it. A second tap replaces
                    // the reference to the earlier job.
                    updateCheckJob = CoroutineScope(Dispatchers.Main).launch {
                        // Non-200 codes, null data, an empty configValue, any status other than 1
                        // and any thrown exception all end in the same up-to-date toast.
                        try {
                            val retrofit =
                                YHRetrofitClient(2)
                            val updateInfo =
                                retrofit.service.getUpdate(updateYHRequest)
                            // Example: code 200 with data null falls to the else branch and shows
                            // the toast, the same result as a failing code.
                            if (updateInfo.code == 200 && updateInfo.data != null) {
                                val data =
                                    updateInfo.data
                                if (!data!!.configValue.isNullOrEmpty()) {
                                    // configValue is a JSON string parsed into UpdateYHInfoBean;
                                    // malformed JSON throws inside the try, and the catch block
                                    // shows the toast.
                                    val jsonObject =
                                        Gson().fromJson(data.configValue, UpdateYHInfoBean::class.java)
                                    // When status is 1 but the parsed object or its versionId is
                                    // null, neither a dialog nor a toast is shown.
                                    if (data.status == 1) {
                                        //有更新
                                        if (jsonObject != null && jsonObject.versionId != null) {
                                            //确定是否需要更新
                                            if (AppSizeUtils.isUpdata(
                                                    AppUtils.getAppVersionName(),
                                                    jsonObject.versionId!!
                                                )
                                            ) {
                                                // AppSizeUtils.isUpdata compares the installed
                                                // version name with versionId. The remaining fields
                                                // are force-unwrapped, so a null versionBody,
                                                // downloadUrl or mustUpdate throws and lands in the
                                                // catch with the up-to-date toast.
                                                versionDialog =
                                                    UpgradeDialog(
                                                        requireActivity(),
                                                        jsonObject.versionId!!,
                                                        jsonObject.versionBody!!,
                                                        jsonObject.downloadUrl!!,
                                                        jsonObject.mustUpdate!!
                                                    )
                                                // Each newer-version result builds a new dialog and
                                                // replaces the earlier reference.
                                                versionDialog!!.show()
                                            } else {
                                                ToastUtils.showShort("您已是最新版本")
                                            }
                                        }
                                    } else {
                                        ToastUtils.showShort("您已是最新版本")
                                    }
                                } else {
                                    ToastUtils.showShort("您已是最新版本")
                                }
                            } else {
                                ToastUtils.showShort("您已是最新版本")
                            }
                        } catch (e: java.lang.Exception) {
                            ToastUtils.showShort("您已是最新版本")
                        }
                    }
                }
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // Timestamps are in seconds and are written by getUser only on success. Example:
            // stored 1000 with now at 1179 skips the fetch, while 1180 fetches; after a failed
            // fetch the stamp is unchanged, so the next show retries.
            if (System.currentTimeMillis() / 1000 - MmkvUtil.getLong("getuser_mine") >= 180) getUser()
        }
    }

    override fun initView() {
        // Registration is tied to the view: onDestroyView unregisters, so onEvent can update views
        // only while they exist.
        EventBus.getDefault().register(this)
        StatusBarUtil.setPaddingSmart(
            requireActivity(),
            requireView().findViewById<ImageView>(R.id.iv_mine_setting)
        )
        // The settings icon opens the same AgreementPolicyActivity as the policy entry in the
        // grid.
        RxUtils.doubleClick(requireView().findViewById<ImageView>(R.id.iv_mine_setting),
            object : RxUtils.OnEvent {
                override fun onEventClick() {
                    MmkvUtil.set("isFirst", true)
                    startActivity(
                        Intent(requireActivity(), AgreementPolicyActivity::class.java)
                    )
                }
            })
        // The open/renew button goes to VipOpenConfirmActivity with isFromCleanComplete set to
        // true for both non-VIP and renewing users.
        RxUtils.doubleClick(requireView().findViewById<TextView>(R.id.tv_renewal),
            object : RxUtils.OnEvent {
                override fun onEventClick() {
                    MmkvUtil.set("isFirst", true)
                    startActivity(
                        Intent(
                            requireActivity(),
                            VipOpenConfirmActivity::class.java
                        )
                            .putExtra("isFromCleanComplete", true)
                    )
                }
            })

    }

    @SuppressLint("SetTextI18n")
    private fun setVipStatus() {
        // If the token or its id is null, the string template inserts the text "null" after the
        // prefix.
        requireView().findViewById<TextView>(R.id.tv_nick_name).text = "用户 ${Settings2.getInstance().token?.id}"
        // The day count comes straight from MMKV and is not recomputed here.
        var appUserDay = MmkvUtil.getInt("app_use_day")
        requireView().findViewById<TextView>(R.id.tv_vip_end_time).text =
            "已守护手机${appUserDay}天"
        var layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        // A null token or isVip 0 counts as non-VIP; any other isVip value takes the VIP branch.
        // The two branches differ in header image, tip text, button text and size, and a top
        // margin of 200dp versus 165dp.
        if (Settings2.getInstance().token == null || Settings2.getInstance().token?.isVip == 0) {
            requireView().findViewById<ImageView>(R.id.iv_vip_status_head).setImageResource(
                R.mipmap.mine_vip_status_bottom
            )
            requireView().findViewById<TextView>(R.id.tv_vip_tip).text =
                "使用所有付费功能\n释放空间、一键清理、手机加速\n优先体验新功能"
            requireView().findViewById<TextView>(R.id.tv_renewal).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_renewal).text = "开通"
            requireView().findViewById<TextView>(R.id.tv_renewal).textSize = 13f
            layoutParams.setMargins(
                UIUtils.dip2px(requireContext(), 12f),
                UIUtils.dip2px(requireContext(), 200f),
                UIUtils.dip2px(requireContext(), 12f),
                0
            )
            requireView().findViewById<LinearLayout>(R.id.ll_vip_show_all).layoutParams =
                layoutParams
        } else {
            requireView().findViewById<ImageView>(R.id.iv_vip_status_head)
                .setImageResource(R.mipmap.mine_vip_status_head)
            // isVip 3 shows a permanent validity and hides the renew button; every other VIP value
            // shows an end date and the button.
            if (Settings2.getInstance().token?.isVip == 3) {
                requireView().findViewById<TextView>(R.id.tv_vip_tip).text = "有效期至：永久"
                requireView().findViewById<TextView>(R.id.tv_renewal).visibility = View.GONE
            } else {
                // vipEndTime takes precedence over claimVipTime. Each is cut to its first ten
                // characters, so a shorter string throws StringIndexOutOfBoundsException. If both
                // are null, the tip keeps whatever text it had.
                if (Settings2.getInstance().token?.vipEndTime != null) {
                    requireView().findViewById<TextView>(R.id.tv_vip_tip).text =
                        "有效期至：${(Settings2.getInstance().token?.vipEndTime as String).substring(0, 10)}"
                } else if (Settings2.getInstance().token?.claimVipTime != null) {
                    requireView().findViewById<TextView>(R.id.tv_vip_tip).text =
                        "有效期至：${Settings2.getInstance().token?.claimVipTime!!.substring(0, 10)}"
                }
                requireView().findViewById<TextView>(R.id.tv_renewal).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_renewal).text = "续费"
                requireView().findViewById<TextView>(R.id.tv_renewal).textSize = 14f
            }
            layoutParams.setMargins(
                UIUtils.dip2px(requireContext(), 12f),
                UIUtils.dip2px(requireContext(), 165f),
                UIUtils.dip2px(requireContext(), 12f),
                0
            )
            requireView().findViewById<LinearLayout>(R.id.ll_vip_show_all).layoutParams =
                layoutParams
        }
    }

    /**
     * Builds the grid entries in display order and hands them to the adapter; the trial entry is
     * the only conditional one and always comes first.
     */
    private fun initService() {
        val mineServiceList = mutableListOf<ServiceBean>()
        // On version name 1.0.0 the trial entry needs only a token with no claimVipTime. On every
        // other version, YSky.getYIsShow() must also return false.
        if (AppUtils.getAppVersionName() == "1.0.0") {
            // claimVipTime is treated as unclaimed whether it is null or empty.
            if (Settings2.getInstance().token != null && (Settings2.getInstance().token?.claimVipTime == null || Settings2.getInstance().token?.claimVipTime?.length == 0)) {
                mineServiceList.add(
                    ServiceBean(
                        "会员试用",
                        R.mipmap.mine_vip_try
                    )
                )
            }
        } else {
            if (!YSky.getYIsShow() && Settings2.getInstance().token != null) {
                if (Settings2.getInstance().token?.claimVipTime == null || Settings2.getInstance().token?.claimVipTime?.length == 0) {
                    mineServiceList.add(
                        ServiceBean(
                            "会员试用",
                            R.mipmap.mine_vip_try
                        )
                    )
                }
            }
        }
        // These six entries are always added, in this order, after the optional trial entry.
        mineServiceList.add(
            ServiceBean(
                "联系客服",
                R.mipmap.mine_online_service
            )
        )
        mineServiceList.add(
            ServiceBean(
                "关于我们",
                R.mipmap.mine_us
            )
        )
        mineServiceList.add(
            ServiceBean(
                "协议政策",
                R.mipmap.mine_policy
            )
        )
        mineServiceList.add(
            ServiceBean(
                "第三方SDK",
                R.mipmap.mine_sdk
            )
        )
        mineServiceList.add(
            ServiceBean(
                "个人信息清单",
                R.mipmap.mine_info_list
            )
        )
        mineServiceList.add(
            ServiceBean(
                "检测更新",
                R.mipmap.mine_version
            )
        )
        // Uses a safe call, so the list is dropped if the adapter has not been created yet;
        // onStart creates the adapter just before calling this.
        adapter?.setList(mineServiceList)
    }

    private fun getUser() {
        // A linked map keeps insertion order; the token key is added only when a non-empty token
        // exists.
        val hashMap = linkedMapOf<String, String>()
        hashMap["appSource"] = "msqlds"
        var deviceId = DeviceUtils.getUniqueDeviceId()
        hashMap["reqimei"] = deviceId
        if (Settings2.getInstance().token != null && !Settings2.getInstance().token?.token.isNullOrEmpty())
            hashMap["token"] = Settings2.getInstance().token?.token.toString()
        // Runs on the IO dispatcher. Any exception is swallowed, leaving the cached token and the
        // refresh timestamp unchanged.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // The device id is sent twice, once in the map and once as a separate argument.
                var result = YHRetrofitClient(2).service.getToken(
                    hashMap,
                    DeviceUtils.getUniqueDeviceId()
                )
                if (result.code == 200 && result.data != null) {
                    // Stamped only after a 200 response with data, which is what the 180-second
                    // gate in onHiddenChanged reads.
                    MmkvUtil.set("getuser_mine", System.currentTimeMillis() / 1000)
                    Settings2.getInstance().token = result.data!!
                    if (Settings2.getInstance().token != null)
                        // The event is posted from an IO thread; ThreadMode.MAIN on onEvent moves
                        // delivery to the main thread before setVipStatus touches views.
                        EventBus.getDefault()
                            .post(MessageEvent(event = "update_user_date"))
                }
            } catch (e: Exception) {
                return@launch
            }
        }
    }

    private fun tryVipAction() {
        // When no token exists, the map has no token key, and hashMap["token"].toString() passes
        // the text "null" as the second argument.
        val hashMap = linkedMapOf<String, String>()
        hashMap["appSource"] = "msqlds"
        if (Settings2.getInstance().token != null && !Settings2.getInstance().token?.token.isNullOrEmpty())
            hashMap["token"] = Settings2.getInstance().token?.token.toString()
        CoroutineScope(Dispatchers.Main).launch {
            try {
                var tryVip = YHRetrofitClient(2).service.tryVip(
                    hashMap,
                    hashMap["token"].toString()
                )
                if (tryVip.code == 200) {
                    // Posted before the dialog appears; this fragment's own onEvent ignores this
                    // event name.
                    EventBus.getDefault()
                        .post(MessageEvent(event = "vip_open_success"))
                    if (vipTrialDialog == null) vipTrialDialog =
                        VipTrialDialog(requireActivity(), tryVip.data as String)
                    // The listener is set again on every success. Its callback rebuilds the grid
                    // from the current cached token, so the trial entry disappears only once that
                    // token carries a claimVipTime.
                    vipTrialDialog!!.setOnClickEvent(object : VipTrialDialog.OnVipTrialListener {
                        override fun onVipTrial() {
                            initService()
                        }
                    })
                    vipTrialDialog!!.show()
                } else {
                    // Any non-200 code shows the server's message as a toast; exceptions end
                    // silently.
                    ToastUtils.showShort(tryVip.message)
                }
            } catch (e: Exception) {
                return@launch
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only the update-check job is cancelled here; the user-refresh and trial coroutines are
        // not held in any field.
        updateCheckJob?.cancel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(messageEvent: MessageEvent) {
        // Only "update_user_date" is acted on; all other event names pass through without effect.
        when (messageEvent.event) {
            "update_user_date" -> {
                setVipStatus()
            }
        }
    }
}
