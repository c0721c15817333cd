/*
 * Lists four chat-app cache categories with sizes, lets the user tick or untick each one, and
 * passes the formatted total of the ticked ones to WeixinOptimizeCleaningActivity. The sizes are
 * random values made by getData, not measured from storage. They are kept in fields so the toggle
 * listener can add or subtract exactly the same amounts from total. showSize turns total into the
 * large number, the unit label and the button text, and refreshes size, which is what the clean
 * button forwards. initData dereferences adapter, so initView must have run first.
 */
package com.dormevo.clean.desciption.ui.optimize

import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.dialog.PhoneCleanDialog
import app.file.FileUtils
import com.dormevo.clean.desciption.R
import com.dormevo.clean.desciption.adapter.WeixinCleanAdapter
import com.dormevo.clean.desciption.bean.WeixinCleanData
import com.dormevo.clean.desciption.ui.base.BaseYHActivity
import com.dormevo.clean.desciption.util.RxUtils
import com.dormevo.clean.desciption.util.StatusBarUtil
import com.dormevo.clean.desciption.view.NumberAnimTextView
import org.jetbrains.anko.startActivity

class WeixinOptimizeCacheActivity : BaseYHActivity() {
    var phoneCleanDialog: PhoneCleanDialog? = null
    var total: Long = 0
    var emoSize: Long = 0
    var friendSize: Long = 0
    var fileSize: Long = 0
    var appletsSize: Long = 0
    var adapter: WeixinCleanAdapter? = null
    /**
     * Stays "0K" until the first showSize call replaces it with the formatted total.
     */
    var size = "0K"
    override fun setLayoutId(): Int {
        return R.layout.activity_weixin_optimize_cache
    }

    override fun initData() {
        adapter!!.setList(getData())
        showSize()
    }

    // Sizes are randomly generated within fixed ranges
    private fun getData(): List<WeixinCleanData> {
        val items: MutableList<WeixinCleanData> = ArrayList()
        items.clear()
        // Math.random() is in [0, 1), so this category falls between 100 MiB and just under 105
        // MiB and the other three between 10 and 15 MiB; for example, 0.5 gives 104857600 +
        // 2621440 = 107479040 bytes.
        fileSize = (100 * 1024 * 1024 + 5 * 1024 * 1024 * Math.random()).toLong()
        emoSize = (10 * 1024 * 1024 + 5 * 1024 * 1024 * Math.random()).toLong()
        friendSize = (10 * 1024 * 1024 + 5 * 1024 * 1024 * Math.random()).toLong()
        appletsSize = (10 * 1024 * 1024 + 5 * 1024 * 1024 * Math.random()).toLong()
        total = 0
        // Every item below is created checked, so the starting total includes all four categories.
        total = fileSize + emoSize + friendSize + appletsSize
        items.add(WeixinCleanData(R.mipmap.icon_rubbish_file, "垃圾文件", "", fileSize, true))
        items.add(WeixinCleanData(R.mipmap.icon_weixin_emo, "表情包缓存", "", emoSize, true))
        items.add(WeixinCleanData(R.mipmap.icon_weixin_friend, "朋友圈缓存", "", friendSize, true))
        items.add(WeixinCleanData(R.mipmap.icon_weixin_applets, "小程序缓存", "", appletsSize, true))
        return items
    }

    override fun initView(savedInstanceState: Bundle?) {
        val llAll = findViewById<LinearLayout>(R.id.ll_weixin_optimize_cache_top)
        StatusBarUtil.setPaddingSmart(this, llAll)
        StatusBarUtil.darkMode(this, true)
        val ivBack = findViewById<ImageView>(R.id.iv_wexin_optimize_cache_back)
        RxUtils.doubleClick(ivBack, object : RxUtils.OnEvent {
            override fun onEventClick() {
                showPhoneCleanDialog()
            }
        })
        val tvClean = findViewById<TextView>(R.id.tv_clean_commit)
        RxUtils.doubleClick(tvClean, object : RxUtils.OnEvent {
            override fun onEventClick() {
                // Forwards size, which showSize keeps in step with the currently checked total.
                this@WeixinOptimizeCacheActivity.startActivity<WeixinOptimizeCleaningActivity>("cleanSize" to size)
                finish()
            }
        })
        initAdapter()
    }

    private fun initAdapter() {
        adapter = WeixinCleanAdapter()
        findViewById<RecyclerView>(R.id.rc_weixin_clean).adapter = adapter
        findViewById<RecyclerView>(R.id.rc_weixin_clean).layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // Flips the item's state and then adds or subtracts that category's stored size; items are
        // matched by display name, so a renamed item would toggle but leave total unchanged.
        adapter!!.setOnCheckClickListener { data: WeixinCleanData ->
            data.checked = !data.checked
            when (data.name) {
                "表情包缓存" -> if (data.checked) total += emoSize else total -= emoSize
                "朋友圈缓存" -> if (data.checked) total += friendSize else total -= friendSize
                "垃圾文件" -> if (data.checked) total += fileSize else total -= fileSize
                "小程序缓存" -> if (data.checked) total += appletsSize else total -= appletsSize
            }
            // Redraws the rows so the changed check state is shown.
            adapter!!.notifyDataSetChanged()
            showSize()
        }
    }

    private fun showPhoneCleanDialog() {
        if (phoneCleanDialog == null) {
            phoneCleanDialog = PhoneCleanDialog(this)
        }
        phoneCleanDialog!!.setOnClickListen(object : PhoneCleanDialog.PhoneCleanListener {
            override fun onClickSure() {
                // Only finishes here, since this screen has no queued work to cancel.
                finish()
            }
        })
        if (!isFinishing) phoneCleanDialog!!.show()
    }


    override fun onBackPressed() {
        showPhoneCleanDialog()
    }

    // Splits the formatted size into number and unit
    fun showSize() {
        // The unit letters are checked in the order K, M, G, T, and sizes[0] is the text before
        // the first match; for a string such as "120.5M" this shows "120.5" with "MB".
        size = FileUtils.formatSize(total)
        val sizes: Array<String>
        val unit: String
        if (size.contains("K")) {
            sizes = size.split("K").toTypedArray()
            unit = "KB"
        } else if (size.contains("M")) {
            sizes = size.split("M").toTypedArray()
            unit = "MB"
        } else if (size.contains("G")) {
            sizes = size.split("G").toTypedArray()
            unit = "GB"
        } else if (size.contains("T")) {
            sizes = size.split("T").toTypedArray()
            unit = "TB"
        } else {
            // Any string without K, M, G or T is shown as 0 B, whatever number it held.
            sizes = size.split("B").toTypedArray()
            sizes[0] = "0"
            unit = "B"
        }
        findViewById<NumberAnimTextView>(R.id.tv_weixin_clean_size).text = sizes[0]
        findViewById<TextView>(R.id.tv_weixin_clean_sizeunit).text = unit
        // The button text uses the unsplit formatted string, not the number-and-unit pair.
        findViewById<TextView>(R.id.tv_clean_commit).text = "立即清理" + size
    }
}
