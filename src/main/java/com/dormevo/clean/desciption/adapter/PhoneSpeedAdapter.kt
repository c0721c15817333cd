/*
 * Binds app entries to rows with an icon, a label and a selection image, and reports taps on the
 * selection image through onItemClick with the row's position.
 */
package com.dormevo.clean.desciption.adapter

import android.content.Context
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.dormevo.clean.desciption.R
import com.dormevo.clean.desciption.bean.AppListBean
import com.dormevo.clean.desciption.util.RxUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class PhoneSpeedAdapter(context: Context) :
    BaseQuickAdapter<AppListBean, BaseViewHolder>(layoutResId = R.layout.item_run_app) {

    /**
     * The listener's nullable return value is ignored. The listener must update isSelect and
     * refresh the row for the image to change.
     */
    var onItemClick: ((Int, AppListBean) -> Unit?)? = null

    override fun convert(holder: BaseViewHolder, item: AppListBean) {
        val ivSelector = holder.getView<AppCompatImageView>(R.id.iv_item_app_select)
        val ivIcon = holder.getView<AppCompatImageView>(R.id.iv_item_app_icon)
        val tvLabel = holder.getView<AppCompatTextView>(R.id.tv_item_app_title)

        ivSelector.setImageResource(
            if (item.isSelect) R.mipmap.icon_select else R.mipmap.icon_unselect
        )
        RxUtils.doubleClick(ivSelector, object : RxUtils.OnEvent{
            override fun onEventClick() {
                onItemClick?.invoke(holder.adapterPosition, item)
            }
        })

        tvLabel.text = item.label

        // A null icon clears the image view, so a recycled row does not keep another app's icon.
        ivIcon.setImageDrawable(item.icon)
    }
}
