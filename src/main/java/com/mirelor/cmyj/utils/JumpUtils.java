package com.mirelor.cmyj.utils;

import android.app.Activity;
import android.content.Intent;

import net.lll0.base.db.manager.UserManager;
import net.lll0.base.utils.string.StringUtil;
import net.lll0.base.wight.web.JsWebSiteActivity;
import net.lll0.bus.db.User;

public class JumpUtils {

    /**
     * 打开网页，带上当前用户的 sessionid
     */
    public static void toJsWebSiteActivity(Activity activity, String url) {
        User user = UserManager.getInstance().select();
        String restaurantId = user == null ? "" : StringUtil.empty(user.getUserRestaurantId());
        Intent intent = new Intent(activity, JsWebSiteActivity.class);
        intent.putExtra("param_wap_url", url);
        intent.putExtra("param_wap_is_share", "1");
        intent.putExtra("sessionID", String.format("sessionid=%s&restaurantid=%s&platform=android", StringUtil.sessionid(restaurantId), restaurantId));
        activity.startActivity(intent);
    }
}
