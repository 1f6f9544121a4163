/*
 * Holds a day text, a points text and a selected flag, and makes them Parcelable by writing them
 * after the data BaseBean writes for itself.
 */
package com.mirelor.cmyj.ui.activity.user.check.bean;

import android.os.Parcel;
import android.os.Parcelable;

import net.lll0.base.adapter.BaseBean;

public class CheckInBean extends BaseBean {

  private String dayStr;
  private String pointNumStr;
  /**
   * Starts unselected, so a bean built with the no-argument constructor is unselected until
   * setSeleect is called.
   */
  private boolean isSeleect = false;

  public String getPointNumStr() {
    return pointNumStr;
  }

  public void setPointNumStr(String pointNumStr) {
    this.pointNumStr = pointNumStr;
  }

  public boolean isSeleect() {
    return isSeleect;
  }

  public void setSeleect(boolean seleect) {
    isSeleect = seleect;
  }

  public String getDayStr() {
    return dayStr;
  }

  public void setDayStr(String dayStr) {
    this.dayStr = dayStr;
  }

  public CheckInBean() {
    super();
  }

  /**
   * Reads fields in the same order writeToParcel writes them: base data first, then dayStr,
   * pointNumStr and the flag as one byte. Changing either order alone shifts every later read.
   */
  protected CheckInBean(Parcel in) {
    super(in);
    dayStr = in.readString();
    pointNumStr = in.readString();
    // Any nonzero byte counts as selected, and writeToParcel only ever writes 1 or 0.
    isSeleect = in.readByte() != 0;
  }

  public static final Parcelable.Creator<CheckInBean> CREATOR = new Parcelable.Creator<CheckInBean>() {
    @Override
    public CheckInBean createFromParcel(Parcel in) {
      return new CheckInBean(in);
    }

    @Override
    public CheckInBean[] newArray(int size) {
      return new CheckInBean[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeString(dayStr);
    dest.writeString(pointNumStr);
    dest.writeByte((byte) (isSeleect ? 1 : 0));
  }
}
