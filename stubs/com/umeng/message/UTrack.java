// Stand-in for the Umeng push SDK's UTrack (message statistics): there is no statistics server, so nothing is sent.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UTrack {
    private static UTrack instance;

    public interface ICallBack {
        void onMessage(boolean success, String message);
    }

    public static synchronized UTrack getInstance(Context context) {
        if (instance == null) {
            instance = new UTrack();
        }
        return instance;
    }

    public void trackMsgClick(UMessage message) {
    }
}
