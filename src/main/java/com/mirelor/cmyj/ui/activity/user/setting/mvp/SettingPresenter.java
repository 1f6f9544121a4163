/*
 * Drives the settings screen's two server calls through UserModel and reports the results to the
 * attached SettingView. The version check decrypts the response's encrypted content with DESUtil,
 * parses it as JSON into a VersionBean and hands it to the view. The logout call, once the server
 * answers with a non-null body, passes the stored user to the view for alias removal and then
 * wipes local login state. Every failure path, whether a network fail, a null body or a thrown
 * exception, ends in getView().getError with a fixed message.
 */
package com.mirelor.cmyj.ui.activity.user.setting.mvp;

import android.content.Context;

import com.mirelor.cmyj.model.EncryptBean;
import com.mirelor.cmyj.model.UserShareModel;
import com.mirelor.cmyj.ui.activity.user.api.UserModel;
import com.mirelor.cmyj.ui.activity.user.api.bean.response.VersionBean;
import com.mirelor.cmyj.utils.DESUtil;

import net.lll0.base.app.BaseApplication;
import net.lll0.base.framwork.mvpbase.presenter.impl.MvpBasePresenter;
import net.lll0.base.utils.SimplePreference;
import net.lll0.base.utils.json.GsonUtil;
import net.lll0.base.utils.rxutils.ObserverCallback;
import net.lll0.bus.db.User;

public class SettingPresenter extends MvpBasePresenter<SettingView> {
    /**
     * Created once in the constructor and reused for each request.
     */
    private UserModel userModel = null;

    public SettingPresenter(Context context) {
        super(context);
        userModel = new UserModel();
    }


    public void getVersion() {
        userModel.getVersion(new ObserverCallback<EncryptBean>() {

            @Override
            public void success(EncryptBean encryptBean) {

                // A null body counts as failure just like fail(), so the view gets either
                // getVersion or getError.
                if (encryptBean != null) {
                    try {
                        // Decryption, JSON parsing or the view callback itself may throw; any of
                        // these lands in the catch and shows the error instead.
                        VersionBean versionBean = GsonUtil.jsonToBean(
                                DESUtil.decrypt(encryptBean.getEncryptContent()), VersionBean.class);
                        getView().getVersion(versionBean);
                    } catch (Exception e) {
                        e.printStackTrace();
                        getView().getError("获取失败");

                    }
                } else {
                    getView().getError("获取失败");

                }
            }

            @Override
            public void fail(String msg) {
                getView().getError("获取失败");
            }
        });
    }


    public void logout(){
        userModel.logout(new ObserverCallback<EncryptBean>() {

            @Override
            public void success(EncryptBean encryptBean) {

                if (encryptBean != null) {
                    try {
                        UserShareModel userShareModel = new UserShareModel();
                        User bean = userShareModel.getUser();
                        // deleteAlias receives the user read before clearLogInfo clears the stored
                        // user info, so this order must be kept.
                        getView().deleteAlias(bean);
                        clearLogInfo();
                    } catch (Exception e) {
                        e.printStackTrace();
                        getView().getError("退出登录失败");
                    }
                } else {
                    getView().getError("退出登录失败");

                }
            }

            @Override
            public void fail(String msg) {
                getView().getError("退出登录失败");
            }
        });
    }

    /**
     * Public, so it can run without the server call; it clears the user info, blanks the saved
     * HSC_COOKIE_ID string, then tells the view logout succeeded.
     */
    public void clearLogInfo() {
        UserShareModel userShareModel = new UserShareModel();
        userShareModel.clearUserInfo();

        SimplePreference preference =
                SimplePreference.getPreference(BaseApplication.getApplication().mActivity);

        preference.saveString("HSC_COOKIE_ID", "");

        getView().logoutSuccess();
    }

}
