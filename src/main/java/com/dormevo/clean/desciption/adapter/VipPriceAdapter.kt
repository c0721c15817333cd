/*
 * Renders the VIP plan cards in a list, one PayPrice per row. convert builds each row from several
 * parts: the current price from the amount in cents, a second line from buildPriceText with the
 * struck-through original price and a per-day figure, and the title from getGradeName. The colours
 * and backgrounds depend on isSelect. A tap on a row first hands that PayPrice to the registered
 * PriceClickListener. It then clears isSelect on every item, sets it on the tapped one and redraws
 * the whole list, so after any tap only the tapped plan is styled as selected.
 */
package com.dormevo.clean.desciption.adapter

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.StrikethroughSpan
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.dormevo.clean.desciption.R
import com.dormevo.clean.desciption.bean.PayPrice
import com.dormevo.clean.desciption.ui.vip.VipOpenConfirmActivity
import com.dormevo.clean.desciption.util.ArithUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.m7.imkfsdk.utils.PixelUtil

import java.text.NumberFormat

class VipPriceAdapter(val activity: VipOpenConfirmActivity) :
    BaseQuickAdapter<PayPrice, BaseViewHolder>(R.layout.adapter_vip_price) {
    /**
     * Optional; when it is null, taps still move the selection but no caller is told.
     */
    private var priceClickListener: PriceClickListener? = null

    interface PriceClickListener {
        fun onClickEvent(priceInfo: PayPrice)
    }

    fun setOnPriceClickListener(listener: PriceClickListener?) {
        priceClickListener = listener
    }

    //获取商品标题
    fun getGradeName(vipGrade: Int): String {
        // Grades other than 0, 1, 3 and 5 fall back to the same title as grade 1.
        when (vipGrade) {
            0 -> return "1小时试用"
            1 -> return "永久会员"
            3 -> return "年度会员"
            5 -> return "季度会员"
        }
        return "永久会员"
    }

    /**
     * Builds the small second line under the price. The grade decides the text, and a grade not
     * listed here keeps the default wording that grade 0 also uses.
     */
    fun buildPriceText(priceInfo: PayPrice): SpannableString {
        var priceText = SpannableString("超低价格")
        val numberFormat = NumberFormat.getInstance()
        when (priceInfo.vipGrade) {
            0 -> priceText = SpannableString("超低价格")
            1 -> {
                // originAmount is in cents, so 19900 becomes 199 before formatting. NumberFormat
                // follows the device locale, so large values may gain grouping separators, which
                // lengthen the string the span below is measured from.
                val originPrice = numberFormat.format(ArithUtil.div(priceInfo.originAmount, 100.0, 2))
                priceText = SpannableString("原价 ¥$originPrice\n¥0.01/天")
                // In "原价 ¥" the ¥ sits at index 3 and the number starts at 4, so the span covers
                // the ¥ and the digits: for "199" it runs from 3 to 7.
                priceText.setSpan(StrikethroughSpan(), 3, 4 + originPrice.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            3 -> {
                val originPrice = numberFormat.format(ArithUtil.div(priceInfo.originAmount, 100.0, 2))
                // 36500 is 100 cents times 365 days, so the yearly amount becomes a per-day price:
                // an amount of 36500 cents shows 1 per day.
                priceText = SpannableString("原价 ¥" + originPrice + "\n¥" + numberFormat.format(ArithUtil.div(priceInfo.amount, 36500.0, 2)) + "/天")
                priceText.setSpan(StrikethroughSpan(), 3, 4 + originPrice.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            5 -> {
                val originPrice = numberFormat.format(ArithUtil.div(priceInfo.originAmount, 100.0, 2))
                // 9000 is 100 cents times 90 days, so the quarterly amount becomes a per-day
                // price: an amount of 2700 cents shows 0.3 per day.
                priceText = SpannableString("原价 ¥" + originPrice + "\n¥" + numberFormat.format(ArithUtil.div(priceInfo.amount, 9000.0, 2)) + "/天")
                priceText.setSpan(StrikethroughSpan(), 3, 4 + originPrice.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        return priceText
    }

    override fun convert(holder: BaseViewHolder, item: PayPrice) {
        // If anything in this price block throws, the exception is swallowed and the title,
        // colours and badges below are still bound.
        try {
            val numberFormat = NumberFormat.getInstance()
            var priceText = SpannableString("¥" + numberFormat.format(ArithUtil.div(item.amount, 100.0, 2)))
            val absoluteSizeSpan = AbsoluteSizeSpan(PixelUtil.dp2px(15.0f))
            // Only the ¥ sign (index 0 to 1) is resized. AbsoluteSizeSpan takes pixels, so the dp
            // value is converted first.
            priceText.setSpan(absoluteSizeSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            holder.setText(R.id.price_cash_tv, priceText)
            holder.getView<TextView>(R.id.original_price_tv).text = buildPriceText(item)
            // Grade 0 shows one short line and the other grades show two, hence the larger size
            // for grade 0.
            if (item.vipGrade == 0) {
                holder.getView<TextView>(R.id.original_price_tv).textSize = 12f
            } else {
                holder.getView<TextView>(R.id.original_price_tv).textSize = 10f
            }
        } catch (e: Exception) {

        }


        holder.setText(R.id.vip_title_tv, getGradeName(item.vipGrade))
        // Both branches set every colour and background because rows are recycled. Otherwise a row
        // would keep the styling of the item it showed before.
        if (item.isSelect) {
            holder.setBackgroundResource(R.id.vip_bg_iv, R.drawable.bg_vip_price_item_selector)
            holder.setTextColor(R.id.vip_title_tv, Color.parseColor("#6E450E"))
            holder.setTextColor(R.id.price_cash_tv, Color.parseColor("#FF383A"))
            holder.setTextColor(R.id.original_price_tv, Color.parseColor("#D47B00"))
        } else {
            holder.setBackgroundResource(R.id.vip_bg_iv, R.drawable.bg_ip_price_item_normal)
            holder.setTextColor(R.id.vip_title_tv, Color.parseColor("#333333"))
            holder.setTextColor(R.id.price_cash_tv, Color.parseColor("#333333"))
            holder.setTextColor(R.id.original_price_tv, Color.parseColor("#A4A4A4"))
        }
        if (item.inText == null || item.inText.isEmpty()) {
            holder.setVisible(R.id.count_tv, false)
        } else {
            holder.setVisible(R.id.count_tv, true)
            holder.setText(R.id.count_tv, item.inText)
            if (item.isSelect) {
                holder.setBackgroundResource(R.id.count_tv, R.drawable.bg_vip_price_count_sel)
                holder.setTextColor(R.id.count_tv, Color.parseColor("#8F5B3A"))
                // Margins are set in both branches for the same recycling reason. The selected
                // badge sits flush, and the unselected one is inset by 1dp on the left, right and
                // bottom.
                val layoutParams = holder.getView<TextView>(R.id.count_tv).layoutParams as ConstraintLayout.LayoutParams
                layoutParams.setMargins(0, 0, 0, 0)
                holder.getView<TextView>(R.id.count_tv).layoutParams = layoutParams
            } else {
                holder.setBackgroundResource(R.id.count_tv, R.drawable.bg_vip_price_count_norlr)
                holder.setTextColor(R.id.count_tv, Color.parseColor("#E7C595"))
                val layoutParams = holder.getView<TextView>(R.id.count_tv).layoutParams as ConstraintLayout.LayoutParams
                layoutParams.setMargins(PixelUtil.dp2px(1.0f), 0, PixelUtil.dp2px(1.0f), PixelUtil.dp2px(1.0f))
                holder.getView<TextView>(R.id.count_tv).layoutParams = layoutParams
            }
        }

        if (item.markText == null || item.markText.isEmpty()) {
            holder.setVisible(R.id.best_value_tv, false)
        } else {
            holder.setVisible(R.id.best_value_tv, true)
            holder.setText(R.id.best_value_tv, item.markText)
        }

        val titleLayout = holder.getView<ConstraintLayout>(R.id.vip_title_cl)
        // The click handler reads the row's current adapter position when tapped, not the item
        // captured at bind time.
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The position is checked against the current list size before it is used as an
                // index.
                if (data != null && data.size > 0 && holder.adapterPosition < data.size) {
                    // The listener receives the item before the selection flags change.
                    if (priceClickListener != null) {
                        priceClickListener!!.onClickEvent(data[holder.adapterPosition])
                    }
                    // Clearing every flag first leaves only one item selected, whatever the
                    // earlier state was.
                    for (i in data.indices) {
                        data[i].isSelect = false
                    }
                    data[holder.adapterPosition].isSelect = true
                    // Redraws all rows, because the previously selected row also needs its styling
                    // reset.
                    notifyDataSetChanged()
                } else {
                    notifyDataSetChanged()
                }
            }
        })


    }
}
