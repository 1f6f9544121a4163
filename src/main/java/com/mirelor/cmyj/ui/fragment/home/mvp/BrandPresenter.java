/*
 * Asks the server for a brand count for the signed-in user's city and reports the number to
 * BrandView. With no stored user it reports -1 and sends no request. Otherwise it DES-decrypts the
 * payload, reads it as a JSON object and delivers its singleValue field. Decrypt or parse
 * exceptions and failed requests become an error message on the view.
 */
package com.mirelor.cmyj.ui.fragment.home.mvp;

import android.content.Context;

import com.mirelor.cmyj.model.EncryptBean;
import com.mirelor.cmyj.model.UserShareModel;
import com.mirelor.cmyj.ui.fragment.home.api.HomeModel;
import com.mirelor.cmyj.utils.DESUtil;
import com.mirelor.cmyj.utils.LocationHelper;

import net.lll0.base.framwork.mvpbase.presenter.impl.MvpBasePresenter;
import net.lll0.base.utils.log.MyLog;
import net.lll0.base.utils.rxutils.ObserverCallback;
import net.lll0.bus.db.User;

import org.json.JSONObject;

public class BrandPresenter extends MvpBasePresenter<BrandView> {

    private HomeModel homeModel;

    private UserShareModel userShareModel;

    private LocationHelper locationHelper;

    public BrandPresenter(Context context) {
        super(context);
        homeModel = new HomeModel();
        userShareModel = new UserShareModel();
        locationHelper= LocationHelper.getInstance(context);
    }

    public void getBrandCount() {
        final User user = userShareModel.getUser();

        if (user == null) {
            // -1 is the no-user signal, so views must check for it before showing the value as a
            // count.
            getView().brandCount(-1);
            return;
        }

        final String defaultCityId = locationHelper.getDefaultCityId();
        final String cityId = user != null ? user.getCityId() : defaultCityId;

        homeModel.getBrandCount(cityId, new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean response) {
                // A null response produces no view call at all: neither a count nor an error.
                if (response != null) {
                    try {
                        String content = DESUtil.decrypt(response.getEncryptContent());
                        JSONObject obj = new JSONObject(content);
                        // optInt falls back to 0 when singleValue is missing or cannot be read as
                        // an int. A payload such as {"other":5} therefore reports a count of 0
                        // rather than an error.
                        int brandCount = obj.optInt("singleValue");
                        getView().brandCount(brandCount);
                        MyLog.e("#brand " + content);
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
