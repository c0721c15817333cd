package com.dormevo.clean.desciption.ui.home

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.file.FileUtils
import app.file.MediaRepository
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.dormevo.clean.desciption.R
import com.dormevo.clean.desciption.adapter.DeepClearAdapter
import com.dormevo.clean.desciption.bean.CustomItemData
import com.dormevo.clean.desciption.bean.MessageEvent
import com.dormevo.clean.desciption.ui.base.BaseYHActivity
import com.dormevo.clean.desciption.util.AppListUtils
import com.dormevo.clean.desciption.util.CleanNumberSaveLocalUtils
import com.dormevo.clean.desciption.util.MmkvUtil
import com.dormevo.clean.desciption.util.RxUtils
import com.dormevo.clean.desciption.util.StatusBarUtil
import com.dormevo.clean.desciption.util.ToastUtils
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity

/**
 * 深度清理列表：系统缓存、安装包、内存加速三组，选中的一并清理（安装包文件删除），再进入清理动画。
 * Groups as MainActivity.autoClean: 1 system cache, 2 apk files, 4 memory (DeepClearAdapter types).
 */
class DeepCleanActivity : BaseYHActivity() {

    /**
     * One adapter per group, indexed in setGroup call order: 0 system, 1 apk, 2 memory.
     * getSelectedNumber, refreshCount and commitTodo all depend on that order.
     */
    private val adapters = mutableListOf<DeepClearAdapter>()

    override fun setLayoutId(): Int {
        return R.layout.activity_deep_clean
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, findViewById<View>(R.id.rl_waste))
        StatusBarUtil.darkMode(this, false)
        RxUtils.doubleClick(findViewById<View>(R.id.im_finish), object : RxUtils.OnEvent {
            override fun onEventClick() {
                onBackPressed()
            }
        })
        RxUtils.doubleClick(findViewById<TextView>(R.id.tv_commit), object : RxUtils.OnEvent {
            override fun onEventClick() {
                commitTodo()
            }
        })
    }

    override fun initData() {
        val apkFiles = MediaRepository.getInstance(this).getMediaItems(1)
            .map { CustomItemData(it.name, it.path, it.size, true, it.icon, 1) }
        // Call order fixes the adapter indexes, so rv_apk must stay second.
        setGroup(R.id.rv_system, 1, AppListUtils.getRandomApp(this, 11))
        setGroup(R.id.rv_apk, 2, apkFiles)
        setGroup(R.id.rv_memory, 4, AppListUtils.getRandomApp(this, 7))
        refreshCount()
    }

    private fun setGroup(recyclerId: Int, type: Int, list: List<CustomItemData>) {
        val adapter = DeepClearAdapter(this, type)
        findViewById<RecyclerView>(recyclerId).apply {
            layoutManager = LinearLayoutManager(this@DeepCleanActivity)
            this.adapter = adapter
        }
        // The list is made mutable because item clicks flip isSelect in place.
        adapter.setNewInstance(list.toMutableList())
        adapter.setOnItemClickListener(OnItemClickListener { _, _, position ->
            adapter.data[position].isSelect = !adapter.data[position].isSelect
            adapter.notifyItemChanged(position)
            refreshCount()
        })
        adapters.add(adapter)
    }

    /** Selected size of one group (0 system, 1 apk, 2 memory), or of all with -1. */
    private fun getSelectedNumber(group: Int = -1): Long =
        adapters.filterIndexed { i, _ -> group == -1 || i == group }
            .sumOf { adapter -> adapter.data.filter { it.isSelect }.sumOf { it.size } }

    private fun refreshCount() {
        // Same order as the adapters, so view i shows group i.
        val sizeViewIds = listOf(R.id.tv_system_size, R.id.tv_apk_size, R.id.tv_memory_size)
        sizeViewIds.forEachIndexed { i, id ->
            findViewById<TextView>(id).text = FileUtils.formatSize(getSelectedNumber(i))
        }
        // Sum of all groups: 3 MB of system items plus 2 MB of apk files selected shows 5 MB.
        val size = FileUtils.formatSize(getSelectedNumber())
        findViewById<TextView>(R.id.tv_select_number).text = "已选择$size"
        findViewById<TextView>(R.id.tv_commit).text = "立即清理$size"
    }

    private fun commitTodo() {
        val total = getSelectedNumber()
        // With nothing selected there is only a toast: no deletion, no record, no event.
        if (total == 0L) {
            ToastUtils.showShort("请先选择文件哦")
            return
        }
        // Only the apk group deletes files; the other groups are only counted.
        adapters[1].data.filter { it.isSelect }.forEach {
            MediaRepository.getInstance(this).deleteFromFiles(it.path)
        }
        CleanNumberSaveLocalUtils.saveLocalInfo(
            getSelectedNumber(0).toDouble(), getSelectedNumber(1).toDouble(), getSelectedNumber(2).toDouble()
        )
        // Stored in seconds, not milliseconds.
        MmkvUtil.set("deepCleanTime", System.currentTimeMillis() / 1000)
        // Posted before this activity closes so that screens still open can refresh.
        EventBus.getDefault().post(MessageEvent(event = "clear_complate"))
        // The size goes on as a number without its unit.
        startActivity<CleaningActivity>("type" to 1, "rubbishNumber" to FileUtils.formatSizeNoUnit(total))
        finish()
    }
}
