/*
 * Loads the goods list for one of the shopping screens. The city comes from the stored user or,
 * when none is stored, from LocationHelper's default city. The encrypted reply is decrypted,
 * parsed into a SellWellResponse, and its content is filtered by SkuListRemoveDisEnable before the
 * view receives it. Any failure produces the single getError message.
 */
package com.mirelor.cmyj.ui.activity.shopping.mvp;

import android.content.Context;

import com.mirelor.cmyj.model.EncryptBean;
import com.mirelor.cmyj.model.UserShareModel;
import com.mirelor.cmyj.ui.activity.detail.mvp.ShoppingCartPresenter;
import com.mirelor.cmyj.ui.activity.shopping.api.ShoppingModel;
import com.mirelor.cmyj.ui.activity.shopping.api.bean.response.SellWellResponse;
import com.mirelor.cmyj.utils.DESUtil;
import com.mirelor.cmyj.utils.LocationHelper;
import com.mirelor.cmyj.utils.SkuListRemoveDisEnable;

import net.lll0.base.utils.json.GsonUtil;
import net.lll0.base.utils.rxutils.ObserverCallback;
import net.lll0.bus.db.User;

/**
 * The goods of one shopping list, in the user's city (or the default city), and add to cart.
 */
public class ShoppingPresenter extends ShoppingCartPresenter<ShoppingView> {
    private final ShoppingModel shoppingModel = new ShoppingModel();
    private final LocationHelper locationHelper;

    public ShoppingPresenter(Context context) {
        super(context);
        locationHelper = LocationHelper.getInstance(context);
    }

    /** Lists the goods of a kind that can still be sold; id names the zone of kind "zhuan". */
    public void getGoodsList(String kind, String id) {
        User user = new UserShareModel().getUser();
        // A stored user's city takes precedence; the default city is used only when no user is
        // stored.
        String cityId = user != null ? user.getCityId() : locationHelper.getDefaultCityId();
        // Makes one request per call, with the fixed "0" and "50" arguments; nothing here asks for
        // a further batch.
        shoppingModel.getGoodsList(kind, cityId, id, "0", "50", new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean bean) {
                try {
                    SellWellResponse response = GsonUtil.jsonToBean(DESUtil.decrypt(bean.getEncryptContent()), SellWellResponse.class);
                    getView().getGoodsList(SkuListRemoveDisEnable.removeDisEnable(response.getContent()));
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
