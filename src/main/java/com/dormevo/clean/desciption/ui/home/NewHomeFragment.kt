/*
 * Builds the home screen: a banner of four feature cards, storage and memory figures, and a set of
 * cleaning-feature tiles that each open another activity. Almost every entry point first reads the
 * `isVip` flag on the cached token in `Settings2`. With no token or a flag of 0, the user goes to
 * `VipOpenConfirmActivity`; otherwise a storage-permission check, an app-list-permission check or
 * a ten-minute "recently cleaned" shortcut decides the target screen. The background call in
 * `getUser` replaces that token and posts an EventBus event, and `onEvent` answers it on the main
 * thread by refreshing the VIP entry. EventBus registration in `initData` is paired with
 * unregistration in `onDestroyView`.
 */
package com.dormevo.clean.desciption.ui.home

import app.privacy.agreement.Settings2
import app.ui.dialog.ConfirmDialog
import app.file.FileUtils
import app.util.config.checkPermission
import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.CountDownTimer
import android.provider.Settings
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.dormevo.clean.desciption.R
import com.dormevo.clean.desciption.adapter.BannerImageAdapter
import com.dormevo.clean.desciption.api.YHRetrofitClient
import com.dormevo.clean.desciption.bean.BannerBean
import com.dormevo.clean.desciption.bean.MessageEvent
import com.dormevo.clean.desciption.ui.base.BaseYHFragment
import com.dormevo.clean.desciption.ui.optimize.PhoneCleanActivity
import com.dormevo.clean.desciption.ui.optimize.PhoneCleanResultActivity
import com.dormevo.clean.desciption.ui.optimize.VideoOptimizeLoadingActivity
import com.dormevo.clean.desciption.ui.optimize.WeixinOptimizeLoadingActivity
import com.dormevo.clean.desciption.ui.vip.VipOpenConfirmActivity
import com.dormevo.clean.desciption.util.AppListUtils
import com.dormevo.clean.desciption.util.DeviceUtils
import com.dormevo.clean.desciption.util.LRArithUtil
import com.dormevo.clean.desciption.util.MmkvUtil
import com.dormevo.clean.desciption.util.RxUtils
import com.dormevo.clean.desciption.util.StatusBarUtil
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.support.v4.startActivity

class NewHomeFragment : BaseYHFragment() {

    //本地图片
    private val imageUrls = mutableListOf<BannerBean>()

    /**
     * Last random figure produced by `startScan`; it is only written and read inside that method.
     */
    private var clearSize: Double = 0.0
    /**
     * Stays null until `initView` finds and casts the banner view, which is why it is used through
     * a safe call.
     */
    private var homeBanner: Banner<BannerBean, BannerImageAdapter>? = null

    /**
     * Write and read external storage permissions passed to `checkPermission` before the
     * large-file, package, auto-clean, WeChat and short-video screens open.
     */
    val permissionExternal = arrayOf(
        android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
        android.Manifest.permission.READ_EXTERNAL_STORAGE,
    )
    /**
     * Holds the same write and read external storage permissions; it is the array passed before
     * every route into `ExcessiveActivity`.
     */
    val permissionExternalHaveQueryAllPackages = arrayOf(
        android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
        android.Manifest.permission.READ_EXTERNAL_STORAGE,
    )

    /**
     * Kept as a field so that `onEvent` can reach the adapter after `initView` created it; it is
     * null before then, so those calls are safe-called.
     */
    private var bannerImageAdapter:BannerImageAdapter?=null

    /**
     * Runs at construction, before any view exists. It fills the banner list with four entries,
     * each with a `data.json` path, an images folder and the integers 1 to 4, in that order.
     */
    init {
        imageUrls.add(BannerBean(null, "home_scanning/data.json", "home_scanning/images",1))
        imageUrls.add(BannerBean(null, "home_speed/data.json",  "home_speed/images",2))
        imageUrls.add(BannerBean(null, "home_clean/data.json",  "home_clean/images",3))
        imageUrls.add(BannerBean(null, "home_wechat_clean/data.json", "home_wechat_clean/images",4))
    }

    /**
     * 请求token获取用户信息
     */
    private fun getUser() {
        // `LinkedHashMap` keeps insertion order, so the request parameters stay in the order
        // `appSource`, `reqimei`, then optionally `token`.
        val params: MutableMap<String, String> = LinkedHashMap<String, String>()
        params["appSource"] = "msqlds"
        //设备识别码
        val reqimei: String = DeviceUtils.getUniqueDeviceId()
        params["reqimei"] = reqimei

        // The stored token is only sent when a token object exists and its inner token string is
        // neither null nor empty. A first launch therefore sends only source and device id.
        if (Settings2.getInstance().token != null && !Settings2.getInstance()
                .token!!.token.isNullOrEmpty()
        ) {
            //登录凭证信息
            params["token"] = Settings2.getInstance().token!!.token.toString()
        }

        // The request runs on the IO dispatcher, off the main thread. The event it posts reaches
        // `onEvent` on the main thread because of `ThreadMode.MAIN`, so view updates happen there.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val result = YHRetrofitClient(2)
                    .service
                    .getToken(
                        params,
                        DeviceUtils.getUniqueDeviceId()// 设备标识
                    )

                // Only a code of 200 with non-null data counts as success. Any other result or a
                // thrown exception leaves the token and the timestamp untouched, so the next
                // `onHiddenChanged` check can request again.
                if (result?.code == 200 && result.data != null) {
                    // The time is stored in whole seconds, the same unit `onHiddenChanged`
                    // subtracts from, e.g. 1700000000 saved means a retry is allowed from
                    // 1700000180 on.
                    MmkvUtil.set("getuser_home", System.currentTimeMillis() / 1000)
                    Settings2.getInstance().token = result.data

                    // Posting only after the new token is set means `setVipStatus`, when it
                    // handles the event, reads the updated `isVip` value.
                    if (Settings2.getInstance().token != null) {
                        EventBus.getDefault()
                            .post(MessageEvent(event = "update_user_date"))
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Binds every tile through `RxUtils.doubleClick`. `requireView()` throws if the fragment has
     * no view, so this must run only after the layout is inflated, as `initData` does.
     */
    private fun initListener() {
        // This text button and the `cl_deep_clear` card below both lead to `jumpDeepClean(1)`, so
        // they share its VIP, app-list-permission and ten-minute rules.
        RxUtils.doubleClick(requireView().findViewById<TextView>(R.id.tv_start_clear_one), object : RxUtils.OnEvent {
            override fun onEventClick() {
                //深度清理
                jumpDeepClean(1)
            }
        })
        RxUtils.doubleClick(requireView().findViewById<ConstraintLayout>(R.id.cl_deep_clear), object : RxUtils.OnEvent {
            override fun onEventClick() {
                //深度清理
                jumpDeepClean(1)
            }

        })

        // Same gate as `jumpTodo`: no token or `isVip` of 0 opens the VIP screen. Here `isFirst`
        // is written before the permission check, so it is set even if the permission is refused.
        RxUtils.doubleClick(requireView().findViewById<ConstraintLayout>(R.id.cl_speed), object : RxUtils.OnEvent {
            override fun onEventClick() {
                //多余清理
                if (Settings2.getInstance().token == null || Settings2.getInstance().token!!.isVip == 0) {
                    MmkvUtil.set("isFirst", true)
                    startActivity(
                        Intent(
                            requireActivity(), VipOpenConfirmActivity::class.java
                        ).putExtra("isFromCleanComplete", true)
                    )
                } else {
                    MmkvUtil.set("isFirst", true)
                    checkPermission(requireActivity(), *permissionExternalHaveQueryAllPackages,
                        success = {
                            startActivity<ExcessiveActivity>(
                                "type" to 4
                            )
                        })
                }
            }
        })

        // Opens the same `ExcessiveActivity` with type 4 as `cl_speed`, but `isFirst` is written
        // only inside the success callback, after permission is granted.
        RxUtils.doubleClick(requireView().findViewById<TextView>(R.id.tv_running_clear), object : RxUtils.OnEvent {
            override fun onEventClick() {

                if (Settings2.getInstance().token == null || Settings2.getInstance().token!!.isVip == 0) {
                    MmkvUtil.set("isFirst", true)
                    startActivity(
                        Intent(
                            requireActivity(), VipOpenConfirmActivity::class.java
                        ).putExtra("isFromCleanComplete", true)
                    )
                } else {
                    checkPermission(requireActivity(), *permissionExternalHaveQueryAllPackages,
                    success = {
                        MmkvUtil.set("isFirst", true)
                        startActivity<ExcessiveActivity>(
                            "type" to 4
                        )})
                }
            }
        })

        // The large-file and package tiles open the same activity and differ only in the `type`
        // extra: 2 here, 3 for `cl_pkg`.
        RxUtils.doubleClick(requireView().findViewById<ConstraintLayout>(R.id.cl_size_file), object : RxUtils.OnEvent {
            override fun onEventClick() {
                jumpTodo {
                    checkPermission(requireActivity(), *permissionExternal,
                    success = {
                        startActivity<LargeFileAndInstallPackageCleanActivity>(
                            "type" to 2
                        )
                    })
                }

            }
        })

        RxUtils.doubleClick(requireView().findViewById<ConstraintLayout>(R.id.cl_pkg), object : RxUtils.OnEvent {
            override fun onEventClick() {
                jumpTodo {
                    checkPermission(requireActivity(), *permissionExternal,
                    success = {
                        startActivity<LargeFileAndInstallPackageCleanActivity>(
                            "type" to 3
                        )
                    })
                }
            }
        })

        // For members, `AutomaticCleanActivity` opens only after the storage permissions succeed,
        // and only then is `isFirst` written.
        RxUtils.doubleClick(requireView().findViewById<ConstraintLayout>(R.id.cl_zd_clear), object : RxUtils.OnEvent {
            override fun onEventClick() {
                //自动清理
                if (Settings2.getInstance().token == null || Settings2.getInstance().token!!.isVip == 0) {
                    MmkvUtil.set("isFirst", true)
                    startActivity(
                        Intent(
                            requireActivity(), VipOpenConfirmActivity::class.java
                        ).putExtra("isFromCleanComplete", true)
                    )
                } else {
                    checkPermission(requireActivity(), *permissionExternal,
                    success = {
                        MmkvUtil.set("isFirst", true)
                        startActivity<AutomaticCleanActivity>()
                    })
                }
            }
        })

        // Besides the VIP gate, this needs the app-list permission checked by `AppListUtils`.
        // Without it, `showDialog` asks the user to grant it in system settings.
        RxUtils.doubleClick(requireView().findViewById<ConstraintLayout>(R.id.cl_app_manger), object : RxUtils.OnEvent {
            override fun onEventClick() {
                jumpTodo {
                    // `activity!!` throws if the fragment is detached at click time.
                    if (AppListUtils.isOpenGetAppListPermission(activity!!)) {
                        MmkvUtil.set("isFirst", true)
                        startActivity<AppListActivity>()
                    } else {
                        showDialog("应用管理")
                    }
                }

            }
        })

        // `weixinCleanTime` is compared in seconds. With it stored as 1000 and the current time
        // 1500, the gap of 500 is under 600, so the result screen opens directly with `clean_type`
        // 2 and no scan.
        RxUtils.doubleClick(requireView().findViewById<ConstraintLayout>(R.id.cl_wechat_clean), object : RxUtils.OnEvent {
            override fun onEventClick() {
                jumpTodo {
                    //微信清理
                    if (System.currentTimeMillis() / 1000 - MmkvUtil.getLong("weixinCleanTime") < 600) {
                        startActivity<PhoneCleanResultActivity>("clean_type" to 2)
                    } else {
                        checkPermission(requireActivity(), *permissionExternal,
                        success = {
                            startActivity(Intent(requireActivity(), WeixinOptimizeLoadingActivity::class.java))
                        })

                    }
                }

            }
        })

        // Same ten-minute rule as the WeChat tile, but with `videoCleanTime`, and the result
        // screen gets `clean_type` 3.
        RxUtils.doubleClick(requireView().findViewById<ConstraintLayout>(R.id.cl_short_video_clean), object : RxUtils.OnEvent {
            override fun onEventClick() {
                jumpTodo {
                    //短视频清理
                    if (System.currentTimeMillis() / 1000 - MmkvUtil.getLong("videoCleanTime") < 600) {
                        startActivity<PhoneCleanResultActivity>("clean_type" to 3)
                    } else {
                        checkPermission(requireActivity(), *permissionExternal,
                        success = {
                            startActivity(Intent(requireActivity(), VideoOptimizeLoadingActivity::class.java))
                        })

                    }
                }

            }
        })

        // Opens the VIP screen only when a token exists and `isVip` is not 3. With no token the
        // tap does nothing, even though `setVipStatus` shows this view in that case.
        RxUtils.doubleClick(requireView().findViewById<LottieAnimationView>(R.id.tv_vip_status), object : RxUtils.OnEvent {
            override fun onEventClick() {
                if (Settings2.getInstance().token != null && Settings2.getInstance().token!!.isVip != 3) {
                    MmkvUtil.set("isFirst", true)
                    startActivity(
                        Intent(
                            requireActivity(), VipOpenConfirmActivity::class.java
                        ).putExtra("isFromCleanComplete", true)
                    )
                }
            }
        })

        // Gate written the other way round from `jumpTodo`: a non-null token with `isVip` not 0
        // proceeds, any other state opens the VIP screen. Members reach `PhoneCleanActivity` with
        // `clean_type` 5.
        RxUtils.doubleClick(requireView().findViewById<RelativeLayout>(R.id.rl_new_home_phone_clean), object : RxUtils.OnEvent {
            override fun onEventClick() {
                //手机清理卡顿
                if (Settings2.getInstance().token != null && Settings2.getInstance().token!!.isVip != 0) {
                    MmkvUtil.set("isFirst", true)
                    startActivity(
                        Intent(
                            requireActivity(), PhoneCleanActivity::class.java
                        ).putExtra("clean_type", 5)
                    )
                } else {
                    MmkvUtil.set("isFirst", true)
                    startActivity(
                        Intent(
                            requireActivity(), VipOpenConfirmActivity::class.java
                        ).putExtra("isFromCleanComplete", true)
                    )
                }
            }
        })

        // Same gate as the tile above; the only difference is `clean_type` 6.
        RxUtils.doubleClick(requireView().findViewById<RelativeLayout>(R.id.rl_new_home_phone_water), object : RxUtils.OnEvent {
            override fun onEventClick() {
                //手机防水
                if (Settings2.getInstance().token != null && Settings2.getInstance().token!!.isVip != 0) {
                    MmkvUtil.set("isFirst", true)
                    startActivity(
                        Intent(
                            requireActivity(), PhoneCleanActivity::class.java
                        ).putExtra("clean_type", 6)
                    )
                } else {
                    MmkvUtil.set("isFirst", true)
                    startActivity(
                        Intent(
                            requireActivity(), VipOpenConfirmActivity::class.java
                        ).putExtra("isFromCleanComplete", true)
                    )
                }
            }
        })
    }

    /**
     * Shared VIP gate: no token or `isVip` of 0 records `isFirst` and opens the VIP screen.
     * Otherwise the callback runs, and a null callback makes the call do nothing for members.
     */
    fun jumpTodo(function: (() -> Unit)? = null){
        if (Settings2.getInstance().token == null || Settings2.getInstance().token!!.isVip == 0) {
            MmkvUtil.set("isFirst", true)
            startActivity(
                Intent(
                    requireActivity(), VipOpenConfirmActivity::class.java
                ).putExtra("isFromCleanComplete", true)
            )
        } else {
            function?.invoke()
        }
    }
    /**
     * 根据VIP状态显示或隐藏VIP入口
     */
    private fun setVipStatus() {
        // The entry is hidden only when a token exists with `isVip` exactly 3; a null token or any
        // other value keeps it visible.
        if (Settings2.getInstance().token == null || Settings2.getInstance().token!!.isVip != 3) {
            requireView().findViewById<LottieAnimationView>(R.id.tv_vip_status).visibility = View.VISIBLE
        } else {
            requireView().findViewById<LottieAnimationView>(R.id.tv_vip_status).visibility = View.GONE
        }
    }

    /**
     * Does nothing when the fragment has no activity. The title is prefixed to a fixed permission
     * message, so callers pass the feature name.
     */
    fun showDialog(title: String) {
        if (activity != null) {
            val contentStr: String = (title + "功能需要 ”读取应用列表“ 权限，请手动到设置页面授权")
            val dialog = ConfirmDialog(activity!!, "温馨提示", contentStr, "去授权", "取消")
            dialog.setOnClickListen(object : ConfirmDialog.OnConfirmListener {
                override fun onClickAgree() {
                    try {
                        val intent = Intent()
                        // Targets this app's own details page through the `package:` URI built
                        // from the activity's package name.
                        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        intent.data = Uri.parse("package:" + activity?.packageName)
                        startActivity(intent)
                    } catch (e: Exception) {
                        // If starting the details page throws, the general settings screen is
                        // opened instead; the dialog is dismissed on both paths.
                        val intent = Intent(Settings.ACTION_SETTINGS)
                        startActivity(intent)
                    }
                    dialog.dismiss()
                }

                override fun onClickCancel() {
                    dialog.dismiss()
                }
            })
            dialog.show()
        }
    }

    /**
     * Fills the four memory and storage labels from `FileUtils` and stores a random threshold in
     * `Settings2`.
     */
    @SuppressLint("SetTextI18n")
    private fun startScan() {
        //随机清理内存
        clearSize = LRArithUtil.round(100.0 + Math.random() * 1024, 1)
        // `Math.random()` is in [0, 1), so `clearSize` starts in [100, 1124) before rounding. For
        // 500.0 the threshold is 500 × 1024 × 1024 = 524,288,000; even the top of the range, about
        // 1,178,599,424, stays below `Int.MAX_VALUE`.
        Settings2.getInstance().setThreshold((clearSize * 1024 * 1024).toInt()) //占用内存阈值

        // Total space is read once and reused for the used-storage label.
        var totalSpace = FileUtils.getTotalSpace()
        requireView().findViewById<TextView>(R.id.tv_runing_total_size).text = "运行总内存"+ FileUtils.formatSize(FileUtils.getTotalMemory(requireActivity()))

        requireView().findViewById<TextView>(R.id.tv_runing_size).text = "已运行内存"+ FileUtils.formatSize(FileUtils.getAppMemoryUsage(requireActivity()))

        requireView().findViewById<TextView>(R.id.tv_total_size).text = "内部总内存"+ FileUtils.formatSize(FileUtils.getTotalSpace())

        // Used storage is derived as total minus available. With 128 and 40 as inputs,
        // `formatSize` receives 88.
        requireView().findViewById<TextView>(R.id.tv_size).text = "已用总存储"+ FileUtils.formatSize(totalSpace - FileUtils.getAvailableSpace())
    }

    /**
     * Registers with EventBus before anything can post `update_user_date`. It then binds the
     * tiles, sets the VIP entry and fills the figures; all three need the inflated view.
     */
    override fun initData() {
        EventBus.getDefault().register(this)
        initListener()
        setVipStatus()
        //启动扫描
        startScan()
    }

    /**
     * Applies status-bar padding to the title bar, then builds the banner and its click routing.
     */
    override fun initView() {
        //透明状态栏
        StatusBarUtil.setPaddingSmart(requireActivity(), requireView().findViewById<RelativeLayout>(R.id.ly_title));

        // Unchecked cast of the layout view to a typed `Banner`; the generic types are not checked
        // at runtime.
        homeBanner = requireView().findViewById<View>(R.id.banner_new_home_top) as Banner<BannerBean, BannerImageAdapter>
        bannerImageAdapter= BannerImageAdapter(imageUrls)

        // The callback receives a position. Values 1, 2 and 3 get their own branch, and any other
        // value, including 4, falls into the final branch.
        bannerImageAdapter?.listener = { position ->
            if (position == 1) {
                //深度清理
                jumpDeepClean(1)
            } else if (position == 2) {
                if (Settings2.getInstance().token == null || Settings2.getInstance().token!!.isVip == 0) {
                    MmkvUtil.set("isFirst", true)
                    startActivity(
                        Intent(
                            requireActivity(), VipOpenConfirmActivity::class.java
                        ).putExtra("isFromCleanComplete", true)
                    )
                } else {
                    //多余清理
                    MmkvUtil.set("isFirst", true)
                    // As with the `cl_speed` tile, `isFirst` is written before the permission
                    // result is known.
                    checkPermission(requireActivity(), *permissionExternalHaveQueryAllPackages, success = {
                        startActivity<ExcessiveActivity>(
                            "type" to 4
                        )
                    })
                }
            } else if (position == 3) {

                if (Settings2.getInstance().token == null || Settings2.getInstance().token!!.isVip == 0) {
                    MmkvUtil.set("isFirst", true)
                    startActivity(
                        Intent(
                            requireActivity(), VipOpenConfirmActivity::class.java
                        ).putExtra("isFromCleanComplete", true)
                    )
                } else {
                    //自动清理
                    checkPermission(requireActivity(), *permissionExternal, success = {
                        MmkvUtil.set("isFirst", true)
                        startActivity<AutomaticCleanActivity>()
                    })
                }

            } else {
                // Repeats the WeChat tile logic inline: VIP gate, then the 600-second shortcut to
                // the result screen with `clean_type` 2, otherwise the permission check and the
                // loading screen.
                if (Settings2.getInstance().token == null || Settings2.getInstance().token!!.isVip == 0) {
                    MmkvUtil.set("isFirst", true)
                    startActivity(
                        Intent(
                            requireActivity(), VipOpenConfirmActivity::class.java
                        ).putExtra("isFromCleanComplete", true)
                    )
                } else {
                    //微信清理
                    if (System.currentTimeMillis() / 1000 - MmkvUtil.getLong("weixinCleanTime") < 600) {
                        startActivity<PhoneCleanResultActivity>("clean_type" to 2)
                    } else {
                        checkPermission(requireActivity(), *permissionExternal, success = {
                            startActivity(Intent(requireActivity(), WeixinOptimizeLoadingActivity::class.java))
                        })
                    }
                }

            }
        }
        // Ties the banner to the activity's lifecycle, rounds its corners by 5, adds a circle
        // indicator and only then attaches the adapter that already has its listener set.
        homeBanner?.run {
            addBannerLifecycleObserver(requireActivity())
            setBannerRound(5f)
            setIndicator(CircleIndicator(requireActivity()))
            setAdapter(bannerImageAdapter)
        }
    }


    /**
     * 状态判断跳转
     * @param type 1-深度，4-去清理卡顿
     */
    fun jumpDeepClean( type:Int) {
        // First gate: no token or `isVip` of 0 sends the user to the VIP screen, whatever `type`
        // is.
        if (Settings2.getInstance().token == null || Settings2.getInstance().token!!.isVip == 0) {
            MmkvUtil.set("isFirst", true)
            startActivity(
                Intent(
                    requireActivity(), VipOpenConfirmActivity::class.java
                ).putExtra("isFromCleanComplete", true)
            )
        } else {

            // Members also need the app-list permission; without it the dialog titled for deep
            // cleaning is shown instead.
            if (AppListUtils.isOpenGetAppListPermission(activity!!)) {
                // `&&` binds tighter than `||`, so the check is `(type != 4 and deepCleanTime
                // recent) or (type == 4 and speedTime recent)`. For type 1 with `deepCleanTime`
                // 300 seconds ago, the completion screen opens directly.
                if (type != 4 && System.currentTimeMillis() / 1000 - MmkvUtil.getLong("deepCleanTime") < 600 || type == 4 && System.currentTimeMillis() / 1000 - MmkvUtil.getLong(
                        "speedTime") < 600
                ) {
                    MmkvUtil.set("isFirst", true)
                    startActivity<CleaningCompleteActivity>(
                        "type" to type,
                        "withinTenMinute" to true
                    )
                } else {
                    //判断权限，通过访问清理
                    MmkvUtil.set("isFirst", true)
                    // Outside the ten-minute window, `ExcessiveActivity` opens with the same
                    // `type` after the storage permissions are granted.
                    checkPermission(requireActivity(), *permissionExternalHaveQueryAllPackages,
                    success = {
                        startActivity<ExcessiveActivity>(
                            "type" to type,
                            "withinTenMinute" to true
                        )
                    })
                }
            } else {
                showDialog("深度清理")
            }

        }
    }


    /**
     * Layout inflated by the base fragment; every view id looked up in this class must exist in
     * it.
     */
    override fun setLayoutResId(): Int {
        return R.layout.fragment_new_home
    }

    /**
     * Unregisters what `initData` registered, so `onEvent` is not called with no view, where
     * `requireView()` would throw.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        //取消在ui上注册的事件
        EventBus.getDefault().unregister(this)
        countDownTimer?.cancel()
    }

    private var countDownTimer: CountDownTimer? = null

    /**
     * EventBus处理用户信息更新和清理完成
     * @param messageEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onEvent(messageEvent: MessageEvent) {
        // Event names are matched as exact strings; any other value is ignored.
        when (messageEvent.event) {
            "update_user_date" -> { //更新用户信息
                setVipStatus()
            }

            "clear_complate" ->{//清理完成
                // The `clear_complate` event hands the value 2 to the banner adapter; its meaning
                // lies in `BannerImageAdapter`.
                bannerImageAdapter?.setState(2)
            }
        }
    }

    /**
     * Only reacts when the fragment becomes visible again, not when it is hidden.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // Refreshes at most once every 180 seconds after a successful fetch. If `getuser_home`
            // holds 1000, a show at 1150 does nothing and a show at 1180 calls `getUser`.
            if (System.currentTimeMillis() / 1000 - MmkvUtil.getLong("getuser_home") >= 3 * 60) {
                getUser()
            }
        }
    }

}
