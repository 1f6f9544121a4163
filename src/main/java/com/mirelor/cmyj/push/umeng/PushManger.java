/*
 * Singleton that connects the app to both push SDKs and routes opened pushes to screens. startPush
 * must run first, because it creates the Umeng PushAgent that getDeviceToken, setAlias,
 * deleteAlias, setTag and deleteTag use. The alias and tag methods copy the user's restaurant id
 * and city id into both JPush and Umeng. doPushDispatcher sends a notification intent on to
 * MainActivity, and doJumpByPushBean maps a push type string to a destination activity, marks the
 * stored message read, records a buried-point event and closes PushActivity.
 */
package com.mirelor.cmyj.push.umeng;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.mirelor.cmyj.MyApplication;
import com.mirelor.cmyj.ui.activity.detail.ProductionDetailActivity;
import com.mirelor.cmyj.ui.activity.lvb.liveplayer.LivePlayerActivity;
import com.mirelor.cmyj.ui.activity.lvb.liveplayer.SuperPlayerActivity2;
import com.mirelor.cmyj.ui.activity.main.MainActivity;
import com.mirelor.cmyj.ui.activity.message.MessageContentActivity;
import com.mirelor.cmyj.ui.activity.shopping.SpecialOffer.SpecialOfferActivity;
import com.mirelor.cmyj.ui.activity.shopping.miao.MiaoActivity;
import com.mirelor.cmyj.ui.activity.shopping.newShopping.NewShoppingActivity;
import com.mirelor.cmyj.ui.activity.shopping.pack.PackActivity;
import com.mirelor.cmyj.ui.activity.shopping.select.SelectShoppingActivity;
import com.mirelor.cmyj.ui.activity.shopping.self.SelfOperatedActivity;
import com.mirelor.cmyj.ui.activity.shopping.sell.SellWellActivity;
import com.mirelor.cmyj.ui.activity.shopping.zhuan.ZhuanActivity;
import com.mirelor.cmyj.utils.BuriedPointBean;
import com.mirelor.cmyj.utils.BuriedPointUtils;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

import java.util.HashSet;
import java.util.Set;

import net.lll0.base.app.BaseApplication;
import net.lll0.base.db.manager.PushMsgDbManger;
import net.lll0.base.db.manager.UserManager;
import net.lll0.base.utils.log.MyLog;
import net.lll0.base.utils.string.StringUtil;
import net.lll0.base.wight.ToastUtil;
import net.lll0.base.wight.web.JsWebSiteActivity;
import net.lll0.bus.db.PushMessageEntity;
import net.lll0.bus.db.User;

/**
 * 推送的控制器
 */
public class PushManger {

    /**
     * Context
     */
    private Context context = MyApplication.instances;

    /**
     * 设备在推送服务器的唯一令牌
     */
    public static String deviceToken = "获取失败";

    /**
     * 单例
     */
    public static PushManger pushManger;

    /**
     * Builds the shared instance on the first call; later calls return that same object.
     */
    public static PushManger getInstance() {
        if (pushManger == null) {
            pushManger = new PushManger();
        }
        return pushManger;
    }

    /**
     * Private, so instances come only from getInstance.
     */
    private PushManger() {

    }

    /**
     * Created in startPush and null until then, so the token, alias and tag methods all depend on
     * startPush having run.
     */
    private PushAgent mPushAgent;

    /**
     * 启动推送
     */
    public void startPush(Context context) {
        // The agent is built from the caller's context, not the stored application context, and
        // PushIntentService is registered as the message receiver after register is issued.
        mPushAgent = PushAgent.getInstance(context);
        // Registration results arrive only through this callback, and success and failure are both
        // just logged.
        mPushAgent.register(new IUmengRegisterCallback() {
            // The deviceToken parameter shadows the static field, so the field is not updated
            // here; only getDeviceToken assigns it.
            @Override
            public void onSuccess(String deviceToken) {
                // 注册成功会返回deviceToken deviceToken是推送消息的唯一标志
                MyLog.e("device token: " + deviceToken);
                mPushAgent.getRegistrationId();
            }

            @Override
            public void onFailure(String s, String s1) {
                MyLog.e(String.format("register failed: %s %s", s, s1));
            }
        });
        //自定义消息接收对象
        mPushAgent.setPushIntentServiceClass(PushIntentService.class);
    }

    /**
     * Reports an app start to Umeng so that opens are counted; it gets its own PushAgent from the
     * context, so it does not depend on startPush.
     */
    public void handleActivityStart(Context context) {
        // 点击统计推送打开数量
        PushAgent.getInstance(context).onAppStart();
    }

    /*------------------------------------推送-设备信息------------------------------------*/

    /**
     * 提供获取 umeng pushAgent 中的device token
     * 要确保 PushAgent 初始化之后再调用
     *
     * @return
     */
    public String getDeviceToken() {
        // Copies the Umeng registration id into the static deviceToken and returns it; any
        // exception, including mPushAgent still being null, returns the literal "token is null"
        // and leaves the field unchanged.
        try {
            deviceToken = mPushAgent.getRegistrationId();
            return deviceToken;
        } catch (Exception ex) {
        }

        return "token is null";

    }


    /**
     * 根据当前的登录用户对象，设置推送的alias
     *
     * @param user
     */
    public void setAlias(User user) {
        // A null user does nothing; otherwise the restaurant id becomes the alias in both SDKs,
        // JPush under request 1001 and Umeng under alias type "USER", and the Umeng result is
        // ignored.
        if (user != null) {
            MyLog.e("alias: " + user.getUserRestaurantId());
            JPushInterface.setAlias(BaseApplication.getApplication(), 1001, user.getUserRestaurantId());
            mPushAgent.setAlias(user.getUserRestaurantId(), "USER", (b, s) -> {
            });
        }
    }

    /**
     * 删除别名
     *
     * @param user
     */
    public void deleteAlias(User user) {
        // JPush removes its alias without being told the value, while Umeng has to be given the
        // alias and type, so both match what setAlias used.
        if (user != null) {
            JPushInterface.deleteAlias(BaseApplication.getApplication(), 1002);
            mPushAgent.deleteAlias(user.getUserRestaurantId(), "USER", (b, s) -> {
            });
        }
    }

    /**
     * 根据当前的登录用户对象，设置推送的Tag
     *
     * @param user
     */
    public void setTag(User user) {
        // Adds the user's city id as the single tag, in a one-element set for JPush and as a
        // vararg for Umeng; only Umeng's outcome is logged.
        if (user != null) {
            Set<String> tags = new HashSet<String>();
            tags.add(user.getCityId());
            JPushInterface.addTags(BaseApplication.getApplication(), 1003, tags);
            mPushAgent.getTagManager().addTags((b, result) -> {
                MyLog.e(String.format("%s---------%s", b, result.msg));
            }, user.getCityId());
        }
    }

    /**
     * 删除Tag
     *
     * @param user
     */
    public void deleteTag(User user) {
        // JPush clears all tags, while Umeng deletes only the city-id tag.
        if (user != null) {
            JPushInterface.cleanTags(BaseApplication.getApplication(), 1004);
            mPushAgent.getTagManager().deleteTags((b, result) -> {
                MyLog.e(String.format("%s---------%s", b, result.msg));
            }, user.getCityId());
        }
    }

    /**
     * 接受到Push后，将Intent转发到首页
     *
     * @param intent
     */
    public void doPushDispatcher(Activity activity, Intent intent) {
        // Changes the target of the incoming intent itself, so its action, flags and extras,
        // including the PUSH_VALUE entity, reach MainActivity; a null intent starts nothing.
        if (intent != null) {
            intent.setClass(activity, MainActivity.class);
            activity.startActivity(intent);
        }
    }

    /**
     * 根据传递过来的推送类型判断跳转的页面
     *
     * @param type 推送类型
     */
    public void doJumpByPushBean(Activity activity, String type, String url, PushMessageEntity entity) {
        /**
         * 埋点信息
         */
        BuriedPointBean d = new BuriedPointBean();

        //类型判断
        if ("10".equals(type) && !StringUtil.isEmpty(url)) {
            // Type "10" opens the web page only when url is non-empty; an empty url matches no
            // later check, so only the buried-point call and the PushActivity close run.
            if (null != entity) {
                setMsgRead(entity);
            }
            Intent intent = new Intent(activity, JsWebSiteActivity.class);
            intent.putExtra("param_wap_url", url);

            // The page opens as shareable, and sessionID carries a query-style string built from
            // the restaurant id.
            intent.putExtra("param_wap_is_share", "1");
            // sessionid、restaurantid、platform(android)
            User user = UserManager.getInstance().select();
            // Stays empty when there is no user or the getter throws, so sessionID is still built,
            // with restaurantid= left blank.
            String restaurantid = "";
            if (null != user) {
                try {
                    restaurantid = user.getUserRestaurantId();
                } catch (Exception e) {
                }
            }
            intent.putExtra("sessionID", String.format("sessionid=%s&restaurantid=%s&platform=android", StringUtil.sessionid(restaurantid), restaurantid));
            activity.startActivity(intent);
        } else if ("1".equals(type)) {
            if (null != entity) {
                setMsgRead(entity);
            }
            Intent intent = new Intent(activity, NewShoppingActivity.class);
            // Types 1, 2, 3, 7, 8 and 9 each open a fixed list screen and pass the push banner key
            // under "type"; type 11 passes the spike key instead.
            intent.putExtra("type", BuriedPointBean.BANNER_TYPE.push.getKey());
            activity.startActivity(intent);
        } else if ("2".equals(type) ) {
            if (null != entity) {
                setMsgRead(entity);
            }
            Intent intent = new Intent(activity, SpecialOfferActivity.class);
            intent.putExtra("type", BuriedPointBean.BANNER_TYPE.push.getKey());
            activity.startActivity(intent);
        } else if ("3".equals(type)) {
            if (null != entity) {
                setMsgRead(entity);
            }
            Intent intent = new Intent(activity, PackActivity.class);
            intent.putExtra("type", BuriedPointBean.BANNER_TYPE.push.getKey());
            activity.startActivity(intent);
        } else if ("7".equals(type)) {
            if (null != entity) {
                setMsgRead(entity);
            }
            Intent intent = new Intent(activity, SellWellActivity.class);
            intent.putExtra("type", BuriedPointBean.BANNER_TYPE.push.getKey());
            activity.startActivity(intent);
        } else if ("8".equals(type)) {
            if (null != entity) {
                setMsgRead(entity);
            }
            Intent intent = new Intent(activity, SelectShoppingActivity.class);
            intent.putExtra("type", BuriedPointBean.BANNER_TYPE.push.getKey());
            activity.startActivity(intent);
            // Only types 8, 9 and 4 replace d with a filled event; every other branch, including
            // "0", which only opens MainActivity, sends the empty BuriedPointBean created at the
            // top.
            d = new BuriedPointBean();
            d.setBannerid(8);
            d.setBannertype(BuriedPointBean.BANNER_TYPE.push.getKey());
            d.setEtc("味之云严选");
        } else if ("9".equals(type)) {
            if (null != entity) {
                setMsgRead(entity);
            }
            Intent intent = new Intent(activity, SelfOperatedActivity.class);
            intent.putExtra("type", BuriedPointBean.BANNER_TYPE.push.getKey());
            // Type 9 sets no banner id, unlike types 8 and 4.
            d = new BuriedPointBean();
            activity.startActivity(intent);
            d.setBannertype(BuriedPointBean.BANNER_TYPE.push.getKey());
            d.setEtc("自营");
        } else if ("4".equals(type)) {
            if (null != entity) {
                setMsgRead(entity);
            }
            Intent intent = new Intent(activity, ZhuanActivity.class);
            // Type 4 needs the entity's bizId; when it is null only a log line is written and no
            // screen opens.
            Long id = entity.getBizId();
            if (null == id) {
                MyLog.e("推送（4）没有给出ID");
            } else {
                String z_id = String.valueOf(id);
                intent.putExtra("id", z_id);
                intent.putExtra("type", BuriedPointBean.BANNER_TYPE.push.getKey());
                activity.startActivity(intent);
                d = new BuriedPointBean();
                // The Long bizId is narrowed with intValue, so an id above Integer.MAX_VALUE
                // wraps, while etc keeps the full id as text.
                d.setBannerid(id.intValue());
                d.setEtc(String.valueOf(z_id));
                d.setBannertype(BuriedPointBean.BANNER_TYPE.push.getKey());
            }

        } else if ("5".equals(type)) {
            if (null != entity) {
                setMsgRead(entity);
            }
            Intent intent = new Intent(activity, ProductionDetailActivity.class); // 商品详情
            // A null bizId goes through String.valueOf(Object) and becomes the text "null".
            intent.putExtra("skuID", String.valueOf(entity.getBizId()));
            activity.startActivity(intent);
        } else if ("6".equals(type)) {
            // Type 6 shows the title and content stored on the entity and, unlike the other
            // entity-based types, does not mark it read.
            Intent intent = new Intent(activity, MessageContentActivity.class); // 消息详情
            intent.putExtra("title", entity.getTitle());
            intent.putExtra("content", entity.getContent());
            activity.startActivity(intent);

        } else if ("11".equals(type)) {
            if (null != entity) {
                setMsgRead(entity);
            }
            Intent intent = new Intent(activity, MiaoActivity.class); // 秒杀
            intent.putExtra("type", BuriedPointBean.BANNER_TYPE.spike.getKey());
            activity.startActivity(intent);
        } else if ("12".equalsIgnoreCase(type)) {
            // 直播或回放
            setMsgRead(entity);
            // is_live selects the player: true opens the live player, false the replay player, and
            // null (no is_live in the push extras) shows an error toast instead.
            Boolean isLive = entity.getIs_live();
            if (isLive == null){
                MyLog.e("没有指定直播还是回放");
                ToastUtil.showLongToast("参数错误");
            }else{
                Intent intent = new Intent();
                if (isLive){
                    // The target class is set against the stored application context, but the
                    // intent is still started from the activity.
                    intent.setClass(context, LivePlayerActivity.class);
                }else{
                    intent.setClass(context, SuperPlayerActivity2.class);
                }
                intent.putExtra("param", String.valueOf(entity.getBizId()));
                activity.startActivity(intent);
            }
        } else if ("0".equals(type)) {
            // 只打开APP
            activity.startActivity(new Intent(activity, MainActivity.class));
        }

        // 埋点
        BuriedPointUtils.instance().exec(d);

        // 由Push页面启动时，跳转后关闭该页面
        if (activity instanceof PushActivity) {
            // Closing here applies only when the caller is PushActivity; any other caller activity
            // stays open.
            activity.finish();
        }
    }


    /**
     * 将push的数据设置为已读
     *
     * @param entity
     */
    private void setMsgRead(PushMessageEntity entity) {
        // The flag is set in memory first, so the caller's object shows "1" even when the database
        // update throws, because any exception from update is swallowed.
        entity.setIsRead("1");
        try {
            PushMsgDbManger.getInstance().update(entity);
        } catch (Exception ex) {
        }
    }


}
