/*
 * Carries a goods' stock counts, which may be null, and their unit names between screens as a
 * Parcelable. writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.mirelor.cmyj.ui.fragment.sort.api.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stock of a goods: balNum in single units (unit), bundleBalNum in packages (bundleUnit).
 */
public class InventoryProductInfo implements Parcelable {
    private Integer balNum;
    private Integer bundleBalNum;
    private String unit;
    private String bundleUnit;

    public InventoryProductInfo() {
    }

    public Integer getBalNum() {
        return balNum;
    }

    public void setBalNum(Integer balNum) {
        this.balNum = balNum;
    }

    public Integer getBundleBalNum() {
        return bundleBalNum;
    }

    public void setBundleBalNum(Integer bundleBalNum) {
        this.bundleBalNum = bundleBalNum;
    }

    public String getUnit() {
        return unit;
    }

    public String getBundleUnit() {
        return bundleUnit;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue is used instead of writeInt because the counts are boxed and may be null; it
        // writes a type tag, so a null comes back as null rather than 0.
        dest.writeValue(balNum);
        dest.writeValue(bundleBalNum);
        dest.writeString(unit);
        dest.writeString(bundleUnit);
    }

    protected InventoryProductInfo(Parcel in) {
        // readValue takes a class loader and returns Object, hence the cast; it yields null where
        // a null was written.
        balNum = (Integer) in.readValue(Integer.class.getClassLoader());
        bundleBalNum = (Integer) in.readValue(Integer.class.getClassLoader());
        unit = in.readString();
        bundleUnit = in.readString();
    }

    public static final Creator<InventoryProductInfo> CREATOR = new Creator<InventoryProductInfo>() {
        @Override
        public InventoryProductInfo createFromParcel(Parcel source) {
            return new InventoryProductInfo(source);
        }

        @Override
        public InventoryProductInfo[] newArray(int size) {
            return new InventoryProductInfo[size];
        }
    };
}
