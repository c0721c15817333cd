/*
 * Binds installed-app entries to app_item_layout rows, showing label and icon, and forwards taps
 * on the info view to listener through RxUtils.doubleClick.
 */
package com.dormevo.clean.desciption.adapter

import android.content.Context
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.dormevo.clean.desciption.R
import com.dormevo.clean.desciption.bean.AppListBean
import com.dormevo.clean.desciption.util.RxUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class AppListAdapter(context: Context) : BaseQuickAdapter<AppListBean, BaseViewHolder>(R.layout.app_item_layout){
    /**
     * Null until the owner sets it; taps then do nothing.
     */
    var listener : ((Int, AppListBean) -> Unit)? = null
    override fun convert(holder: BaseViewHolder, item: AppListBean) {

        val infoLayout : AppCompatTextView = holder.getView(R.id.info_layout)
        val appIcon :AppCompatImageView = holder.getView(R.id.app_icon)
        val appLabel : TextView = holder.getView<AppCompatTextView>(R.id.tv_name)

        RxUtils.doubleClick(infoLayout,object : RxUtils.OnEvent{
            override fun onEventClick() {
                 // The position is read when the tap fires, so it reflects moves since binding,
                 // while item is the one bound here.
                 listener?.invoke(holder.adapterPosition,item)
            }
        })

        appLabel.text = item.label
        appIcon.setImageDrawable(item.icon)
    }
}
