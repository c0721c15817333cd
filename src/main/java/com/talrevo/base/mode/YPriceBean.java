package com.talrevo.base.mode;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A price record of the maker's SDK, kept in YMmkvUtils as a Parcelable.
 */
public class YPriceBean implements Parcelable {
    public YPriceBean() {
    }

    /**
     * Must read exactly what writeToParcel writes, in the same order, or the fields shift.
     */
    protected YPriceBean(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * YMmkvUtils.getParcelable finds this field by reflection under the name CREATOR, so renaming
     * it breaks loading.
     */
    public static final Creator<YPriceBean> CREATOR = new Creator<YPriceBean>() {
        @Override
        public YPriceBean createFromParcel(Parcel in) {
            return new YPriceBean(in);
        }

        @Override
        public YPriceBean[] newArray(int size) {
            return new YPriceBean[size];
        }
    };
}
