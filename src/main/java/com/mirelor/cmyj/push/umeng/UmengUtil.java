/*
 * Turns Umeng messages or raw push data into PushMessageEntity records, stores them in the local
 * push-message database, and posts system notifications for them. convertUMessage2PushBean and
 * saveReceivedMessage read the same extras (id, type, url, is_live), one from a UMessage map and
 * the other from a JSON string. createNotification calls checkMessageExist before inserting, so a
 * stored message id is not shown twice, then attaches the entity to a one-shot PendingIntent that
 * opens PushActivity. The two static counters are shared by all calls to keep notification ids and
 * request codes distinct.
 */
package com.mirelor.cmyj.push.umeng;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import androidx.core.app.NotificationCompat;
import android.text.TextUtils;

import com.mirelor.cmyj.R;
import com.umeng.message.entity.UMessage;

import java.util.Calendar;
import java.util.Map;

import net.lll0.base.db.manager.PushMsgDbManger;
import net.lll0.base.utils.json.GsonUtil;
import net.lll0.base.utils.log.MyLog;
import net.lll0.bus.db.PushMessageEntity;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

public class UmengUtil {

    /**
     * PUSH_VALUE is the key under which createNotification puts the whole entity on the
     * PushActivity intent.
     */
    public static final String HANDLE_PUSH_ACTION = "com.bumu.arya.action.push";
    public static final String PUSH_VALUE = "push.value";
    /**
     * Both counters are incremented before use and only inside synchronized createNotification, so
     * the first notification gets id 10001 and the first PendingIntent request code 20001.
     */
    private static int PULL_NOTIFY_ID = 10000;//采取递增的方式，防止消息ID冲突
    private static int PULL_REQUEST_ID = 20000;//采取递增的方式，防止消息ID冲突

    /**
     * 将推送的消息转化为自己业务的消息
     *
     * @param uMessage
     * @return
     */
    public static PushMessageEntity convertUMessage2PushBean(UMessage uMessage) {

        if (uMessage != null) {
            PushMessageEntity bean = new PushMessageEntity();
            bean.setMsgId(uMessage.msg_id);
            bean.setTitle(uMessage.title); //标题
            bean.setContent(uMessage.text); //内容
            Map<String, String> extral = uMessage.extra;
            if (null != extral) {
                String bizID = extral.get("id");
                String bizType = extral.get("type");
                String bizUrl = extral.get("url");
                // bizId is set only when id is all digits, so "123" becomes 123L, while "", "-5"
                // or "12a" leave it unset; a digit string beyond the long range makes Long.valueOf
                // throw.
                if (NumberUtils.isDigits(bizID)) { //判断字符串是否是数字
                    bean.setBizId(Long.valueOf(bizID));
                }
                // is_live stays null unless present, and any non-blank value other than "true"
                // (case-insensitive) is stored as false.
                if (StringUtils.isNotBlank(extral.get("is_live"))) {
                    bean.setIs_live(Boolean.parseBoolean(extral.get("is_live")));
                }
                bean.setType(bizType);
                bean.setUrl(bizUrl);
            }
            return bean;
        }
        return null;
    }

    /**
     * 将收到的推送消息存储到本地
     *
     * @param msgId
     * @param title
     * @param sumaryContent
     * @param extra
     * @return
     */
    public static PushMessageEntity saveReceivedMessage(String msgId, String title, String sumaryContent, String extra) {
        //将收到的消息存储到本地
        PushMessageEntity bean = new PushMessageEntity();
        bean.setMsgId(msgId);
        bean.setTitle(title);
        bean.setContent(sumaryContent);
        // The extra string is parsed as JSON into a Map; when that yields null, bizId, type, url
        // and is_live stay unset.
        Map<String, String> extral = GsonUtil.jsonToBean(extra, Map.class);

        if (null != extral) {
            String bizID = extral.get("id");
            String bizType = extral.get("type");
            String bizUrl = extral.get("url");
            String bizIS_LIVE = extral.get("is_live");
            if (NumberUtils.isDigits(bizID)) { //判断字符串是否是数字
                bean.setBizId(Long.valueOf(bizID));
            }
            if (StringUtils.isNotBlank(bizIS_LIVE)){
                boolean isLive = Boolean.parseBoolean(bizIS_LIVE);
                bean.setIs_live(isLive);
            }
            bean.setType(bizType);
            bean.setUrl(bizUrl);
        }

        // Locks on the class, the same monitor that static synchronized createNotification holds,
        // so the two never insert at the same time.
        synchronized (UmengUtil.class) {
            //发起一个插入动作
            PushMsgDbManger.getInstance().insert(bean);
        }
        return bean;
    }


    /**
     * 消息过来后会保存，然后更新通知
     * 注意：此方法为线程同步方法
     *
     * @param context
     * @param bean
     */
    public synchronized static void createNotification(Context context, PushMessageEntity bean) {
        if (null == bean) {
            MyLog.e("消息为空");
            return;
        }
        // checkMessageExist returns true both for duplicates and for messages without an id, so
        // both are dropped before any insert or notification.
        if (checkMessageExist(bean)) {
            MyLog.e("消息已存在" + bean.getMsgId());
            return;
        }
        //将数据存储到数据库
        PushMsgDbManger.getInstance().insert(bean);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Falls back to the app name when the title is empty; a null content becomes the text
        // "null" through the string concatenation.
        String title = TextUtils.isEmpty(bean.getTitle()) ? context.getString(R.string.app_name) : bean.getTitle();
        String content = bean.getContent() + "";
        Intent intent = new Intent(context, PushActivity.class);//启动Push的Activity
        // CLEAR_TOP together with SINGLE_TOP lets an existing PushActivity at the top receive the
        // intent instead of a new copy being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setAction(HANDLE_PUSH_ACTION);
        intent.putExtra(PUSH_VALUE, bean);
        // Each pending intent fires once, and FLAG_IMMUTABLE blocks fill-in changes when it is
        // sent; the pre-incremented request code keeps each one distinct.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, ++PULL_REQUEST_ID, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context,"mirelor");//android 8.0以上
        int h = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Sound, vibration and lights are on only from 08:00 to 21:59 local time, so at hour 7 or
        // 22 the notification is silent.
        if (h > 7 && h < 22) {
            //决定震动是否启用/ 还是铃声/灯光
            builder.setDefaults(Notification.DEFAULT_ALL);
        }
        Resources res = context.getResources();
        Drawable d = res.getDrawable(R.mipmap.ic_launcher);
        Bitmap b = drawableToBitmap(d);
        builder.setSmallIcon(R.mipmap.ic_launcher).setLargeIcon(b)//设置右侧图标
                .setAutoCancel(true)
                .setContentTitle("" + title)
                .setTicker(title)
                .setContentText("" + content).setWhen(System.currentTimeMillis())
                .setContentIntent(pendingIntent);
        Notification notification = builder.build();
        // A new id on each call means notifications stack instead of replacing one another.
        notificationManager.notify(++PULL_NOTIFY_ID, notification);
    }


    /**
     * 根据本地的数据库，检查发现的消息是否已经存在了
     *
     * @param bean
     * @return
     */
    public static boolean checkMessageExist(PushMessageEntity bean) {
        boolean state = false;
        // The lookup result alone decides the answer; the log only echoes what was found.
        if (!StringUtils.isBlank(bean.getMsgId())) {
            PushMessageEntity another = PushMsgDbManger.getInstance().retrieverByMsgId(bean.getMsgId());
            if (another != null) {
                MyLog.e(String.format("保存的消息：%s - %s", another.getMsgId(), another.getTitle()));
            }
            state = another != null;
        } else {
            // A blank msgId counts as existing, so createNotification never stores or shows such a
            // message.
            state = true;
        }
        return state;
    }

    /**
     * drawable转换成bitmap
     *
     * @param drawable
     * @return
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        // Works only for a BitmapDrawable; any other Drawable type throws ClassCastException.
        return ((BitmapDrawable) drawable).getBitmap();
    }

}
