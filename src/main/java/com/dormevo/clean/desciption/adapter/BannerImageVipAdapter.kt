/*
 * Shows VIP banner pages from banner_image_vip, setting the circle image from each entry's image
 * resource, with the view type taken from the entry itself.
 */
package com.dormevo.clean.desciption.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.dormevo.clean.desciption.R
import com.dormevo.clean.desciption.bean.BannerBean
import com.youth.banner.adapter.BannerAdapter

class BannerImageVipAdapter(imageUrls: MutableList<BannerBean>) : BannerAdapter<BannerBean, BannerImageVipAdapter.BannerViewHolder>(imageUrls) {
    class BannerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val circleView: ImageView = view.findViewById(R.id.iv_home_banner_ciecle)
    }

    override fun onBindView(holder: BannerViewHolder, data: BannerBean, position: Int, size: Int) {
       val itemType =  holder.getItemViewType()
        // Only type 0 gets an image, and only when imageRes is non-null; otherwise the view keeps
        // the layout's image or one from a previous bind.
        if (itemType == 0){
            data.imageRes?.apply {
                holder.circleView.setImageResource(this)
            }
        }
    }

    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): BannerViewHolder {
        return BannerViewHolder(LayoutInflater.from(parent?.context).inflate(R.layout.banner_image_vip, parent, false))
    }

    /**
     * The entry's viewType drives the check in onBindView.
     */
    override fun getItemViewType(position: Int): Int {
        return getRealData(position).viewType
    }

}
