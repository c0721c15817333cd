/*
 * Hosts a three-tab screen that swaps fragments in one container, and runs a scheduled automatic
 * clean. initView registers for EventBus, refreshes the user token, creates the home fragment and
 * wires each tab row. A tab click hides every created fragment, resets the tab visuals, then adds
 * or shows its own fragment in one transaction. The auto-clean deadline (seconds) and on/off flag
 * come from MmkvUtil or an AutoCleanData event. startTimer polls once a minute, and past the
 * deadline autoClean fills three lists, deletes the files in one, saves totals from getNumber and
 * opens AutomaticCleanActivity.
 */
package com.dormevo.clean.desciption.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.widget.Toast
import androidx.fragment.app.FragmentTransaction
import app.file.MediaRepository
import app.privacy.agreement.Settings2
import com.dormevo.clean.desciption.R
import com.dormevo.clean.desciption.api.YHRetrofitClient
import com.dormevo.clean.desciption.bean.AutoCleanData
import com.dormevo.clean.desciption.bean.CustomItemData
import com.dormevo.clean.desciption.bean.MessageEvent
import com.dormevo.clean.desciption.ui.base.BaseYHActivity
import com.dormevo.clean.desciption.ui.home.AutomaticCleanActivity
import com.dormevo.clean.desciption.ui.home.NewHomeFragment
import com.dormevo.clean.desciption.ui.mine.MineFragment
import com.dormevo.clean.desciption.ui.optimize.PhoneOptimizeFragment
import com.dormevo.clean.desciption.ui.splash.SplashActivityZs
import com.dormevo.clean.desciption.util.AppListUtils
import com.dormevo.clean.desciption.util.CleanNumberSaveLocalUtils
import com.dormevo.clean.desciption.util.MmkvUtil
import com.talrevo.base.YSky
import com.dormevo.clean.desciption.util.DeviceUtils
import com.talrevo.base.yok.YOkCallBack
import com.dormevo.clean.desciption.util.YIActivityUtil
import com.talrevo.base.ywall.ybean.YWallMsg
import com.umeng.analytics.MobclickAgent
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.LinkedHashMap
import java.util.Timer
import java.util.TimerTask
import kotlinx.android.synthetic.main.activity_main.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.gyf.immersionbar.ImmersionBar
import org.jetbrains.anko.internals.AnkoInternals
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainActivity : BaseYHActivity() {
    /**
     * A null fragment has not been added to the container yet, so the first click on its tab adds
     * it and later clicks only show it.
     */
    private var homeFragment: NewHomeFragment? = null
    private var phoneOptimizeFragment: PhoneOptimizeFragment? = null
    private var mineFragment: MineFragment? = null

    /**
     * Time of the last back press in milliseconds; starting at 0 makes the first press always show
     * the toast.
     */
    private var firstTime = 0L

    private var isNotSplash = false
    /**
     * The one polling timer for auto clean. startTimer replaces it, its own task clears it after
     * cleaning, and onDestroy cancels it.
     */
    var timer: Timer? = null
    val handler = Handler()


    override fun setLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dealPushResponse(intent)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Pairs with the unregister in onDestroy; every subscriber below is delivered on the main
        // thread.
        EventBus.getDefault().register(this)
        getUserInfo()
        if (homeFragment == null) {
            homeFragment = NewHomeFragment()
        }

        //是否定时一键清理
        val autoCleanTime = MmkvUtil.getLong("autoCleanTime")

        // The stored deadline is in seconds, so the clock is divided by 1000. Example: deadline
        // 1000 s and now 990 s starts the timer; at 1001 s no timer is started.
        if ((System.currentTimeMillis() / 1000) <= autoCleanTime) {
            if (MmkvUtil.getBoolean("autoCleanIsOpen")) {
                // startTimer cancels any earlier timer, so arming it here and in dealPushResponse
                // still leaves only one running.
                startTimer(autoCleanTime)
            }
        }

        // setDefaultFragment dereferences homeFragment with !!, so the fragment must be created
        // above first.
        setDefaultFragment()
        ll_one.setOnClickListener {
            // A click on the already selected tab does nothing, so no empty transaction is
            // committed.
            if (ll_one.isSelected) return@setOnClickListener
            val transaction = supportFragmentManager.beginTransaction()
            // Hide everything and reset every tab first, so only the tab styled below looks
            // selected and only its fragment is visible.
            hideFragment(transaction)
            updateDefault()

            val barHelper = ImmersionBar.with(this)
            barHelper.statusBarDarkFont(true)
            barHelper.init()

            MobclickAgent.onEvent(this, "qlzq")

            when {
                homeFragment == null -> {
                    homeFragment = NewHomeFragment()
                    homeFragment!!.apply { transaction.add(R.id.container, this) }
                }
                else -> homeFragment!!.apply { transaction.show(this) }
            }

            tv_one.setTextColor(resources.getColor(R.color.main_color))
            iv_one.setImageResource(R.drawable.qlzq_select)
            ll_one.isSelected = true
            // The hide, add and show steps are committed together, so the container never shows
            // two fragments at once.
            transaction.commit()
        }
        // Same sequence as the first tab, for phoneOptimizeFragment.
        ll_two.setOnClickListener {
            if (ll_two.isSelected) return@setOnClickListener

            val transaction = supportFragmentManager.beginTransaction()
            hideFragment(transaction)
            updateDefault()

            val barHelper = ImmersionBar.with(this)
            barHelper.statusBarDarkFont(true)
            barHelper.init()
            MobclickAgent.onEvent(this, "sjyh")


            when {
                phoneOptimizeFragment == null ->{
                    phoneOptimizeFragment = PhoneOptimizeFragment()
                    phoneOptimizeFragment!!.apply { transaction.add(R.id.container, this) }
                }
                else -> phoneOptimizeFragment!!.apply { transaction.show(this) }
            }

            tv_two.setTextColor(resources.getColor(R.color.main_color))
            iv_two.setImageResource(R.drawable.sjyh_select)
            ll_two.isSelected = true
            transaction.commit()
        }
        // Same sequence as the first tab, for mineFragment.
        ll_three.setOnClickListener {
            if (ll_three.isSelected) return@setOnClickListener
            val transaction = supportFragmentManager.beginTransaction()
            hideFragment(transaction)
            updateDefault()

            val barHelper = ImmersionBar.with(this)
            barHelper.statusBarDarkFont(true)
            barHelper.init()
            MobclickAgent.onEvent(this, "mine")


            when {
                mineFragment == null -> {
                    mineFragment = MineFragment()
                    mineFragment!!.apply { transaction.add(R.id.container, this) }
                }
                else -> mineFragment!!.apply { transaction.show(this) }
            }

            tv_three.setTextColor(resources.getColor(R.color.main_color))
            iv_three.setImageResource(R.drawable.mine_select)
            ll_three.isSelected = true
            transaction.commit()
        }

        //使用天数
        var date = MmkvUtil.getInt("app_use_day")//使用天数
        // isToday must be read before start_detection_time is rewritten below. Read afterwards, a
        // new day would look like today, and neither the day count nor the stamp would advance.
        val isToday = isToday()
        // The stored count rises on first use (0) or when the last stamp fell on another day.
        // Example: a count of 3 with a stamp from yesterday becomes 4; a second launch today
        // leaves it at 4.
        if (date == 0 || !isToday) {
            date++
            MmkvUtil.set("app_use_day", date)
        }

        //15分钟
        val time = Date().time - MmkvUtil.getLong("start_detection_time")
        // The timestamp advances once 15 minutes (900000 ms) have passed since the stored value,
        // or at once on a new day, so later launches that day don't count it again.
        if (time >= 15 * 60 * 1000 || !isToday) MmkvUtil.set("start_detection_time", Date().time)

    }

    override fun initData() {
    }

    private fun setDefaultFragment() {
        val barHelper = ImmersionBar.with(this)
        barHelper.statusBarDarkFont(true)
        barHelper.init()

        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(R.id.container, homeFragment!!).commit()
        ll_one.isSelected = true

        tv_one.setTextColor(resources.getColor(R.color.main_color))
        iv_one.setImageResource(R.drawable.qlzq_select)
    }

    /**
     * Nothing is written to outState, not even the superclass state, so after recreation no
     * fragments are restored and initView adds new ones.
     */
    @SuppressLint("MissingSuperCall")
    override fun onSaveInstanceState(outState: Bundle) {
    }

    /**
     * Only fragments that already exist are hidden; null ones were never added to the
     * transaction's container.
     */
    private fun hideFragment(transaction: FragmentTransaction) {
        if (homeFragment != null) {
            transaction.hide(homeFragment!!)
        }
        if (phoneOptimizeFragment != null) {
            transaction.hide(phoneOptimizeFragment!!)
        }
        if (mineFragment != null) {
            transaction.hide(mineFragment!!)
        }
    }

    /**
     * Puts all three tabs in their unselected look; the caller then styles the chosen tab.
     */
    private fun updateDefault() {
        ll_one.isSelected = false
        ll_two.isSelected = false
        ll_three.isSelected = false

        tv_one.setTextColor(resources.getColor(R.color.tab_no_selete_color))
        tv_two.setTextColor(resources.getColor(R.color.tab_no_selete_color))
        tv_three.setTextColor(resources.getColor(R.color.tab_no_selete_color))

        iv_one.setImageResource(R.drawable.tab_home_normal)
        iv_two.setImageResource(R.drawable.tab_phone_opt_nomal)
        iv_three.setImageResource(R.drawable.tab_mine_nomal)
    }

    /**
     * 是否为同一天
     */
    private fun isToday(): Boolean {
        // A stored 0 (never set) counts as today, so on first use only the zero day count triggers
        // the increment.
        val time = MmkvUtil.getLong("start_detection_time")
        if (time != 0L) {
            // The stamp is formatted in the default time zone and split into year, month and day
            // at offsets 0–4, 4–6 and 6–8. Calendar months start at 0, hence the +1 when comparing
            // with the text month.
            val dateText = SimpleDateFormat("yyyyMMdd").format(time)

            val yearA = Integer.parseInt(dateText.substring(0, 4))
            val monthA = Integer.parseInt(dateText.substring(4, 6))
            val dayA = Integer.parseInt(dateText.substring(6, 8))

            val calendar = Calendar.getInstance()
            val yearB = calendar[Calendar.YEAR]
            val monthB = calendar[Calendar.MONTH] + 1
            val dayB = calendar[Calendar.DATE]

            if (yearA != yearB || monthA != monthB || dayA != dayB) return false
        }
        return true
    }

    /**
     * 处理跳转传过来的数据等
     */
    private fun dealPushResponse(intent: Intent?) {
        isNotSplash = false
        // Any splash activity still open is finished, so going back does not return to it.
        val activity = YIActivityUtil.getInstance().getActivity(SplashActivityZs::class.java)
        if (activity != null && !activity.isFinishing) {
            activity.finish()
        }
        reqFirstSerConfig(intent)

        //是否定时一键清理
        val autoCleanTime = MmkvUtil.getLong("autoCleanTime")
        if ((System.currentTimeMillis() / 1000) <= autoCleanTime) {
            if (MmkvUtil.getBoolean("autoCleanIsOpen")) {
                startTimer(autoCleanTime)
            }
        }
    }

    private fun reqFirstSerConfig(intent: Intent?) {
        // The first test only passes for a non-null intent, so the request is sent unless the
        // intent is null or fromTag is 1; a missing extra reads as 0 and does send it. The
        // callback ignores every outcome.
        if (intent?.getIntExtra("fromTag", 0) != null && (intent == null || intent.getIntExtra("fromTag", 0) != 1)) {
            YSky.reqYFirstSerConfig(object :
                YOkCallBack() {
                override fun success() {}
                override fun error() {}
                override fun finish() {}
            }, false)
        }
    }

    /**
     * A new intent to a running instance gets the same handling, including re-arming the timer
     * from the stored settings.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        dealPushResponse(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // Drops anything still queued on handler, so nothing runs against a destroyed activity.
        handler.removeCallbacksAndMessages(null)
        // The auto-clean timer holds this activity, so it stops with it.
        timer?.cancel()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(messageEvent: MessageEvent) {
        // Only the "vip_open_success" event is handled; it re-fetches the user token.
        when (messageEvent.event) {
            "vip_open_success" ->{
                getUserInfo()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(bean: AutoCleanData) {
        // startTimer compares this value with the clock in seconds, so it is treated as a deadline
        // in seconds.
        startTimer(bean.timeMills)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(wallMsg: YWallMsg) {

    }

    private fun startTimer(timeMills:Long){
        // The earlier timer is stopped first, so only the newest deadline is polled.
        if (timer != null) {
            timer?.cancel()
            timer = null
        }

        val current = Timer()
        timer = current
        // The first check runs at once (delay 0), then every 60000 ms on the timer thread rather
        // than the main thread. The timer stops only after a clean has actually run. If auto clean
        // is switched off, it keeps ticking until the activity is destroyed.
        current.schedule(object : TimerTask() {
            override fun run() {
                val currTime = System.currentTimeMillis()
                // Strictly after the deadline: at exactly the deadline second nothing happens, and
                // the clean runs on the next minute's check.
                if (currTime / 1000 > timeMills) {
                    if (MmkvUtil.getBoolean("autoCleanIsOpen")){
                        autoClean()
                        // Only this task's own timer stops; a newer schedule keeps running.
                        current.cancel()
                        if (timer === current) timer = null
                    }
                }
            }
        }, 0, 60000)
    }

    /**
     * 自动清理系统内存加速
     * */
    private var mSystemList: MutableList<CustomItemData> = ArrayList()
    /**
     * Filled by autoClean from MediaRepository items of kind 1; these are the only entries whose
     * paths are deleted.
     */
    private var apkFilesList: MutableList<CustomItemData> = ArrayList()
    /**
     * Counted as type 3 in getNumber; its entries are never deleted.
     */
    private var mMemoryAccelerationList: MutableList<CustomItemData> = ArrayList()
    /**
     * Reached from the timer thread when called by startTimer's task. Each run replaces the lists,
     * so the saved totals describe this run only.
     */
    fun autoClean() {
        // The returned entries only feed the type 1 total; nothing in this list is deleted.
        mSystemList = AppListUtils.getRandomApp(this, 11).toMutableList()


        // The list holds this run's packages only, so getNumber reports this run's sizes.
        apkFilesList.clear()
        for (file in MediaRepository.getInstance(this).getMediaItems(1)) {
            apkFilesList.add(CustomItemData(file.name, file.path, file.size, true, file.icon, 1))
        }

        mMemoryAccelerationList = AppListUtils.getRandomApp(this,7).toMutableList()

        // Only the file list is passed, so the other two lists affect only the recorded totals.
        deleteApkOrLargeFile(apkFilesList)
    }

    /**
     * Builds request parameters in insertion order and adds the token only when a non-empty one is
     * stored. The call runs on the IO dispatcher; any exception is swallowed. On code 200 with
     * data, the token is stored and "update_user_date" is posted for other subscribers.
     */
    private fun getUserInfo() {
        val map =
            LinkedHashMap<String, String>()
        map["appSource"] = "msqlds"
        map["reqimei"] = DeviceUtils.getUniqueDeviceId()
        if (Settings2.getInstance().token != null && !Settings2.getInstance().token?.token.isNullOrEmpty()) {
            map["token"] = Settings2.getInstance().token?.token.toString()
        }
        CoroutineScope(Dispatchers.IO).launch{
            try {
                val resultBean = YHRetrofitClient(2).service.getToken(map, DeviceUtils.getUniqueDeviceId())
                if (resultBean.code == 200) {
                    if (resultBean.data != null) {
                        Settings2.getInstance().token = resultBean.data
                        EventBus.getDefault().post(
                            MessageEvent(
                                event = "update_user_date"
                            )
                        )
                    }
                }
            } catch (e: Exception) {
            }

        }
    }

    /**
     * Deletes each listed path, then records the type 1, 2 and 3 totals as doubles. Sizes come
     * from the lists, not from the files, so they are the same whether or not each delete
     * succeeded.
     */
    private fun deleteApkOrLargeFile(list: List<CustomItemData>?) {
        // An empty or null list skips deletion, but the totals are still saved and the result
        // screen still opens.
        if (list != null && list.isNotEmpty()) {
            for (mData in list) {
                MediaRepository.getInstance(this).deleteFromFiles(mData.path)
            }
        }

        //删除数据的时候记录清理的数据信息 清理了多少数据(针对本项目存储本地) 用于展示用
        CleanNumberSaveLocalUtils.saveLocalInfo(
            getNumber(1).toDouble(),
            getNumber(2).toDouble(),
            getNumber(3).toDouble()
        )
        // Opens the result screen with no extras after the totals have been saved.
        AnkoInternals.internalStartActivity(this, AutomaticCleanActivity::class.java, arrayOf())
    }

    /**
     * 获取列表的总大小
     */
    fun getListNumber(mList: List<CustomItemData>): Long {
        // Sums each item's size; an empty list gives 0.
        var number: Long = 0
        for (item in mList) {
            number += item.size
        }
        return number
    }

    /**
     * 获取应用系统缓存or apk文件or内存加速的总大小
     * 1：系统缓存；2：apk文件；3：内存加速；其他：总和
     */
    fun getNumber(type: Int = 0): Long {
        // Each total is computed only when the requested type needs it. Example: sizes 100, 50 and
        // 20 return 50 for type 2, and 170 for type 0 or any other number.
        val systemNumber = getListNumber(mSystemList)
        if (type == 1) {
            return systemNumber
        }
        val apkNumber = getListNumber(apkFilesList)
        if (type == 2) {
            return apkNumber
        }
        val memoryNumber = getListNumber(mMemoryAccelerationList)
        if (type == 3) {
            return memoryNumber
        }
        return systemNumber + apkNumber + memoryNumber
    }
    override fun onBackPressed() {
        val secondTime = System.currentTimeMillis()
        // Exit needs two presses within 2000 ms. Example: a press at 5000 ms shows the toast; a
        // press at 6500 ms (gap 1500) finishes; a press at 7500 ms instead (gap 2500) shows the
        // toast again and restarts the window.
        if (secondTime - firstTime > 2000) {
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show()
            firstTime = secondTime
        } else {
            finish()
        }
    }
}
