/*
 * Gson fills the fields directly, and Parcelable lets the bean travel in an Intent or Bundle. The
 * parcel carries the id as a long, then the name.
 */
package com.mirelor.cmyj.http.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 手机号已注册的城市（供应商）
 */
public class LoginCityBean implements Parcelable {
    private long id;
    private String name;

    /**
     * The read order must match writeToParcel, id then name, or the fields come back scrambled.
     */
    protected LoginCityBean(Parcel in) {
        id = in.readLong();
        name = in.readString();
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this CREATOR by name to rebuild beans and arrays from a parcel.
     */
    public static final Creator<LoginCityBean> CREATOR = new Creator<LoginCityBean>() {
        @Override
        public LoginCityBean createFromParcel(Parcel in) {
            return new LoginCityBean(in);
        }

        @Override
        public LoginCityBean[] newArray(int size) {
            return new LoginCityBean[size];
        }
    };
}
