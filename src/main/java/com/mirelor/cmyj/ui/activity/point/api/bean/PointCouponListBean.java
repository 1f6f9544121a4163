/*
 * Coupon that can be bought with points, filled from JSON by GsonUtil and sent to the detail
 * screen inside an Intent, which is why it is Parcelable.
 */
package com.mirelor.cmyj.ui.activity.point.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 可用积分兑换的优惠券：每张所需积分 score
 */
public class PointCouponListBean implements Parcelable {
    private Long id;
    private String picUrl;
    private double discount;
    private int score;

    public Long getId() {
        return id;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public double getDiscount() {
        return discount;
    }

    public int getScore() {
        return score;
    }

    protected PointCouponListBean(Parcel in) {
        // readValue pairs with writeValue, so a null id survives the trip. Fields are read in
        // exactly the order writeToParcel writes them; changing one order without the other shifts
        // every later field.
        id = (Long) in.readValue(Long.class.getClassLoader());
        picUrl = in.readString();
        discount = in.readDouble();
        score = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(picUrl);
        dest.writeDouble(discount);
        dest.writeInt(score);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android needs this static CREATOR to rebuild the bean from a Parcel.
     */
    public static final Creator<PointCouponListBean> CREATOR = new Creator<PointCouponListBean>() {
        @Override
        public PointCouponListBean createFromParcel(Parcel in) {
            return new PointCouponListBean(in);
        }

        @Override
        public PointCouponListBean[] newArray(int size) {
            return new PointCouponListBean[size];
        }
    };
}
