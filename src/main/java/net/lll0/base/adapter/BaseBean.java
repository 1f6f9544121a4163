// The app's base library class, written from its callers in com.mirelor.cmyj.
package net.lll0.base.adapter;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Base of list item beans. _flag is the item's view type, read by
 * RecyclerViewNotHeadFootAdapter's default getItemViewType.
 */
public class BaseBean implements Parcelable {
    private int _flag;

    public BaseBean() {
    }

    /**
     * Reads back in the order writeToParcel writes. Subclasses write their fields after _flag and
     * read them after this call.
     */
    protected BaseBean(Parcel in) {
        _flag = in.readInt();
    }

    public int get_flag() {
        return _flag;
    }

    public void set_flag(int flag) {
        this._flag = flag;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(_flag);
    }

    @Override
    public int describeContents() {
        // The parcel holds no file descriptors.
        return 0;
    }
}
