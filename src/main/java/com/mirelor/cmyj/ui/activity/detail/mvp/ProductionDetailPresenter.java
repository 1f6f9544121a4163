/*
 * Drives the goods detail screen. Each public method asks ProductionDetailModel for one reply, and
 * the shared reply helper decrypts it and hands the JSON to a lambda that parses it with GsonUtil
 * and calls the matching view method. The city comes from the logged-in user or, without one, from
 * LocationHelper's default.
 */
package com.mirelor.cmyj.ui.activity.detail.mvp;

import android.content.Context;

import com.mirelor.cmyj.model.EncryptBean;
import com.mirelor.cmyj.model.UserShareModel;
import com.mirelor.cmyj.ui.activity.card.api.bean.ShoppingListResponse;
import com.mirelor.cmyj.ui.activity.detail.api.bean.MiaoProductionDetailResponse;
import com.mirelor.cmyj.ui.activity.detail.api.bean.ProductionDetailResponse;
import com.mirelor.cmyj.ui.activity.detail.api.bean.SkuCorrelationBean;
import com.mirelor.cmyj.ui.fragment.sort.api.bean.response.SkuListBean;
import com.mirelor.cmyj.utils.DESUtil;
import com.mirelor.cmyj.utils.LocationHelper;

import java.util.function.Consumer;

import net.lll0.base.utils.json.GsonUtil;
import net.lll0.base.utils.rxutils.ObserverCallback;
import net.lll0.base.utils.string.StringUtil;
import net.lll0.bus.db.User;

/**
 * The goods detail screens: the goods or flash-sale offer, recommendations, the "常用清单" toggle
 * and the cart's lines; adding to the cart is inherited.
 */
public class ProductionDetailPresenter extends ShoppingCartPresenter<ProductionDetailView> {
    private final ProductionDetailModel model = new ProductionDetailModel();
    private final UserShareModel userShareModel = new UserShareModel();
    private final LocationHelper locationHelper;

    public ProductionDetailPresenter(Context context) {
        super(context);
        locationHelper = LocationHelper.getInstance(context);
    }

    /**
     * Example: a logged-in user in city 12 gives "12"; logged out, it gives LocationHelper's
     * default city id.
     */
    private String cityId() {
        User user = userShareModel.getUser();
        return user != null ? user.getCityId() : locationHelper.getDefaultCityId();
    }

    /** A callback handing the decrypted reply on, or the failure's message to getError. */
    private ObserverCallback<EncryptBean> reply(Consumer<String> done) {
        return new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean bean) {
                // The lambda also runs inside this try, so a JSON parse error or an exception
                // thrown by the view method is reported as the same "获取失败" message.
                try {
                    done.accept(DESUtil.decrypt(bean.getEncryptContent()));
                } catch (Exception e) {
                    getView().getError("获取失败");
                }
            }

            @Override
            public void fail(String msg) {
                // A null or blank server message is replaced by the default text.
                getView().getError(StringUtil.isBlank(msg) ? "获取失败" : msg);
            }
        };
    }

    public void getProductionDetail(String skuId) {
        // Parsing into ProductionDetailResponse selects the first getProductionDetail overload of
        // the view.
        model.getProductionDetail(cityId(), skuId, reply(json -> getView().getProductionDetail(GsonUtil.jsonToBean(json, ProductionDetailResponse.class))));
    }

    /** skuId: the flash-sale offer's id (spikeItemId). */
    public void getMiaoProductionDetail(String skuId) {
        // Parsing into MiaoProductionDetailResponse selects the view's other getProductionDetail
        // overload, so both kinds of detail reach the view through one name.
        model.getMiaoProductionDetail(skuId, reply(json -> getView().getProductionDetail(GsonUtil.jsonToBean(json, MiaoProductionDetailResponse.class))));
    }

    public void getSkuCorrelation(String skuId) {
        // The reply is a JSON array, parsed with stringToArray before the view gets it.
        model.getSkuCorrelation(cityId(), skuId, reply(json -> getView().getSkuCorrelation(GsonUtil.stringToArray(json, SkuCorrelationBean[].class))));
    }

    public void getPurchaseHistoryList() {
        // When logged out, nothing is requested and the view gets no callback at all.
        if (userShareModel.getUser() == null) {
            return;
        }
        model.getPurchaseHistoryList(cityId(), reply(json -> getView().getPurchaseHistoryList(GsonUtil.stringToArray(json, SkuListBean[].class))));
    }

    public void purchaseHistory(String skuId) {
        // The reply body is decrypted but not read; success only signals the view.
        model.purchaseHistory(skuId, reply(json -> getView().purchaseHistorySuccess()));
    }

    public void deletePurchaseHistory(String skuId) {
        model.deletePurchaseHistory(skuId, reply(json -> getView().deleteSuccess()));
    }

    public void getShoppingCarList() {
        // Unlike the purchase list, a logged-out user is told so through notLoginStatus, and no
        // request is made.
        if (userShareModel.getUser() == null) {
            getView().notLoginStatus();
            return;
        }
        model.getShoppingCarList(reply(json -> getView().getShoppingCarList(GsonUtil.jsonToBean(json, ShoppingListResponse.class))));
    }
}
