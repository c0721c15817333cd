/*
 * Binds result entries to rows with a Glide-loaded icon, a title, a message and a go button. Taps
 * on the go button reach the single listener set through setOnItemClickListener.
 */
package com.dormevo.clean.desciption.adapter

import android.view.View
import android.widget.ImageView
import com.dormevo.clean.desciption.R
import com.dormevo.clean.desciption.bean.PhoneOptimizeListBean
import com.dormevo.clean.desciption.util.RxUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class ResultAdapter : BaseQuickAdapter<PhoneOptimizeListBean, BaseViewHolder>(R.layout.item_phone_optimize_result){

    private var onItemClick: ((PhoneOptimizeListBean) -> Unit)? = null

    /**
     * Keeps one callback, and a later call replaces the earlier one. Only the go view triggers it,
     * not the whole row.
     */
    fun setOnItemClickListener(mListener: (PhoneOptimizeListBean) -> Unit) {
        onItemClick = mListener
    }

    override fun convert(holder: BaseViewHolder, item: PhoneOptimizeListBean) {
        // Glide uses the item view's context here rather than the adapter's.
        Glide.with(holder.itemView.context).load(item.phoneOptimizeIcon).into(holder.getView<ImageView>(R.id.cod_icon))

        holder.setText(R.id.tv_item_title, item.phoneOptimizeTitle)
        holder.setText(R.id.tv_item_message, item.phoneOptimizeMessage)
        val tvGo = holder.getView<View>(R.id.tv_item_go)
        RxUtils.doubleClick(tvGo, object : RxUtils.OnEvent{
            override fun onEventClick() {
                onItemClick?.invoke(item)
            }

        })
    }
}
