/*
 * Turns a report bean into JSON, encrypts it with DESUtil and posts it through BuriedPointApi with
 * the stored user's restaurant id; the reply is ignored.
 */
package com.mirelor.cmyj.utils;

import com.mirelor.cmyj.base.BaseApi;
import com.mirelor.cmyj.model.EncryptBean;
import com.mirelor.cmyj.model.UserShareModel;

import net.lll0.base.utils.json.GsonUtil;
import net.lll0.base.utils.log.MyLog;
import net.lll0.base.utils.rxutils.AbsObserver;
import net.lll0.bus.db.User;

/**
 * Sends usage reports to the server; a report that fails is only logged.
 */
public class BuriedPointUtils {
    private static final BuriedPointUtils INSTANCE = new BuriedPointUtils();

    public static BuriedPointUtils instance() {
        return INSTANCE;
    }

    public void exec(BuriedPointBean bean) {
        // With no stored user, the restaurant id is sent as an empty string.
        User user = new UserShareModel().getUser();
        try {
            String body = DESUtil.encrypt(GsonUtil.GsonString(bean));
            BuriedPointApi.getInstance(BaseApi.BASE_URL).report(new AbsObserver<EncryptBean>() {
                @Override
                public void onNext(EncryptBean encryptBean) {
                }
            }, user == null ? "" : user.getUserRestaurantId(), body);
        } catch (Exception e) {
            // Only exceptions thrown here, such as ones from encryption or from starting the
            // request, end up in this log line.
            MyLog.e("buried point not sent: " + e);
        }
    }
}
