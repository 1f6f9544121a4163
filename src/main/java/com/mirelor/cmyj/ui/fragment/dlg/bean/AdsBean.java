package com.mirelor.cmyj.ui.fragment.dlg.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A home pop-up ad: an image (imgUrl), a text or message (title, context; type "-1000" is a message
 * whose id is the message's), or the count of coupons about to expire. type says where a tap goes
 * (typeId: the zone or live id; url: a web page). Ads show one at a time by grade, one per resType.
 */
public class AdsBean implements Parcelable {
    private String id;
    private int grade;
    private boolean show;
    private String resType;
    private String imgUrl;
    private String context;
    private String title;
    private String url;
    private String type;
    private long typeId;
    private boolean live;
    private int couponToExpire;

    public AdsBean() {
    }

    /**
     * For entries built on the device, which have no id, image, text or target.
     */
    public AdsBean(String resType, int grade, String type, int couponToExpire) {
        this.resType = resType;
        this.grade = grade;
        this.type = type;
        this.couponToExpire = couponToExpire;
    }

    protected AdsBean(Parcel in) {
        // Fields must be read in the order writeToParcel writes them, or every later field gets
        // the wrong value.
        id = in.readString();
        grade = in.readInt();
        // Booleans travel as one byte: 1 for true, 0 for false.
        show = in.readByte() != 0;
        resType = in.readString();
        imgUrl = in.readString();
        context = in.readString();
        title = in.readString();
        url = in.readString();
        type = in.readString();
        typeId = in.readLong();
        live = in.readByte() != 0;
        couponToExpire = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(grade);
        // Keep this order in step with the Parcel constructor when adding or moving a field.
        dest.writeByte((byte) (show ? 1 : 0));
        dest.writeString(resType);
        dest.writeString(imgUrl);
        dest.writeString(context);
        dest.writeString(title);
        dest.writeString(url);
        dest.writeString(type);
        dest.writeLong(typeId);
        dest.writeByte((byte) (live ? 1 : 0));
        dest.writeInt(couponToExpire);
    }

    @Override
    public int describeContents() {
        // 0: the bean carries no file descriptors.
        return 0;
    }

    /**
     * Parcelable needs this static CREATOR to rebuild the bean on the receiving side.
     */
    public static final Creator<AdsBean> CREATOR = new Creator<AdsBean>() {
        @Override
        public AdsBean createFromParcel(Parcel in) {
            return new AdsBean(in);
        }

        @Override
        public AdsBean[] newArray(int size) {
            return new AdsBean[size];
        }
    };

    public String getId() {
        return id;
    }

    public int getGrade() {
        return grade;
    }

    public boolean isShow() {
        return show;
    }

    /**
     * show is the only field that can change once the bean is built.
     */
    public void setShow(boolean show) {
        this.show = show;
    }

    public String getResType() {
        return resType;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getContext() {
        return context;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getType() {
        return type;
    }

    public long getTypeId() {
        return typeId;
    }

    public boolean isLive() {
        return live;
    }

    public int getCouponToExpire() {
        return couponToExpire;
    }
}
