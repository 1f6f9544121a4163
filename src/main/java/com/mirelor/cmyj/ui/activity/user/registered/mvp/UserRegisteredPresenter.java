/*
 * Presenter for the registration screen. Each request method passes an ObserverCallback to
 * UserModel, or to FanKuiModel for the image upload, and forwards the outcome to
 * UserRegisteredView. Most success paths decrypt the DES-encrypted body, parse the JSON and hand
 * typed beans to the view, while a null body, a thrown exception or a transport failure end in
 * getError. Registration works the other way round: the request is serialised and encrypted before
 * it is sent. Login instead uses an AbsObserver whose typed LoginResponse goes to saveUser, which
 * stores the user only for status "2".
 */
package com.mirelor.cmyj.ui.activity.user.registered.mvp;

import android.content.Context;

import com.mirelor.cmyj.http.bean.RegisterCityBean;
import com.mirelor.cmyj.model.EncryptBean;
import com.mirelor.cmyj.model.UserShareModel;
import com.mirelor.cmyj.ui.activity.server.api.FanKuiModel;
import com.mirelor.cmyj.ui.activity.server.bean.SubmitImaBean;
import com.mirelor.cmyj.ui.activity.user.api.UserModel;
import com.mirelor.cmyj.ui.activity.user.api.bean.request.RegisteredRequest;
import com.mirelor.cmyj.ui.activity.user.api.bean.response.CityBean;
import com.mirelor.cmyj.ui.activity.user.api.bean.response.CityListBean;
import com.mirelor.cmyj.ui.activity.user.api.bean.response.LoginResponse;
import com.mirelor.cmyj.ui.activity.user.api.bean.response.SmsResponse;
import com.mirelor.cmyj.ui.activity.user.api.bean.response.TimeArrayBean;
import com.mirelor.cmyj.utils.DESUtil;

import java.util.ArrayList;
import java.util.List;

import net.lll0.base.app.BaseApplication;
import net.lll0.base.db.manager.UserManager;
import net.lll0.base.framwork.mvpbase.presenter.impl.MvpBasePresenter;
import net.lll0.base.utils.SimplePreference;
import net.lll0.base.utils.json.GsonUtil;
import net.lll0.base.utils.log.MyLog;
import net.lll0.base.utils.rxutils.AbsObserver;
import net.lll0.base.utils.rxutils.ObserverCallback;
import net.lll0.bus.db.User;

public class UserRegisteredPresenter extends MvpBasePresenter<UserRegisteredView>{
    /**
     * Built once in the constructor and shared by every request except the image upload, which
     * creates its own FanKuiModel.
     */
    private UserModel userModel = null;
    public UserRegisteredPresenter(Context context) {
        super(context);
        userModel = new UserModel();
    }

    //检测手机号码是否可以使用
    public void getCheckUserName(String userName){
        // The reply content is never decrypted or read here: any non-null body is reported to the
        // view through userNotUse.
        userModel.getCheckUserName(userName, new ObserverCallback<EncryptBean>() {
            public void success(EncryptBean mainBody) {
                if (mainBody !=null){
                    try{
                        getView().userNotUse();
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

    //验证验证码
    public void checkSms(String userName,String smsNum){
        userModel.checkSms(userName, smsNum, new ObserverCallback<EncryptBean>() {
            public void success(EncryptBean responseDta) {
                if (responseDta != null) {
                    try {
                        String smsNumStatus = DESUtil.decrypt(responseDta.getEncryptContent());

                        SmsResponse response =GsonUtil.jsonToBean(smsNumStatus,SmsResponse.class);
                        // Code 1 is the only accepted result. A reply that decodes to code 0 with
                        // a message shows that message through getError rather than calling
                        // checkSmsStatus.
                        if (response.getCode()==1){
                            getView().checkSmsStatus();
                        }else{
                            getView().getError(response.getMessage());
                        }
                    } catch (Exception e) {
                        // Covers decryption and parse errors. If jsonToBean yields null, the
                        // getCode call throws and is also reported from here.
                        e.printStackTrace();
                        getView().getError("验证验证码失败");
                    }
                }else{
                    getView().getError("验证验证码失败");
                }
            }
            @Override
            public void fail(String ex) {
                getView().getError(ex);
            }
        });
    }

    //获取验证码
    public void getSms(String phoneNum){
        userModel.getSms(phoneNum, new ObserverCallback<EncryptBean>() {
            public void success(EncryptBean mainBody) {
                if (mainBody != null) {
                    try {
                        String decrpltResponse = DESUtil.decrypt(mainBody.getEncryptContent());
                        SmsResponse response =GsonUtil.jsonToBean(decrpltResponse,SmsResponse.class);
                        // Same rule as checkSms: only code 1 triggers the view's getSms, and any
                        // other code forwards the server's message.
                        if (response.getCode()==1){
                            getView().getSms();
                        }else{
                            getView().getError(response.getMessage());
                        }
                    } catch (Exception e) {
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

    //获取可选的接收时间
    public void getReceiveTimes(){
        userModel.getReceiveTimes(new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean responseDta) {
                if (responseDta != null) {
                    try {
                        String timesResponse = DESUtil.decrypt(responseDta.getEncryptContent());
                        // The decrypted text must be a JSON array; stringToArray turns it into a
                        // List of TimeArrayBean for the view.
                        List<TimeArrayBean> timeArrayBeanList = GsonUtil.stringToArray(timesResponse, TimeArrayBean[].class);
                        getView().getReceiveTimes(timeArrayBeanList);
                    } catch (Exception e) {
                        e.printStackTrace();
                        getView().getError("获取选择时间列表失败");
                    }
                }else{
                    getView().getError("获取选择时间列表失败");
                }
            }

            @Override
            public void fail(String ex) {
                getView().getError(ex);
            }
        });

    }

    //上传图片
    public void updateUserHeadIma(String fileName){
        // A new FanKuiModel is created for each upload instead of reusing userModel.
        FanKuiModel fanKuiModel = new FanKuiModel();
        fanKuiModel.updateUserHeadIma(fileName, new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean responseDta) {
                if (responseDta != null) {
                    try {
                        String uploadResponse = DESUtil.decrypt(responseDta.getEncryptContent());
                        MyLog.e("上传图片返回内容：  "+uploadResponse);
                        SubmitImaBean submitImaBean = GsonUtil.jsonToBean(uploadResponse, SubmitImaBean.class);
                        int id = 0;
                        if (submitImaBean!=null) {
                            id = submitImaBean.getId();
                        }
                        // If parsing returned null, getUrl throws and the catch reports "提交失败", so
                        // the view is only given a URL from a parsed reply.
                        getView().updateImaSuccess(submitImaBean.getUrl());
                    } catch (Exception e) {
                        e.printStackTrace();
                        getView().getError("提交失败");
                    }
                }else{
                    getView().getError("提交失败");
                }
            }

            @Override
            public void fail(String ex) {
                getView().getError(ex);
            }
        });
    }

    //获取城市列表
    public void getCityList(int flagId){
        // flagId is passed through to the model unchanged; the decrypted reply must be a JSON
        // array of CityListBean.
        userModel.getCityList(flagId, new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean responseDta) {
                if (responseDta != null) {
                    try {
                        String cityResponse = DESUtil.decrypt(responseDta.getEncryptContent());
                        List<CityListBean> cityListBeanList = GsonUtil.stringToArray(cityResponse, CityListBean[].class);
                        getView().getCityList(cityListBeanList);
                    } catch (Exception e) {
                        e.printStackTrace();
                        getView().getError("获取城市列表失败");
                    }
                }else{
                    getView().getError("获取城市列表失败");
                }
            }

            @Override
            public void fail(String ex) {
                getView().getError(ex);
            }
        });
    }

    //获取注册城市列表
    public void getRegisterCityList(int type,String phone){
        userModel.getRegisterCityList(type, phone, new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean responseDta) {
                if (responseDta != null) {
                    try {
                        String cityResponse = DESUtil.decrypt(responseDta.getEncryptContent());
                        RegisterCityBean registerCityBean = GsonUtil.jsonToBean(cityResponse,RegisterCityBean.class);
                        // Registered cities come first with flag 1, then unregistered ones with
                        // flag 2, all in one list. For example, 2 registered and 3 unregistered
                        // cities give 5 entries, with indexes 0-1 flagged 1 and 2-4 flagged 2. The
                        // flag is set on the parsed objects in place before they are copied in.
                        List<CityListBean> resultData =new ArrayList<>();
                        // A null bean or null sublist contributes nothing, so the view can receive
                        // an empty list rather than an error.
                        if (registerCityBean!=null){
                            if (registerCityBean.getRegisterCityList()!=null){
                                List<CityListBean> registerCityBeanList = registerCityBean.getRegisterCityList();
                                for (CityListBean cityListBean:registerCityBeanList){
                                    cityListBean.setRegistered(1);
                                }
                                resultData.addAll(registerCityBeanList);
                            }
                            if (registerCityBean.getUnRegisterCityList()!=null){
                                List<CityListBean> unRegisterCityList = registerCityBean.getUnRegisterCityList();
                                for (CityListBean cityListBean:unRegisterCityList){
                                    cityListBean.setRegistered(2);
                                }
                                resultData.addAll(unRegisterCityList);
                            }
                        }
                        // Uses the same view callback as getCityList, so the view tells the two
                        // results apart only by the registered flag.
                        getView().getCityList(resultData);
                    } catch (Exception e) {
                        e.printStackTrace();
                        getView().getError("获取城市列表失败");
                    }
                }else{
                    getView().getError("获取城市列表失败");
                }
            }

            @Override
            public void fail(String ex) {
                getView().getError(ex);
            }
        });
    }

    //注册
    public void registerAction(RegisteredRequest request){
        // If serialising or encrypting throws, the outer catch ends the method without calling the
        // model or the view.
        try{
            String data = GsonUtil.GsonString(request);
            String encryptRequest = DESUtil.encrypt(data);
            userModel.registerAction(encryptRequest, new ObserverCallback<EncryptBean>() {
                @Override
                public void success(EncryptBean responseDta) {
                    if (responseDta != null) {
                        try {
                            // The reply is not decrypted; any non-null body counts as a successful
                            // registration.
                            getView().registerActionSuccess();
                        } catch (Exception e) {
                            e.printStackTrace();
                            getView().getError("注册失败");
                        }
                    }else{
                        getView().getError("注册失败");
                    }
                }

                @Override
                public void fail(String ex) {
                    getView().getError(ex);
                }
            });
        }catch (Exception e){}
    }

    /**
     * userName and pwd are final so the anonymous observer can hand them to saveUser. cityId only
     * travels to UserModel.login, and the response arrives already typed, with no DES step here.
     */
    public void login(final String userName, final String pwd, long cityId) {
        AbsObserver absObserver = new AbsObserver<LoginResponse>() {
            @Override
            public void onNext(LoginResponse response) {
                saveUser(userName, pwd, response);
            }

            @Override
            public void onError(Throwable e) {
                // The base observer's handling runs first; the view then gets a fixed credentials
                // message whatever the cause.
                super.onError(e);
                MyLog.e("onError" + e.getMessage());
                getView().getError("登录失败,请检查账号密码");
            }
        };
        userModel.login(absObserver, userName, pwd, cityId);
    }

    private void saveUser(String userName, String pwd, LoginResponse response) {
        if (response != null) {
            String status = response.getStatus();
            // Status "2" is the only accepted login state; null or any other value goes to the
            // else branch. The user is saved before the view is told, so setAlias receives the
            // User returned by UserShareModel.saveUser.
            if (status != null && status.equals("2")) {
                User mUser = new UserShareModel().saveUser(userName, pwd, response);
                getView().loginStatus();
                getView().setAlias(mUser);
            } else {
                // On a rejected status the stored HSC_COOKIE_ID preference is overwritten before
                // the error is shown.
                SimplePreference.getPreference(BaseApplication.getApplication().mActivity).saveString("HSC_COOKIE_ID", "");
                getView().getError("登录失败");
            }
        } else {
            getView().getError("登录失败");
        }
    }
}
