/*
 * Turns a push message into a screen launch. doJumpByPushBean picks a target activity from the
 * action string, fills its extras from the target id and the MessageBean, and starts it from the
 * given activity. It then runs the buried-point hook, and closes the activity if it is a
 * PushActivity.
 */
package com.mirelor.cmyj.ui.activity.web.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.mirelor.cmyj.MyApplication;
import com.mirelor.cmyj.push.umeng.PushActivity;
import com.mirelor.cmyj.ui.activity.detail.MiaoProductionDetailActivity;
import com.mirelor.cmyj.ui.activity.detail.ProductionDetailActivity;
import com.mirelor.cmyj.ui.activity.web.WebActivity;
import com.mirelor.cmyj.ui.activity.web.bean.MessageBean;
import com.mirelor.cmyj.utils.BuriedPointBean;
import com.mirelor.cmyj.utils.BuriedPointUtils;

import net.lll0.base.db.manager.UserManager;
import net.lll0.base.utils.string.StringUtil;
import net.lll0.bus.db.User;

public class JumpManager {
    // 跳转管理
    private Context context;
    public static JumpManager jumpManager;


    private JumpManager() {
        context = MyApplication.instances;
    }

    /**
     * Creates the single instance on the first call and returns that same one afterwards.
     */
    public static JumpManager getInstance() {
        if (jumpManager == null) {
            jumpManager = new JumpManager();
        }
        return jumpManager;
    }


    public void doJumpByPushBean(Activity activity, String action, String targetId, MessageBean messageBean) {
        BuriedPointBean buriedPointBean = new BuriedPointBean();
        // A webView action needs a non-empty targetId, which becomes the page URL; with an empty
        // id no branch matches and nothing starts.
        if ("webView".equals(action) && !StringUtil.isEmpty(targetId)) {
            Intent i = new Intent(activity, WebActivity.class);
            i.putExtra("param_wap_url", targetId);
            i.putExtra("param_wap_is_share", "1");
            i.putExtra("title", messageBean.getTitle());
            i.putExtra("PARAM_WAP_IS_HAS_NAVBA", messageBean.isHasNavbar());
            User user = UserManager.getInstance().select();
            String userid = "";
            try {
                if (user != null) {
                    userid = user.getUserRestaurantId();
                }
            } catch (Exception e) {
                userid = "";
            }
            // With restaurant id "88" this gives "sessionid=" plus StringUtil.sessionid("88") plus
            // "&restaurantid=88&platform=android"; without a stored user the id stays empty.
            i.putExtra("sessionID", String.format("sessionid=%s&restaurantid=%s&platform=android", StringUtil.sessionid(userid), userid));
            activity.startActivity(i);
        } else if (("goodsDetail".equals(action))) {
            Intent intent = new Intent(activity, ProductionDetailActivity.class);
            intent.putExtra("skuID", messageBean.getSkuId());
            activity.startActivity(intent);
        } else if ("".equals(action)) {
            Intent intent = new Intent(activity, MiaoProductionDetailActivity.class);
            intent.putExtra("skuID", messageBean.getSkuId());
            intent.putExtra("isStart", true);
            activity.startActivity(intent);
        }
        BuriedPointUtils.instance().exec(buriedPointBean);
        // This runs whichever branch was taken, so a PushActivity is closed even when no screen
        // was opened.
        if (activity instanceof PushActivity) {
            activity.finish();
        }

    }
}
