/*
 * Turns the encrypted flash-sale replies into view calls. The model delivers an EncryptBean; the
 * presenter decrypts its content with DESUtil, parses the JSON with GsonUtil and passes the result
 * to MiaoView. A session list goes to onFlashSaleTimeListGot, and a session's goods go to
 * getSecKillDetailList. A failed request and a failed decrypt or parse both end in the same
 * getError message.
 */
package com.mirelor.cmyj.ui.activity.shopping.miao.mvp;

import android.content.Context;

import com.mirelor.cmyj.model.EncryptBean;
import com.mirelor.cmyj.ui.activity.detail.mvp.ShoppingCartPresenter;
import com.mirelor.cmyj.ui.fragment.home.api.bean.response.FlashSaleTimeListResponse;
import com.mirelor.cmyj.ui.fragment.home.api.bean.response.SecKillDetailListResponse;
import com.mirelor.cmyj.utils.DESUtil;

import net.lll0.base.utils.json.GsonUtil;
import net.lll0.base.utils.rxutils.ObserverCallback;

/**
 * The flash sale (限时购): sessions, the goods of a session; adding to the cart is inherited.
 */
public class MiaoPresenter extends ShoppingCartPresenter<MiaoView> {
    private final MiaoModel model = new MiaoModel();

    public MiaoPresenter(Context context) {
        super(context);
    }

    public void getTimeList(String cityId) {
        model.getTimeList(cityId, new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean bean) {
                // The try covers decryption and parsing, so an undecryptable or malformed reply
                // reaches the view as the same error as a failed request.
                try {
                    getView().onFlashSaleTimeListGot(GsonUtil.jsonToBean(DESUtil.decrypt(bean.getEncryptContent()), FlashSaleTimeListResponse.class));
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

    public void getSecKillDetailList(String sessionId) {
        model.getSecKillDetailList(sessionId, new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean bean) {
                try {
                    // The reply is a JSON array. It is parsed against the array class into the
                    // list the view method takes.
                    getView().getSecKillDetailList(GsonUtil.stringToArray(DESUtil.decrypt(bean.getEncryptContent()), SecKillDetailListResponse[].class));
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
