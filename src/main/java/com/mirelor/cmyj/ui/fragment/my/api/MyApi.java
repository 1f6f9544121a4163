package com.mirelor.cmyj.ui.fragment.my.api;

import com.mirelor.cmyj.base.BaseApi;

import net.lll0.base.utils.rxutils.AbsObserver;
import net.lll0.base.utils.rxutils.RxJavaUtils;

public class MyApi extends BaseApi {
    MyServer server = null;

    public MyApi(String url) {
        super(url);
        server = retrofit.create(MyServer.class);
    }

    public static MyApi getInstance(String url) {
        return new MyApi(url);
    }

    public void getContactPhone(AbsObserver observer, String phone, String key) {
        RxJavaUtils.getInstense().toSubscribeOriginal(server.getContactPhone(phone, key), observer);
    }
}
