/*
 * Carries a cart line's flash-sale limits and status between Android components as a Parcelable.
 * writeToParcel flattens the five fields, and the Parcel constructor, reached through CREATOR,
 * rebuilds them in the same sequence.
 */
package com.mirelor.cmyj.ui.activity.card.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The flash-sale offer of a cart line; spikeActiveStatus "2" means the sale is running.
 */
public class SpikeItemBean implements Parcelable {
    private Integer id;
    private int perMaxNum;
    private int cusNum;
    private int num;
    private String spikeActiveStatus;

    public SpikeItemBean() {
    }

    public Integer getId() {
        return id;
    }

    public int getPerMaxNum() {
        return perMaxNum;
    }

    public int getCusNum() {
        return cusNum;
    }

    public int getNum() {
        return num;
    }

    public String getSpikeActiveStatus() {
        return spikeActiveStatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor, field for
        // field. Moving one line shifts every later value into the wrong field.
        dest.writeValue(id);
        dest.writeInt(perMaxNum);
        dest.writeInt(cusNum);
        dest.writeInt(num);
        dest.writeString(spikeActiveStatus);
    }

    protected SpikeItemBean(Parcel in) {
        // id is boxed and written with writeValue, which records a type tag, so a null id survives
        // the round trip.
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        perMaxNum = in.readInt();
        cusNum = in.readInt();
        num = in.readInt();
        spikeActiveStatus = in.readString();
    }

    public static final Creator<SpikeItemBean> CREATOR = new Creator<SpikeItemBean>() {
        @Override
        public SpikeItemBean createFromParcel(Parcel source) {
            return new SpikeItemBean(source);
        }

        @Override
        public SpikeItemBean[] newArray(int size) {
            return new SpikeItemBean[size];
        }
    };
}
