/*
 * Parsed from the decrypted live room reply and able to travel in an Intent or Bundle as a
 * Parcelable. Instead of writing fields one by one, it writes itself as one JSON string and
 * CREATOR parses that string back. This way the goods list travels with it without
 * ZhiBoSkuListBean being Parcelable.
 */
package com.mirelor.cmyj.ui.activity.lvb.api.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import net.lll0.base.utils.json.GsonUtil;

/**
 * A live room. status: "0" not started, "1" live, "2" ended; type: "1" pushed from the app's
 * camera (push_url), "2" third-party (live_url is then the recorded video). Times are seconds.
 */
public class LvbResponse implements Parcelable {
    /**
     * Only status and client_num have setters, so these two can change after parsing.
     */
    private String status;
    private String type;
    private String name;
    private String pic;
    private String host_head;
    private String host_name;
    /**
     * Values are kept as strings, even counts and timestamps.
     */
    private String client_num;
    private String live_url;
    private String push_url;
    private String is_share;
    private String start_timestamp;
    private String end_timestamp;
    private List<ZhiBoSkuListBean> sku_list;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public String getHost_head() {
        return host_head;
    }

    public String getHost_name() {
        return host_name;
    }

    public String getClient_num() {
        return client_num;
    }

    public void setClient_num(String client_num) {
        this.client_num = client_num;
    }

    public String getLive_url() {
        return live_url;
    }

    public String getPush_url() {
        return push_url;
    }

    public String getIs_share() {
        return is_share;
    }

    public String getStart_timestamp() {
        return start_timestamp;
    }

    public String getEnd_timestamp() {
        return end_timestamp;
    }

    public List<ZhiBoSkuListBean> getSku_list() {
        return sku_list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole object, including sku_list, becomes one JSON string, so adding a field needs
        // no change here.
        dest.writeString(GsonUtil.GsonString(this));
    }

    public static final Creator<LvbResponse> CREATOR = new Creator<LvbResponse>() {
        @Override
        public LvbResponse createFromParcel(Parcel in) {
            // Reads back the single string written above; the read must match that one write.
            return GsonUtil.jsonToBean(in.readString(), LvbResponse.class);
        }

        @Override
        public LvbResponse[] newArray(int size) {
            // Returns an array of nulls of the asked size, as the Parcelable contract expects.
            return new LvbResponse[size];
        }
    };
}
