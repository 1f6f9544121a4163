/*
 * Starts other screens: either a web page carrying the user's session, or the flash-sale or live
 * screen chosen by a type code, each with extras copied from a map.
 */
package com.mirelor.cmyj.utils;

import android.app.Activity;
import android.content.Intent;

import com.mirelor.cmyj.ui.activity.lvb.liveplayer.LivePlayerActivity;
import com.mirelor.cmyj.ui.activity.lvb.liveplayer.SuperPlayerActivity2;
import com.mirelor.cmyj.ui.activity.shopping.miao.MiaoActivity;

import net.lll0.base.db.manager.UserManager;
import net.lll0.base.utils.string.StringUtil;
import net.lll0.base.wight.web.JsWebSiteActivity;
import net.lll0.bus.db.User;

import java.util.Map;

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
        // The restaurant id goes in twice, once raw and once through StringUtil.sessionid. With no
        // user, restaurantId is the empty string, so the text ends in
        // restaurantid=&platform=android.
        intent.putExtra("sessionID", String.format("sessionid=%s&restaurantid=%s&platform=android", StringUtil.sessionid(restaurantId), restaurantId));
        activity.startActivity(intent);
    }

    /**
     * 11 限时购, 12 直播 (extra is_live true) 或回放, with id; each of extras goes into the intent.
     * Other types open nothing.
     */
    public static void jump(Activity activity, int type, long id, Map<String, Object> extras) {
        Intent intent = new Intent();
        if (type == 11) {
            intent.setClass(activity, MiaoActivity.class);
        } else if (type == 12) {
            // extras must not be null for types 11 and 12. Only a Boolean TRUE under is_live picks
            // the live player; the string "true" does not.
            intent.setClass(activity, Boolean.TRUE.equals(extras.get("is_live")) ? LivePlayerActivity.class : SuperPlayerActivity2.class);
            intent.putExtra("param", String.valueOf(id));
        } else {
            return;
        }
        // This loop runs after param is set, so an extra named param replaces the id. Booleans
        // stay boolean extras and every other value becomes text: 5 becomes "5" and null becomes
        // "null".
        for (Map.Entry<String, Object> e : extras.entrySet()) {
            if (e.getValue() instanceof Boolean) {
                intent.putExtra(e.getKey(), (Boolean) e.getValue());
            } else {
                intent.putExtra(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        activity.startActivity(intent);
    }
}
