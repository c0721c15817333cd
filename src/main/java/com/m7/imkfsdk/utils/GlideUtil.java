package com.m7.imkfsdk.utils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.m7.imkfsdk.R;

public class GlideUtil {

    /**
     * 加载图片
     *
     * @param context   Context
     * @param url       图片地址
     * @param imageView ImageView
     */
    public static void loadImage(final Context context, String url, final ImageView imageView) {
        loadImage(context, url, 8f, imageView);
    }

    /**
     * 带监听的加载图片
     *
     * @param context   Context
     * @param url       图片url
     * @param imageView ImageView
     * @param listener  加载图片监听
     */
    public static void loadImage(final Context context, String url, final ImageView imageView, RequestListener<Drawable> listener) {
        Glide.with(context).load(url).placeholder(R.drawable.ykfsdk_kf_pic_thumb_bg).error(R.drawable.ykfsdk_image_download_fail_icon).addListener(listener).into(imageView);
    }

    /**
     * 加载图片
     *
     * @param context      Context
     * @param url          图片地址
     * @param cornerRadius 圆角半径 dp
     * @param imageView    ImageView
     */
    public static void loadImage(final Context context, String url, float cornerRadius, final ImageView imageView) {
        Glide.with(context).load(url).placeholder(R.drawable.ykfsdk_kf_pic_thumb_bg).error(R.drawable.ykfsdk_image_download_fail_icon)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(PixelUtil.dp2px(cornerRadius)))).into(imageView);
    }

    /**
     * 加载圆形头像图片
     *
     * @param context   Context
     * @param url       图片url
     * @param layoutID  资源ID
     * @param imageView ImageView
     */
    public static void loadCircleImage(final Context context, String url, final int layoutID, final ImageView imageView) {
        Glide.with(context).load(url).placeholder(layoutID).error(layoutID)
                .apply(RequestOptions.bitmapTransform(new CircleCrop())).into(imageView);
    }


    /**
     * 加载圆形头像图片
     *
     * @param context   Context
     * @param url       图片url
     * @param imageView ImageView
     */
    public static void loadCircleImage(final Context context, String url, final ImageView imageView) {
        Glide.with(context).load(url).placeholder(R.drawable.ykfsdk_kf_pic_thumb_bg).error(R.drawable.ykfsdk_image_download_fail_icon)
                .apply(RequestOptions.bitmapTransform(new CircleCrop())).into(imageView);
    }

    /**
     * 加载圆角图
     *
     * @param context       Context
     * @param url           图片url
     * @param layoutID      占位图资源ID
     * @param placeLayoutID 加载失败时的资源ID
     * @param imageView     ImageView
     */
    public static void loadHeader(final Context context, String url, final int layoutID, final int placeLayoutID, final ImageView imageView) {
        Glide.with(context).load(url).placeholder(layoutID).error(placeLayoutID)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(PixelUtil.dp2px(8f)))).into(imageView);
    }

    /**
     * 加载gif第一帧
     *
     * @param context   Context
     * @param url       图片地址
     * @param imageView ImageView
     */
    public static void loadFirstFrame(Context context, String url, final ImageView imageView) {
        Glide.with(context).load(url).error(R.drawable.ykfsdk_image_download_fail_icon).frame(0).into(imageView);
    }
}
