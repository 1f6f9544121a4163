/*
 * Asks MyModel for the contact record tied to a phone number and key, decrypts the reply with
 * DESUtil, parses the JSON into a RegContactResponse and passes it to the attached
 * RegisterWaitView. A null body, any thrown exception and a transport failure all end in the
 * view's getError instead.
 */
package com.mirelor.cmyj.ui.activity.user.registered.mvp;

import android.content.Context;

import com.mirelor.cmyj.model.EncryptBean;
import com.mirelor.cmyj.ui.activity.user.api.bean.response.RegContactResponse;
import com.mirelor.cmyj.ui.fragment.my.api.MyModel;
import com.mirelor.cmyj.utils.DESUtil;

import net.lll0.base.framwork.mvpbase.presenter.impl.MvpBasePresenter;
import net.lll0.base.utils.json.GsonUtil;
import net.lll0.base.utils.log.MyLog;
import net.lll0.base.utils.rxutils.ObserverCallback;

public class RegisterWaitPresenter extends MvpBasePresenter<RegisterWaitView> {
    /**
     * Created once in the constructor and reused for every lookup.
     */
    private MyModel myModel;
    public RegisterWaitPresenter(Context context) {
        super(context);
        myModel = new MyModel();
    }

    public void getContactPhone(String phoneNumber,String key){
        myModel.getContactPhone(phoneNumber, key, new ObserverCallback<EncryptBean>() {
            public void success(EncryptBean mainBody) {
                if (mainBody != null) {
                    try{
                        String decrpltResponse = DESUtil.decrypt(mainBody.getEncryptContent());
                        MyLog.e(decrpltResponse);
                        RegContactResponse response =GsonUtil.jsonToBean(decrpltResponse,RegContactResponse.class);
                        getView().getContactPhone(response);
                    }catch (Exception e){
                        e.printStackTrace();
                        getView().getError("手机号检查失败");
                    }
                }else{
                    getView().getError("手机号检查失败");
                }
            }

            @Override
            public void fail(String ex) {
                getView().getError(ex);
            }
        });
    }
}
