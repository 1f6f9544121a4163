/*
 * Receives Umeng push payloads, parses the JSON in the "body" extra into a UMessage, reports it as
 * clicked, and passes the converted entity to UmengUtil, which stores it and posts a notification.
 */
package com.mirelor.cmyj.push.umeng;

import android.content.Context;
import android.content.Intent;

import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageService;
import com.umeng.message.entity.UMessage;

import net.lll0.base.utils.log.MyLog;
import net.lll0.bus.db.PushMessageEntity;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Push的消息接收对象
 */
public class PushIntentService extends UmengMessageService {

    public static final String TAG = "PushIntentService";

    @Override
    public void onMessage(Context context, Intent intent) {
        MyLog.e("PushIntentService.onMessage()");
        String msgConent = intent.getStringExtra("body");

        // A missing or whitespace-only body ends handling here, with no tracking and no
        // notification.
        if (StringUtils.isBlank(msgConent)) {
            MyLog.e("No content in this message from umeng");
            return;
        }

        MyLog.e(msgConent);
        try {
            JSONObject jobj = new JSONObject(msgConent);
            UMessage pushMsg = new UMessage(jobj);
            UTrack.getInstance(context).trackMsgClick(pushMsg);
            PushMessageEntity bean = UmengUtil.convertUMessage2PushBean(pushMsg);
            // convertUMessage2PushBean returns null only for a null UMessage.
            if (bean != null) {
                UmengUtil.createNotification(context, bean);
            }

        } catch (JSONException e) {
            // Malformed JSON is only printed, so no notification is posted for it.
            e.printStackTrace();
        }
    }

}
