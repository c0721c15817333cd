/*
 * Shows rows of cleanable items, each with an icon, a name, the selected size and a check icon
 * chosen from item.checked. Taps on the check icon go through RxUtils.doubleClick and pass the
 * bound item to the callback given to setOnCheckClickListener. The adapter never changes checked
 * itself, so the caller must update the item and refresh the row before the icon changes.
 */
package com.dormevo.clean.desciption.adapter

import app.file.FileUtils

import android.widget.ImageView

import com.dormevo.clean.desciption.R
import com.dormevo.clean.desciption.bean.WeixinCleanData
import com.dormevo.clean.desciption.util.RxUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class WeixinCleanAdapter : BaseQuickAdapter<WeixinCleanData, BaseViewHolder>(R.layout.item_clean_rubbish) {

    /**
     * Null until set, and taps do nothing until then.
     */
    private var listener: ((WeixinCleanData) -> Unit)? = null

    fun setOnCheckClickListener(mListener: (WeixinCleanData) -> Unit) {
        listener = mListener
    }

    override fun convert(holder: BaseViewHolder, item: WeixinCleanData) {
        Glide.with(holder.itemView.context)
            .load(item.src)
            .into(holder.getView<ImageView>(R.id.image))
        holder.setText(R.id.text, item.name)
        // The size is formatted only when it is non-null.
        holder.setText(R.id.text_size, "已选：${item.size?.let { FileUtils.formatSize(it) }}")

        // The icon is loaded on every bind in both states, so a recycled row never shows a stale
        // check state.
        if (item.checked) {
            Glide.with(holder.itemView.context)
                .load(R.mipmap.ic_weixin_select)
                .into(holder.getView<ImageView>(R.id.cb))
        } else {
            Glide.with(holder.itemView.context)
                .load(R.mipmap.ic_weixin_unselect)
                .into(holder.getView<ImageView>(R.id.cb))
        }
        // Hidden for the mini-program cache entry
        holder.setVisible(R.id.tv_hint, item.name != "小程序缓存")
        // Registered again on each bind with the current item, so the callback receives the item
        // this row now shows.
        RxUtils.doubleClick(
            holder.getView(R.id.cb),
            object : RxUtils.OnEvent {
                override fun onEventClick() {
                    listener?.invoke(item)
                }
            }
        )
    }
}
