/*
 * Drives the home banner: each entry's viewType picks one of up to four page setups on the
 * banner_image_lottie layout, and type 1 is a scan page whose text, button colour and Lottie
 * animation follow the adapter-wide state. State moves from 0 to 1 when the size count-up started
 * in showGarbageSize ends, and callers can also set it through setState; both paths refresh only
 * position 0. Button taps report the page's viewType to listener.
 */
package com.dormevo.clean.desciption.adapter

import app.privacy.agreement.Settings2

import lib.view.helper.ViewColorHelper

import android.annotation.SuppressLint
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.dormevo.clean.desciption.R
import com.dormevo.clean.desciption.bean.BannerBean
import com.dormevo.clean.desciption.view.NumberAnimTextView
import com.youth.banner.adapter.BannerAdapter

import java.text.DecimalFormat

class BannerImageAdapter(imageUrls: MutableList<BannerBean>) : BannerAdapter<BannerBean, BannerImageAdapter.BannerViewHolder>(imageUrls) {

    var listener: ((Int) -> Unit)? = null
    //0 正在扫描系统垃圾 1 垃圾待清理 其他 已完成
    private var state = 0

    class BannerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val scanLayout: LinearLayout = view.findViewById(R.id.ll_home_banner_scan)
        val garbageSizeView: NumberAnimTextView = view.findViewById(R.id.tv_home_banner_garbage_size)
        val garbageSizeTipView: TextView = view.findViewById(R.id.tv_home_banner_garbage_size_tip)
        val tipView: TextView = view.findViewById(R.id.tv_home_banner_tip)
        val buttonView: TextView = view.findViewById(R.id.tv_home_banner_button)
        val animView: LottieAnimationView = view.findViewById(R.id.lav_home_banner_anim)
    }

    /**
     * Runs on each page bind; view types other than 1 to 4 only get the click listener, keeping
     * the layout defaults or an earlier bind's content.
     */
    override fun onBindView(holder: BannerViewHolder, data: BannerBean, position: Int, size: Int) {
        holder.apply {
            val itemType = holder.itemViewType
            if (itemType == 1){
                scanLayout.visibility = View.VISIBLE
                when (state) {
                    0 -> {
                        tipView.text = "正在扫描系统垃圾"
                        ViewColorHelper.setColor(buttonView, R.drawable.bg_button_red)
                        buttonView.text = "立即清理"
                        // Each bind in state 0 restarts the count-up from 1 to the threshold held
                        // by Settings2, and the end of that count-up switches the page to state 1.
                        showGarbageSize(garbageSizeView,garbageSizeTipView, Settings2.getInstance().threshold.toLong())
                        animView.setImageAssetsFolder("home_scanning/images")
                        animView.setAnimation("home_scanning/data.json")
                        animView.playAnimation()
                    }
                    1 -> {
                        tipView.text = "垃圾待清理"
                        ViewColorHelper.setColor(buttonView, R.drawable.bg_button_blue)
                        buttonView.text = "立即清理"
                        animView.setImageAssetsFolder("home_scanned/images")
                        animView.setAnimation("home_scanned/data.json")
                        animView.playAnimation()
                    }
                    else -> {
                        // Clears the number left by the scanning count-up; state 1 leaves it
                        // alone, so the counted size stays on screen.
                        garbageSizeView.text = ""
                        tipView.text = "已完成"
                        ViewColorHelper.setColor(buttonView, R.drawable.bg_button_blue)
                        buttonView.text = "立即清理"
                        animView.setImageAssetsFolder("home_scanned/images")
                        animView.setAnimation("home_scanned/data.json")
                        animView.playAnimation()
                    }
                }
            }else if (itemType == 2){
                scanLayout.visibility = View.GONE
                ViewColorHelper.setColor(buttonView, R.drawable.bg_button_blue)
                buttonView.text = "立即加速"
                // Pages 2 to 4 take their Lottie image folder and JSON from the entry instead of
                // fixed asset paths.
                animView.setImageAssetsFolder(data.lottieimages)
                animView.setAnimation(data.lottieData)
                animView.playAnimation()
            }else if (itemType == 3){
                scanLayout.visibility = View.GONE
                ViewColorHelper.setColor(buttonView, R.drawable.bg_button_red)
                buttonView.text = "智能清理"
                animView.setImageAssetsFolder(data.lottieimages)
                animView.setAnimation(data.lottieData)
                animView.playAnimation()
            }else if (itemType == 4){
                scanLayout.visibility = View.GONE
                ViewColorHelper.setColor(buttonView, R.drawable.bg_button_red)
                buttonView.text = "专项清理"
                animView.setImageAssetsFolder(data.lottieimages)
                animView.setAnimation(data.lottieData)
                animView.playAnimation()
            }
            // Re-set on every bind; itemViewType is read at tap time, so the listener tells pages
            // apart by type, not by position.
            buttonView.setOnClickListener{
                listener?.invoke(holder.itemViewType)
            }
        }
    }

    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): BannerViewHolder {
        return BannerViewHolder(LayoutInflater.from(parent?.context).inflate(R.layout.banner_image_lottie, parent, false))
    }

    /**
     * 更新item垃圾数据
     */
    fun setState(state: Int) {
        // The value is stored before the posted refresh, so the rebind of position 0 sees it;
        // Handler() uses the calling thread's Looper, so this must run on a thread that has one.
        this.state = state
        Handler().post({
            notifyItemChanged(0)
        })
    }

    @SuppressLint("SetTextI18n")
    fun showGarbageSize(sizeView: NumberAnimTextView, unitView: TextView, size: Long) {
        val decimalFormat = DecimalFormat("#.00") //构造方法的字符格式这里如果小数不足2位,会以0补足.
        // Zero leaves both views untouched and starts no count-up, so state is not advanced to 1
        // through this path.
        if (size == 0L) {
            return
        }
        sizeView.duration = 5000
        // Units step by 1024, e.g. 512 gives "512.00" B, 1536 gives 1536/1024 = 1.5, so "1.50" KB,
        // and 5242880 gives "5.00" MB.
        if (size < 1024) {
            sizeView.setNumberRange("1", decimalFormat.format(size.toDouble()))
            unitView.text = "B"
        } else if (size < 1024 * 1024) {
            sizeView.setNumberRange("1", decimalFormat.format(size / 1024.toDouble()))
            unitView.text = "KB"
        } else if (size < 1024 * 1024 * 1024) {
            val fileSize = size / (1024 * 1024).toDouble()
            sizeView.setNumberRange("1", decimalFormat.format(fileSize))
            unitView.text = "MB"
        } else {
            val fileSize = size / (1024 * 1024 * 1024).toDouble()
            sizeView.setNumberRange("1", decimalFormat.format(fileSize))
            unitView.text = "GB"
        }
        // When the count-up ends, state becomes 1 and position 0 is rebound into the blue "to
        // clean" page; the state-1 branch does not call this method, so the rebind does not
        // restart the animation.
        sizeView.setOnEndLisenter(object : NumberAnimTextView.OnEndListener {
            override fun onEndListener() {
                state = 1
                Handler().post({
                    notifyItemChanged(0)
                })
            }
        })
    }

    /**
     * getRealData maps the banner position to its data entry, whose viewType selects the branch
     * taken in onBindView.
     */
    override fun getItemViewType(position: Int): Int {
        return getRealData(position).viewType
    }

}
