/*
 * Parcelable carrier for the unipay choice, passed between pay screens as the "unipay" extra.
 * writeToParcel writes the flag as a byte and then the int. The Parcel constructor and
 * readFromParcel read them back in that same order, and any change must keep all three in step.
 */
package com.mirelor.cmyj.ui.activity.pay.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UniPayBean implements Parcelable {
    private boolean isUnipay;
    private int subPayType;

    public boolean isUnipay() {
        return isUnipay;
    }

    public void setUnipay(boolean unipay) {
        isUnipay = unipay;
    }

    public int getSubPayType() {
        return subPayType;
    }

    public void setSubPayType(int subPayType) {
        this.subPayType = subPayType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean is stored as byte 1 or 0; on reading, any nonzero byte counts as true.
        dest.writeByte(this.isUnipay ? (byte) 1 : (byte) 0);
        dest.writeInt(this.subPayType);
    }

    /**
     * Refills an existing object from a parcel in the same order writeToParcel wrote it.
     */
    public void readFromParcel(Parcel source) {
        this.isUnipay = source.readByte() != 0;
        this.subPayType = source.readInt();
    }

    public UniPayBean() {
    }

    protected UniPayBean(Parcel in) {
        this.isUnipay = in.readByte() != 0;
        this.subPayType = in.readInt();
    }

    /**
     * Android uses this CREATOR to rebuild the bean from a Parcel, for example when
     * getParcelableExtra reads the "unipay" extra.
     */
    public static final Parcelable.Creator<UniPayBean> CREATOR = new Parcelable.Creator<UniPayBean>() {
        @Override
        public UniPayBean createFromParcel(Parcel source) {
            return new UniPayBean(source);
        }

        @Override
        public UniPayBean[] newArray(int size) {
            return new UniPayBean[size];
        }
    };
}
