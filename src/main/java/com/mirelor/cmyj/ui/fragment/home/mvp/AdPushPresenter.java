/*
 * Fetches the brand advertisement list for the signed-in user's city and hands it to AdPushView.
 * When no user is stored, the view gets a null list at once and no request is sent. Otherwise the
 * encrypted response is DES-decrypted and parsed from a JSON array into AdvertBean objects, then
 * delivered. A decrypt or parse exception, or a failed request, reaches the view as an error
 * message instead.
 */
package com.mirelor.cmyj.ui.fragment.home.mvp;

import android.content.Context;

import com.mirelor.cmyj.model.EncryptBean;
import com.mirelor.cmyj.model.UserShareModel;
import com.mirelor.cmyj.ui.fragment.home.api.HomeModel;
import com.mirelor.cmyj.ui.fragment.home.bean.AdvertBean;
import com.mirelor.cmyj.utils.DESUtil;
import com.mirelor.cmyj.utils.LocationHelper;

import java.util.List;

import net.lll0.base.framwork.mvpbase.presenter.impl.MvpBasePresenter;
import net.lll0.base.utils.json.GsonUtil;
import net.lll0.base.utils.log.MyLog;
import net.lll0.base.utils.rxutils.ObserverCallback;
import net.lll0.bus.db.User;

/**
 * 广告位接口
 */
public class AdPushPresenter extends MvpBasePresenter<AdPushView> {

    private HomeModel homeModel;
    private UserShareModel userShareModel;
    private LocationHelper locationHelper;

    public AdPushPresenter(Context context) {
        super(context);
        this.homeModel = new HomeModel();
        this.userShareModel = new UserShareModel();
        this.locationHelper= LocationHelper.getInstance(context);
    }

    /**
     * If the callback delivers a null response, neither brandAdvertList nor getError is called, so
     * the view hears nothing.
     */
    public void brandAdvertList() {
        final User user = userShareModel.getUser();

        if (user == null) {
            getView().brandAdvertList(null);
            return;
        }

        final String defaultCityId = locationHelper.getDefaultCityId();
        // This line is reached only with a non-null user, so the city id sent is the user's own.
        final String cityId = user != null ? user.getCityId() : defaultCityId;

        homeModel.brandAdvertList(cityId,new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean response) {
                if (response != null) {
                    try {
                        String content = DESUtil.decrypt(response.getEncryptContent());
                        List<AdvertBean> beans = GsonUtil.stringToArray(content, AdvertBean[].class);
                        getView().brandAdvertList(beans);
                        // The decrypted content is logged only after the view has received the
                        // parsed list. If parsing throws, nothing is logged.
                        MyLog.e("#ad_push " + content);
                    } catch (Exception e) {
                        e.printStackTrace();
                        getView().getError("获取失败");
                    }
                }
            }

            @Override
            public void fail(String errMsg) {
                getView().getError("获取失败");
            }
        });
    }
}
