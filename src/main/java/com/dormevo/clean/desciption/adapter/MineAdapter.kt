/*
 * Binds service entries to a grid of labelled icons and forwards taps on the label view to
 * onItemClick.
 */
package com.dormevo.clean.desciption.adapter

import android.annotation.SuppressLint
import android.widget.TextView
import com.dormevo.clean.desciption.R
import com.dormevo.clean.desciption.bean.ServiceBean
import com.dormevo.clean.desciption.util.RxUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class MineAdapter : BaseQuickAdapter<ServiceBean, BaseViewHolder>(R.layout.item_mine) {

    var onItemClick: ((ServiceBean) -> Unit)? = null

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun convert(holder: BaseViewHolder, item: ServiceBean) {
        val ctv1 = holder.getView<TextView>(R.id.ctv1)
        ctv1.text = item.name
        var drawable = context.resources.getDrawable(item.img, null)
        // setCompoundDrawablesRelative uses the drawable's own bounds, so without setting them to
        // its intrinsic size the icon would draw at zero size. The !! throws if no drawable is
        // returned.
        drawable!!.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        ctv1.setCompoundDrawablesRelative(null, drawable, null, null)

        RxUtils.doubleClick(ctv1, object : RxUtils.OnEvent {
            override fun onEventClick() {
                onItemClick?.invoke(item)
            }
        })
    }
}
