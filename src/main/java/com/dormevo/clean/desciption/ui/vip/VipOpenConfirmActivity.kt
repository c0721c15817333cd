/*
 * Runs the screen where a user picks a membership plan and a payment option, places an order and
 * sees the result. initData asks VipViewModel for the pay configuration and a barrage list.
 * startObserve turns those LiveData results into the plan list, the visible payment options and
 * the flipping barrage, and passes order responses to the two payment helpers. The buy button and
 * the retain dialog's pay action both go through payVip, which checks preconditions, builds the
 * order map and calls towx or toAliPay. A successful payment, reported by the AlipayUtil callback
 * or by a "WePaySuccess" EventBus event, refreshes the token in getUser2 and then shows the
 * success dialog.
 */
package com.dormevo.clean.desciption.ui.vip

import app.privacy.agreement.Settings2 as Settings
import app.ui.dialog.EmptyDialog as LoadingDialog
import app.ui.dialog.RenewalDialog
import app.ui.dialog.PaySuccessDialog as VipOpenSuccessDialog
import app.ui.dialog.VipPayDialog as VipRetainDialog
import app.ui.dialog.TipDialog as WxTipDialog
import clickspan.NoUnderlineClickableSpan
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.dormevo.clean.desciption.R
import com.dormevo.clean.desciption.adapter.BannerImageVipAdapter
import com.dormevo.clean.desciption.adapter.VipPriceAdapter
import com.dormevo.clean.desciption.api.YHRetrofitClient
import com.dormevo.clean.desciption.bean.BannerBean
import com.dormevo.clean.desciption.bean.Data
import com.dormevo.clean.desciption.bean.MessageEvent
import com.dormevo.clean.desciption.bean.PayMethodVO
import com.dormevo.clean.desciption.bean.PayPrice
import com.dormevo.clean.desciption.bean.TokenBean
import com.dormevo.clean.desciption.bean.WechatBean
import com.dormevo.clean.desciption.ui.MainActivity
import com.dormevo.clean.desciption.ui.base.BaseYHVMActivity
import com.dormevo.clean.desciption.ui.wb.WebJHelper
import com.dormevo.clean.desciption.util.ArithUtil
import com.dormevo.clean.desciption.util.DeviceUtils
import com.dormevo.clean.desciption.util.MmkvUtil
import com.dormevo.clean.desciption.util.isInternetAvailable
import com.dormevo.clean.desciption.util.RxUtils
import com.dormevo.clean.desciption.util.StatusBarUtil
import com.dormevo.clean.desciption.util.ToastUtils
import com.dormevo.clean.desciption.util.pay.AlipayUtil
import com.dormevo.clean.desciption.util.pay.WXPayUtil
import com.dormevo.clean.desciption.vm.VipViewModel
import com.google.gson.Gson
import com.talrevo.base.YSky
import com.talrevo.base.ybuts.RomUtils
import com.dormevo.clean.desciption.util.SPUtils
import com.m7.imkfsdk.utils.GlideUtil
import com.youth.banner.Banner
import java.text.NumberFormat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * 确认支付页面
 */
class VipOpenConfirmActivity : BaseYHVMActivity<VipViewModel>() {
    /**
     * Plans shown in the price list. Only the payConfig observer fills it, and it drops every
     * vipGrade 0 entry; showRetainDialog and payVip treat an empty list as no plans loaded.
     */
    private var payList: MutableList<PayPrice> = ArrayList()
    private var step: Int = 0
    private var vipPriceAdapter: VipPriceAdapter? = null
    /**
     * Read from the launch intent; when true, backPage opens MainActivity before finishing.
     */
    private var isFromSplshCheck = false
    private var homeBanner: Banner<BannerBean, BannerImageVipAdapter>? = null
    /**
     * Backing list shared by reference with bannerImageAdapter; setImageUrls fills it once in
     * initView.
     */
    private var imageUrls: MutableList<BannerBean> = mutableListOf()
    private var bannerImageAdapter: BannerImageVipAdapter? = null
    private var isFromCleanComplete = false
    private var payMethodVOList: MutableList<PayMethodVO> = mutableListOf()

    /**
     * The plan last tapped, or payList[0] after each payConfig load; toAliPay reads its vipGrade
     * to decide whether a renewal confirmation comes first.
     */
    private var currentPayPrice: PayPrice? = null

    /**
     * Created on first use in towx and reused after that; its dismiss listener is replaced on
     * every call.
     */
    private var wxTipDialog: WxTipDialog? = null
    /**
     * Raw payment-method string from the server, kept so swtichPayWay can reapply it through
     * setPayWay when a plan whose vipGrade is not 0 is picked.
     */
    private var payMethod: String? = null

    /**
     * Kept as a field so leave(), payVip and openSuccess can dismiss it later; each
     * showRetainDialog run with plans loaded replaces it with a new instance.
     */
    private var vipRetainDialog: VipRetainDialog? = null   // 挽留弹窗

    override fun setLayoutId(): Int {
        return R.layout.activity_vip_open_confirm
    }

    /**
     * Sends both startup requests; their results come back through the LiveData observed in
     * startObserve, not through return values.
     */
    override fun initData() {
        var map: MutableMap<String, Any> = mutableMapOf()
        map["appSource"] = "msqlds"
        val uniqueDeviceId = DeviceUtils.getUniqueDeviceId()
        map["deviceId"] = uniqueDeviceId
        mViewModel.getPayConfig(map)
        var map1: MutableMap<String, Any> = mutableMapOf()
        map1["appSource"] = "msqlds"
        map1["count"] = "5"

        map1["barrageType"] = "13"

        // The token is added only when a token object exists and its string is non-empty;
        // otherwise the request is sent without it.
        if (Settings.getInstance().token != null) {
            val token: String? = Settings.getInstance().token.token
            if (!token.isNullOrEmpty()) {
                map1["token"] = Settings.getInstance().token.token.toString()
            }
        }
        mViewModel.getBarrageLibrary(map1)
    }

    override fun initVM(): VipViewModel = getViewModel()

    /**
     * EventBus is registered first so payment events can reach onEvent; onDestroy unregisters it.
     */
    override fun initView(savedInstanceState: Bundle?) {

        EventBus.getDefault().register(this);
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.top_info))
        isFromSplshCheck = intent.getBooleanExtra("isFromSplshCheck", false)

        // The banner gets a lifecycle observer tied to this activity and then its adapter; data is
        // pushed only after setImageUrls has filled the shared list, and the banner starts with a
        // 4000 ms loop.
        homeBanner = findViewById<View>(R.id.banner_vip) as Banner<BannerBean, BannerImageVipAdapter>
        bannerImageAdapter = BannerImageVipAdapter(imageUrls)
        homeBanner?.apply {
            addBannerLifecycleObserver(
                this@VipOpenConfirmActivity
            )
            //galleryEffect
            setBannerGalleryEffect(8, 12, 2)
            setAdapter(bannerImageAdapter)
        }
        setImageUrls()
        bannerImageAdapter?.setDatas(imageUrls)
        homeBanner?.setLoopTime(4000)
        homeBanner?.start()


        val cbAgreeVip = findViewById<CheckBox>(R.id.cb_agree_vip)
        // The agreement box starts checked only when YSky.isYProtocoStatus() says so; payVip
        // refuses to order while it is unchecked.
        cbAgreeVip.isChecked = YSky.isYProtocoStatus()
        // The back arrow goes through the same retain flow as the system back key in
        // onBackPressed.
        RxUtils.doubleClick(findViewById(R.id.iv_back), object : RxUtils.OnEvent {
            override fun onEventClick() {
                showRetainDialog()
            }
        })
        // The two payment options are kept mutually exclusive by hand. payVip reads isSelected,
        // and the background swap only mirrors that flag on screen.
        RxUtils.doubleClick(findViewById(R.id.ly_wx), object : RxUtils.OnEvent {
            override fun onEventClick() {
                findViewById<LinearLayout>(R.id.ly_wx).isSelected = true
                findViewById<LinearLayout>(R.id.ly_zfb).isSelected = false
                findViewById<LinearLayout>(R.id.ly_wx).setBackgroundResource(R.mipmap.pay_way_select)
                findViewById<LinearLayout>(R.id.ly_zfb).setBackgroundResource(R.mipmap.pay_way_unselect)
            }
        })
        RxUtils.doubleClick(findViewById(R.id.ly_zfb), object : RxUtils.OnEvent {
            override fun onEventClick() {
                findViewById<LinearLayout>(R.id.ly_zfb).isSelected = true
                findViewById<LinearLayout>(R.id.ly_wx).isSelected = false
                findViewById<LinearLayout>(R.id.ly_zfb).setBackgroundResource(R.mipmap.pay_way_select)
                findViewById<LinearLayout>(R.id.ly_wx).setBackgroundResource(R.mipmap.pay_way_unselect)
            }
        })
        // The main buy button passes from = 1, which lets toAliPay show the renewal confirmation
        // for a vipGrade 0 plan.
        RxUtils.doubleClick(findViewById(R.id.iv_open_vip), object : RxUtils.OnEvent {
            override fun onEventClick() {
                payVip(1)
            }
        })
        vipPriceAdapter = VipPriceAdapter(this)
        findViewById<RecyclerView>(R.id.ry_vip_price).adapter = vipPriceAdapter
        // Tapping a plan updates currentPayPrice, then redraws the agreement text and the payment
        // options for that plan's vipGrade.
        vipPriceAdapter?.setOnPriceClickListener(object : VipPriceAdapter.PriceClickListener {
            override fun onClickEvent(item: PayPrice) {
                currentPayPrice = item
                setPrivacyText(item)
                swtichPayWay(item)
            }
        })

    }

    /**
     * Adds six local images on every call, so it must run only once; the adapter already holds a
     * reference to this list.
     */
    private fun setImageUrls() {
        imageUrls.add(BannerBean(R.mipmap.banner_1, null, null, 0))
        imageUrls.add(BannerBean(R.mipmap.banner_2, null, null, 0))
        imageUrls.add(BannerBean(R.mipmap.banner_3, null, null, 0))

        imageUrls.add(BannerBean(R.mipmap.banner_4, null, null, 0))
        imageUrls.add(BannerBean(R.mipmap.banner_5, null, null, 0))
        imageUrls.add(BannerBean(R.mipmap.banner_6, null, null, 0))
    }

    //启动弹窗
    private fun showRetainDialog() {
        // A user whose token reports isVip other than 0 leaves at once with no retain dialog.
        // Anyone leaves the same way while payList is still empty.
        if (Settings.getInstance().token != null && Settings.getInstance().token.isVip != 0) {
            backPage()
            return
        }
        // The dialog receives the plan picked by getPermanentMember and the full list. Its leave
        // action closes it and exits; its pay action calls payVip with from = 2.
        if (payList.isNotEmpty()) {
            // 初始化弹窗并传递 PayPrice 数据
            vipRetainDialog =
                VipRetainDialog(this, getPermanentMember(payList), payList).apply {
                    setPayListener(object : VipRetainDialog.VipPayListener {
                        override fun leave() {
                            vipRetainDialog?.let {
                                if (it.isShowing) {
                                    vipRetainDialog?.dismiss()
                                }
                            }
                            backPage()
                        }

                        override fun pay() {
                            payVip(2)
                        }
                    })
                    show()
                }
        } else {
            backPage()
        }
    }

    // 获取永久会员数据
    private fun getPermanentMember(priceList: List<PayPrice>): PayPrice {
        // Returns the first plan with vipGrade 0 or 1, otherwise the first entry. priceList must
        // not be empty, which the caller ensures by checking payList first. For grades [3, 1, 2]
        // it returns the second plan.
        for (priceData in priceList) {
            if (priceData.vipGrade == 0 || priceData.vipGrade == 1) {
                return priceData
            }
        }
        return priceList[0]
    }

    /**
     * Created lazily and reused; shown before each order request and dismissed by the aliPay,
     * wechatPay and payError observers.
     */
    private var loadingDialog: LoadingDialog? = null
    private fun showProgressDialogFragment() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(this)
        }
        loadingDialog?.show()
    }

    private fun disProgressDialog() {
        loadingDialog?.dismiss()
    }

    /**
     * Registers observers for the pay configuration, the barrage list and the three order
     * outcomes; as LiveData observers they run on the main thread.
     */
    override fun startObserve() {
        // payMethod is saved and applied before the plan-list check, so the payment options update
        // even when the response has no plans.
        mViewModel.payConfig.observe(this, Observer { data ->
            data?.let { priceData ->
                if (priceData.payMethod != null && priceData.payMethod.isNotEmpty()) {
                    payMethod = priceData.payMethod
                    setPayWay(priceData.payMethod)
                }
                // A missing or empty plan list leaves payList and the adapter unchanged.
                if (priceData.payPriceList == null || priceData.payPriceList.size <= 0) {
                    return@Observer
                }
                payList.clear()

                //去掉试用会员
                for (priceData1 in priceData.payPriceList) {
                    if (priceData1.vipGrade != 0) {
                        payList.add(priceData1)
                    }
                }

                // Grade 0 plans were just removed, so this marks the first vipGrade 1 plan as
                // selected, if there is one; payVip later reads this flag to pick the product id.
                for (i in 0 until payList.size) {
                    if (payList[i].vipGrade == 0 || payList[i].vipGrade == 1) {
                        payList[i].isSelect = true
                        break
                    }
                }
                // The default plan is the first in the list, which need not be the one flagged
                // selected above; the agreement text and animation follow this first plan.
                currentPayPrice = payList[0]
                if (payList[0].vipGrade == 0) {
                    findViewById<LinearLayout>(R.id.ly_wx).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.ly_zfb).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.ly_zfb).isSelected = true
                    findViewById<LinearLayout>(R.id.ly_zfb).setBackgroundResource(R.mipmap.pay_way_select)
                    findViewById<LinearLayout>(R.id.ly_wx).isSelected = false
                    findViewById<LinearLayout>(R.id.ly_wx).setBackgroundResource(R.mipmap.pay_way_unselect)
                }
                setPrivacyText(payList[0])
                swtichPayWay(payList[0])
                // The adapter gets the same list object as payList, so later reads of
                // vipPriceAdapter.data see these entries and their isSelect flags.
                vipPriceAdapter?.setList(payList)
            }
        })
        // Only a non-null, non-empty barrage list starts the flipper.
        mViewModel.barrage.observe(this, Observer { listBean ->
            if (listBean.dataList != null && listBean.dataList.size > 0) {
                startFlipp(listBean.dataList.toList())
            }
        })

        // Each order outcome closes the loading dialog first; a response without a form string
        // counts as a failure.
        mViewModel.aliPay.observe(this, Observer { data ->
            disProgressDialog()
            if (data != null && !data.form.isNullOrEmpty()) {
                aliPay(data.form)
            } else {
                ToastUtils.showShort("支付失败，请重试")
            }
        })
        // A non-null order goes to wxPay; a null one shows the same failure toast as the other
        // channel.
        mViewModel.wechatPay.observe(this, Observer { data ->
            disProgressDialog()
            if (data != null) {
                wxPay(data)
            } else {
                ToastUtils.showShort("支付失败，请重试")
            }
        })
        // Closes the loading dialog and shows the received message text as a toast.
        mViewModel.payError.observe(this, Observer { data ->
            disProgressDialog()
            ToastUtils.showShort(data)
        })
    }

    /**
     * Inflates one barrage row per entry and appends it to the flipper without removing rows added
     * earlier, then starts flipping. list must be non-null, which the barrage observer ensures.
     */
    @SuppressLint("SetTextI18n")
    private fun startFlipp(list: List<Data>?) {
        for (i in list!!.indices) {
            val view = LayoutInflater.from(this).inflate(R.layout.item_vip_barrage, null)
            if (null != list[i].pic) {
                GlideUtil.loadImage(this, list[i].pic, view.findViewById<AppCompatImageView>(R.id.im_image))
            }
            val tvNick = view.findViewById<TextView>(R.id.tv_nick)
            // The row text joins nick and barrageTime with a space, then appends barrageValue with
            // no separator.
            tvNick.text = "" + list[i].nick + " " + list[i].barrageTime+list[i].barrageValue
            findViewById<ViewFlipper>(R.id.vf_vip_barrage).addView(view)
        }
        findViewById<ViewFlipper>(R.id.vf_vip_barrage).startFlipping()
    }

    /**
     * Chooses the payment options and button animation by plan grade. Any grade other than 0
     * reapplies the server's payMethod and plays the vip_open animation. Grade 0 hides ly_wx,
     * forces ly_zfb to selected and plays the vip_try animation.
     */
    private fun swtichPayWay(clickData: PayPrice) {
        if (clickData.vipGrade != 0) {
            if (!payMethod.isNullOrEmpty()) {
                setPayWay(payMethod.toString())
            }
            findViewById<LottieAnimationView>(R.id.iv_open_vip).setAnimation("vip_open/data.json")
            findViewById<LottieAnimationView>(R.id.iv_open_vip).setImageAssetsFolder("vip_open/images")
            findViewById<LottieAnimationView>(R.id.iv_open_vip).playAnimation()
        } else {
            findViewById<LinearLayout>(R.id.ly_wx).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ly_zfb).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ly_zfb).isSelected = true
            findViewById<LinearLayout>(R.id.ly_wx).isSelected = false
            findViewById<LinearLayout>(R.id.ly_zfb).setBackgroundResource(R.mipmap.pay_way_select)
            findViewById<LinearLayout>(R.id.ly_wx).setBackgroundResource(R.mipmap.pay_way_unselect)
            findViewById<LottieAnimationView>(R.id.iv_open_vip).setAnimation("vip_try/data.json")
            findViewById<LottieAnimationView>(R.id.iv_open_vip).setImageAssetsFolder("vip_try/images")
            findViewById<LottieAnimationView>(R.id.iv_open_vip).playAnimation()
        }
    }

    /**
     * Checks run in this order: network, loaded plans, agreement box, a selected payment option,
     * and ly_zfb selected whenever ly_wx is hidden. Each failed check shows a toast and returns
     * without sending a request.
     */
    private fun payVip(from: Int) {
        if (!isInternetAvailable()) {
            ToastUtils.showShort("网络请求错误，请检查网络状态")
            return
        }
        if (payList.isNotEmpty()) {
            val cbAgreeVip = findViewById<CheckBox>(R.id.cb_agree_vip)
            if (!cbAgreeVip.isChecked) {
                // When the call came from the retain dialog, that dialog is closed so the toast
                // can be seen.
                if (from == 2) {
                    if (vipRetainDialog != null && vipRetainDialog?.isShowing == true) {
                        vipRetainDialog?.dismiss()
                    }
                }
                ToastUtils.showShort("请先同意会员协议")
                return
            }
            // Covers the case where the server config left both options unselected.
            if (findViewById<LinearLayout>(R.id.ly_wx).isSelected == false && findViewById<LinearLayout>(
                    R.id.ly_zfb
                ).isSelected == false
            ) {
                ToastUtils.showShort("请先选择支付方式")
                return
            }
            // When ly_wx is hidden, a leftover ly_wx selection flag cannot be used, so ly_zfb must
            // be the selected option.
            if (findViewById<LinearLayout>(R.id.ly_zfb).isSelected == false && findViewById<LinearLayout>(
                    R.id.ly_wx
                ).visibility == View.GONE
            ) {
                ToastUtils.showShort("请先选择支付方式")
                return
            }
            var productId = 0
            var isAlipay = 0

            // The retain-dialog path (from = 2) ignores the plan tapped in the list. A vipGrade 0
            // plan, if present, is ordered through toAliPay whichever option is selected.
            // Otherwise the first vipGrade 1 plan goes through the option chosen below.
            if (from == 2) {
                val findItem = vipPriceAdapter!!.data.find {
                    (it as PayPrice).vipGrade == 0
                }

                if (findItem != null) {
                    findItem as PayPrice
                    productId = findItem.productId
                    isAlipay = 1
                } else {
                    val findItem = vipPriceAdapter!!.data.find {
                        (it as PayPrice).vipGrade == 1
                    }

                    if (findItem != null) {
                        findItem as PayPrice
                        productId = findItem.productId
                        isAlipay = 0
                    }
                }
            } else {
                // For the buy button, the last adapter item with isSelect set wins; a product id
                // of 0 means nothing was selected.
                if (vipPriceAdapter != null && vipPriceAdapter!!.data.isNotEmpty()) {
                    for (i in vipPriceAdapter!!.data.indices) {
                        if ((vipPriceAdapter!!.data[i] as PayPrice).isSelect) {
                            productId =
                                (vipPriceAdapter!!.data[i] as PayPrice).productId
                        }
                    }
                }
                if (productId == 0) {
                    ToastUtils.showShort("请先选择开通会员类型")
                    return
                }
            }

            // The order map carries productId and deviceId, plus the token only when one is stored
            // and non-empty.
            val map: MutableMap<String, Any> = mutableMapOf()
            map["productId"] = productId
            val uniqueDeviceId = DeviceUtils.getUniqueDeviceId()
            map["deviceId"] = uniqueDeviceId
            if (Settings.getInstance().token != null) {
                val token: String? = Settings.getInstance().token.token
                if (!token.isNullOrEmpty()) {
                    map["token"] = Settings.getInstance().token.token.toString()
                }
            }
            // isAlipay is set only on the retain path for a grade 0 plan; every other order
            // follows whichever payment option is selected.
            if (isAlipay != 0) {
                toAliPay(map, from)
            } else {
                if (findViewById<LinearLayout>(R.id.ly_wx).isSelected) {
                    towx(map)
                } else if (findViewById<LinearLayout>(R.id.ly_zfb).isSelected) {
                    toAliPay(map, from)
                }
            }
        } else {
            ToastUtils.showShort("请先选择开通会员类型")
        }
    }

    /**
     * When RomUtils.isHuawei() returns true, the tip dialog appears first and the order request is
     * sent only after it is dismissed; otherwise the request goes out at once. Either way, the
     * loading dialog appears just before mViewModel.wechatPay.
     */
    private fun towx(map: MutableMap<String, Any>) {
        if (RomUtils.isHuawei()) {
            if (wxTipDialog == null) {
                wxTipDialog = WxTipDialog(this@VipOpenConfirmActivity)
            }
            // The listener is set on every call so it captures the current map, not one from an
            // earlier attempt.
            wxTipDialog?.setDismissListener(object : WxTipDialog.OnTipDismissListener {
                override fun onDismiss() {
                    showProgressDialogFragment()
                    mViewModel.wechatPay(map)
                }
            })
            wxTipDialog?.show()
        } else {
            showProgressDialogFragment()
            mViewModel.wechatPay(map)
        }
    }

    /**
     * A RenewalDialog in mode 2, showing the text stored under renewal_vip, comes before the order
     * only when the current plan has vipGrade 0 and the call came from the buy button. Confirming
     * it calls toali; every other case orders directly.
     */
    fun toAliPay(map: MutableMap<String, Any>, from: Int) {
        if (currentPayPrice != null && currentPayPrice!!.vipGrade == 0 && from == 1) {
            val toAliPayDialog = RenewalDialog(
                this@VipOpenConfirmActivity,
                MmkvUtil.getString("renewal_vip"),
                2
            )
            toAliPayDialog.setOnRenewalListener(object : RenewalDialog.OnRenewalListener {
                override fun renewal() {
                    toali(map)
                }
            })
            toAliPayDialog.show()
        } else {
            toali(map)
        }
    }

    /**
     * Shows the loading dialog, then asks the ViewModel for the order; the aliPay observer closes
     * the dialog and passes the form string on.
     */
    private fun toali(map: MutableMap<String, Any>) {
        showProgressDialogFragment()
        mViewModel.aliPay(map)
    }


    /**
     * Passes the order string to AlipayUtil. On success it posts vip_open_success and refreshes
     * the user through getUser2. Both fail and authFail show a toast and leave the screen open.
     */
    private fun aliPay(orderStr: String?) {
        val aliPayUtil = AlipayUtil.getInstance()
        aliPayUtil.pay(this, orderStr, object : AlipayUtil.AlipayCallBack {
            override fun success(code: String?) {
                EventBus.getDefault().post(MessageEvent(event = "vip_open_success"))
                getUser2()
            }

            override fun fail(code: String?) {
                ToastUtils.showShort("支付失败")
            }

            override fun authFail() {
                ToastUtils.showShort("支付失败")
            }
        })
    }

    /**
     * Fetches a fresh token after payment and stores it in Settings, YSky and SPUtils; the device
     * id goes both into the map as reqimei and as a separate argument.
     */
    private fun getUser2() {
        val map: MutableMap<String, Any> = mutableMapOf()
        map["appSource"] = "msqlds"

        var uniqueDeviceId = DeviceUtils.getUniqueDeviceId()
        map["reqimei"] = uniqueDeviceId

        if (Settings.getInstance().token != null) {
            val token: String? = Settings.getInstance().token.token
            if (!token.isNullOrEmpty()) {
                map["token"] = Settings.getInstance().token.token.toString()
            }
        }

        // The callbacks run on Dispatchers.Main, and the UI shown in
        // openSuccess runs on that same dispatcher.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val instance = YHRetrofitClient(2).service
                var uniqueDeviceId = DeviceUtils.getUniqueDeviceId()
                val result = instance.getToken(map, uniqueDeviceId)
                // The stored token and VIP flags change only on code 200 with data; any other
                // result keeps the old values.
                if (200 == result.code && null != result.data) {
                    val yhTokenBean = result.data as TokenBean
                    Settings.getInstance().token = yhTokenBean
                    YSky.setYVip(yhTokenBean.isVip != 0)
                    YSky.setYVipTime(yhTokenBean.firstOpenVipTimeStamp)
                    SPUtils.getInstance().put("token", yhTokenBean.token)
                    // YSky.reqYReport is called only when the refreshed token reports isVip other
                    // than 0.
                    if (yhTokenBean.isVip != 0) {
                        YSky.reqYReport("1001")
                    }
                }
                // openSuccess runs whether the refresh succeeds, returns another code or throws,
                // so the success dialog always follows a reported payment.
                openSuccess()
            } catch (e: Exception) {
                openSuccess()
            }
        }
    }

    /**
     * Closes the retain dialog if it is open, requests the pay config again and shows the success
     * dialog with the selected plan and the expiry text. The dialog's button posts notice_login
     * when the stored token has loginStatus 0, then leaves through backPage.
     */
    private fun openSuccess() {

        vipRetainDialog?.let {
            if (it.isShowing) {
                vipRetainDialog?.dismiss()
            }
        }

        val map: MutableMap<String, Any> = mutableMapOf()
        map["appSource"] = "msqlds"
        val uniqueDeviceId = DeviceUtils.getUniqueDeviceId()
        map["deviceId"] = uniqueDeviceId
        mViewModel.getPayConfig(map)
        var mPayPrice: PayPrice? = null
        // mPayPrice ends up as the last adapter item flagged isSelect, or null when none is.
        if (vipPriceAdapter != null && vipPriceAdapter?.data?.isNotEmpty() == true) {
            for (i in vipPriceAdapter?.data?.indices!!) {
                if ((vipPriceAdapter?.data?.get(i) as PayPrice).isSelect) {
                    mPayPrice = vipPriceAdapter?.data?.get(i) as PayPrice
                }
            }
        }
        var time = ""
        // The expiry shown is the first ten characters of vipEndTime, or an empty string when
        // there is no token or no end time.
        if (Settings.getInstance().token != null) {
            time = if (Settings.getInstance().token.vipEndTime != null) {
                (Settings.getInstance().token.vipEndTime as String)
                    .substring(0, 10)
            } else {
                ""
            }
        }
        val payDialog = VipOpenSuccessDialog(this@VipOpenConfirmActivity, mPayPrice, time)
        payDialog.setSuccessListener(object : VipOpenSuccessDialog.OnPaySuccessListener {
            override fun success() {
                payDialog.dismiss()
                if (Settings.getInstance().token != null && Settings.getInstance().token.loginStatus == 0)
                    EventBus.getDefault()
                        .post(MessageEvent(event = "notice_login"));
                backPage()
            }
        })
        payDialog.show()
    }


    /**
     * Shared by every exit path: retain-dialog leave, the VIP shortcut, empty plans and the
     * success dialog. When the screen was opened from the splash check, it starts MainActivity
     * before finishing.
     */
    private fun backPage() {
        if (isFromSplshCheck) {
            val homeActivityIntent = Intent(this, MainActivity::class.java)
            startActivity(homeActivityIntent)
        }
        finish()
    }

    /**
     * The order is serialized with Gson and parsed again as a JSONObject, the type WXPayUtil.pay
     * takes.
     */
    private fun wxPay(data: WechatBean) {
        val requestStr = Gson().toJson(data)
        WXPayUtil.getInstance().pay(this, JSONObject(requestStr))
    }

    /**
     * Runs on the main thread. A "WePaySuccess" event follows the same success path as the aliPay
     * callback, "WePayFail" only shows a toast, and other event names are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(messageEvent: MessageEvent) {
        when (messageEvent.event) {
            "WePaySuccess" -> {
                EventBus.getDefault().post(MessageEvent(event = "vip_open_success"))
                getUser2()
            }

            "WePayFail" -> {
                ToastUtils.showShort("支付失败")
            }

        }
    }

    /**
     * Builds the agreement line under the buy button. For a grade other than 0 the renewal tip is
     * hidden, and characters 9 until 15 of the 15-character text, the bracketed agreement title,
     * become a coloured link to the agreement_vip page.
     */
    fun setPrivacyText(item: PayPrice) {
        if (item.vipGrade != 0) {
            findViewById<TextView>(R.id.tv_renew_tips).visibility = View.GONE
            val privacy = SpannableString("点击购买即表示同意《会员协议》")
            val clickableSpan1: ClickableSpan = object : NoUnderlineClickableSpan() {
                override fun onClick(widget: View) {
                    WebJHelper.showWeb(
                        this@VipOpenConfirmActivity,
                        MmkvUtil.getString("agreement_vip"),
                        "会员协议"
                    )
                }
            }
            privacy.setSpan(clickableSpan1, 9, privacy.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            privacy.setSpan(
                ForegroundColorSpan(Color.parseColor("#8F5B3A")),
                9,
                privacy.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            findViewById<TextView>(R.id.tv_vip_agrement).movementMethod =
                LinkMovementMethod.getInstance() //开始响应点击事件
            findViewById<TextView>(R.id.tv_vip_agrement).text = privacy
        } else {
            // For grade 0 the renewal tip shows the yearly price from the first vipGrade 3 plan,
            // computed with ArithUtil.div(amount, 100, 2) and formatted by NumberFormat. With no
            // grade 3 plan, the tip keeps its previous text.
            findViewById<TextView>(R.id.tv_renew_tips).visibility = View.VISIBLE
            for (i in payList.indices) {
                if (payList[i].vipGrade == 3) {
                    findViewById<TextView>(R.id.tv_renew_tips).text =
                        "同意试用到期后按" + "¥" + NumberFormat.getInstance()
                            .format(ArithUtil.div(payList[i].amount, 100.toDouble(), 2)) + "/年自动续费，可随时关闭"
                    break
                }
            }
            val privacy = SpannableString("点击购买即表示同意《会员协议》和《自动续费协议》")
            val clickableSpan1: ClickableSpan = object : NoUnderlineClickableSpan() {
                override fun onClick(widget: View) {
                    WebJHelper.showWeb(
                        this@VipOpenConfirmActivity,
                        MmkvUtil.getString("agreement_vip"),
                        "会员协议"
                    )
                }
            }
            // In the 24-character text, 9 until 15 is the first bracketed title and opens the
            // agreement page, index 15 is the joining character with no span, and 16 to the end is
            // the second title, which opens RenewalDialog in mode 1.
            privacy.setSpan(clickableSpan1, 9, 9 + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            val clickableSpan2: ClickableSpan = object : NoUnderlineClickableSpan() {
                override fun onClick(widget: View) {
                    RenewalDialog(
                        this@VipOpenConfirmActivity,
                        MmkvUtil.getString("renewal_vip"),
                        1
                    ).show()
                }
            }
            privacy.setSpan(clickableSpan2, 16, privacy.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            privacy.setSpan(
                ForegroundColorSpan(Color.parseColor("#8F5B3A")),
                9,
                15,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            privacy.setSpan(
                ForegroundColorSpan(Color.parseColor("#8F5B3A")),
                16,
                privacy.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            findViewById<TextView>(R.id.tv_vip_agrement).movementMethod =
                LinkMovementMethod.getInstance() //开始响应点击事件
            findViewById<TextView>(R.id.tv_vip_agrement).text = privacy
        }
    }

    /**
     * Back is routed through showRetainDialog, which finishes through backPage;
     * super.onBackPressed is never called.
     */
    override fun onBackPressed() {
        showRetainDialog()
    }

    /**
     * Destroys the banner and unregisters from EventBus, matching the register call in initView.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (homeBanner != null) {
            homeBanner!!.destroy()
        }
        EventBus.getDefault().unregister(this);
    }


    /**
     * Parses strings shaped like "1,1_2,0". Each "_" part is "channel,selected": channel 1 drives
     * ly_wx, 2 drives ly_zfb, and selected "1" marks that option as chosen. Tracing "1,1_2,0"
     * makes ly_wx visible and selected and ly_zfb visible but unselected. Options not named keep
     * their current visibility.
     */
    fun setPayWay(payMethod: String) {
        val split = payMethod.split("_")
        // Only the first two parts are read; a part with fewer than two comma fields, or with a
        // channel other than 1 or 2, changes nothing.
        if (split.size >= 2) {
            val split1 = split[0].split(",")
            if (split1.size >= 2) {
                if (split1[0] == "1") {
                    findViewById<LinearLayout>(R.id.ly_wx).visibility = View.VISIBLE
                    if (split1[1] == "1") {
                        findViewById<LinearLayout>(R.id.ly_wx).isSelected = true
                        findViewById<LinearLayout>(R.id.ly_wx).setBackgroundResource(R.mipmap.pay_way_select)
                    } else {
                        findViewById<LinearLayout>(R.id.ly_wx).isSelected = false
                        findViewById<LinearLayout>(R.id.ly_wx).setBackgroundResource(R.mipmap.pay_way_unselect)
                    }
                } else if (split1[0] == "2") {
                    findViewById<LinearLayout>(R.id.ly_zfb).visibility = View.VISIBLE
                    if (split1[1] == "1") {
                        findViewById<LinearLayout>(R.id.ly_zfb).isSelected = true
                        findViewById<LinearLayout>(R.id.ly_zfb).setBackgroundResource(R.mipmap.pay_way_select)
                    } else {
                        findViewById<LinearLayout>(R.id.ly_zfb).isSelected = false
                        findViewById<LinearLayout>(R.id.ly_zfb).setBackgroundResource(R.mipmap.pay_way_unselect)
                    }
                }
            }
            val split2 = split[1].split(",")
            if (split2.size >= 2) {
                if (split2[0] == "1") {
                    findViewById<LinearLayout>(R.id.ly_wx).visibility = View.VISIBLE
                    if (split2[1] == "1") {
                        findViewById<LinearLayout>(R.id.ly_wx).isSelected = true
                        findViewById<LinearLayout>(R.id.ly_wx).setBackgroundResource(R.mipmap.pay_way_select)
                    } else {
                        findViewById<LinearLayout>(R.id.ly_wx).isSelected = false
                        findViewById<LinearLayout>(R.id.ly_wx).setBackgroundResource(R.mipmap.pay_way_unselect)
                    }
                } else if (split2[0] == "2") {
                    findViewById<LinearLayout>(R.id.ly_zfb).visibility = View.VISIBLE
                    if (split2[1] == "1") {
                        findViewById<LinearLayout>(R.id.ly_zfb).isSelected = true
                        findViewById<LinearLayout>(R.id.ly_zfb).setBackgroundResource(R.mipmap.pay_way_select)
                    } else {
                        findViewById<LinearLayout>(R.id.ly_zfb).isSelected = false
                        findViewById<LinearLayout>(R.id.ly_zfb).setBackgroundResource(R.mipmap.pay_way_unselect)
                    }
                }
            }
        } else if (split.size == 1) {
            // A single part such as "2,1" shows and selects only ly_zfb; the other option keeps
            // its earlier visibility and selection.
            val split1 = split[0].split(",")
            if (split1.size >= 2) {
                if (split1[0] == "1") {
                    findViewById<LinearLayout>(R.id.ly_wx).visibility = View.VISIBLE
                    if (split1[1] == "1") {
                        findViewById<LinearLayout>(R.id.ly_wx).isSelected = true
                        findViewById<LinearLayout>(R.id.ly_wx).setBackgroundResource(R.mipmap.pay_way_select)
                    } else {
                        findViewById<LinearLayout>(R.id.ly_wx).isSelected = false
                        findViewById<LinearLayout>(R.id.ly_wx).setBackgroundResource(R.mipmap.pay_way_unselect)
                    }
                } else if (split1[0] == "2") {
                    findViewById<LinearLayout>(R.id.ly_zfb).visibility = View.VISIBLE
                    if (split1[1] == "1") {
                        findViewById<LinearLayout>(R.id.ly_zfb).isSelected = true
                        findViewById<LinearLayout>(R.id.ly_zfb).setBackgroundResource(R.mipmap.pay_way_select)
                    } else {
                        findViewById<LinearLayout>(R.id.ly_zfb).isSelected = false
                        findViewById<LinearLayout>(R.id.ly_zfb).setBackgroundResource(R.mipmap.pay_way_unselect)
                    }
                }
            }
        }
    }
}
