/*
 * Replaces the goods loading of ShoppingPresenter with the arrondi list. It picks a city and asks
 * ArrondiModel for that city's goods. It then decrypts the answer, parses it into SellWellBean
 * rows and hands them to the view. All other behaviour is inherited.
 */
package com.mirelor.cmyj.ui.activity.arrondi.mvp;

import android.content.Context;

import com.mirelor.cmyj.model.EncryptBean;
import com.mirelor.cmyj.model.UserShareModel;
import com.mirelor.cmyj.ui.activity.arrondi.api.ArrondiModel;
import com.mirelor.cmyj.ui.activity.shopping.api.bean.response.SellWellBean;
import com.mirelor.cmyj.ui.activity.shopping.mvp.ShoppingPresenter;
import com.mirelor.cmyj.utils.DESUtil;
import com.mirelor.cmyj.utils.LocationHelper;

import net.lll0.base.utils.json.GsonUtil;
import net.lll0.base.utils.rxutils.ObserverCallback;
import net.lll0.bus.db.User;

/** The goods list of the arrondi zone, and add to cart. */
public class ArrondiPresenter extends ShoppingPresenter {
    private final ArrondiModel arrondiModel = new ArrondiModel();
    private final LocationHelper locationHelper;

    public ArrondiPresenter(Context context) {
        super(context);
        locationHelper = LocationHelper.getInstance(context);
    }

    /** The zone's goods, whatever the kind and id. */
    @Override
    public void getGoodsList(String kind, String id) {
        User user = new UserShareModel().getUser();
        // The logged-in user's city comes first; with no stored user, the LocationHelper default
        // city is used.
        String cityId = user != null ? user.getCityId() : locationHelper.getDefaultCityId();
        arrondiModel.getArrondiList(cityId, new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean bean) {
                // Decrypting or parsing errors are caught and reported with the same message as a
                // failed request, so the view sees a single error path.
                try {
                    getView().getGoodsList(GsonUtil.stringToArray(DESUtil.decrypt(bean.getEncryptContent()), SellWellBean[].class));
                } catch (Exception e) {
                    getView().getError("获取失败");
                }
            }

            @Override
            public void fail(String msg) {
                getView().getError("获取失败");
            }
        });
    }
}
