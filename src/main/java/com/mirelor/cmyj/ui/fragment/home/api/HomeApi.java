/*
 * Uses BaseApi's Retrofit to create a HomeServer for a base URL; getInstance builds a new one on
 * every call.
 */
package com.mirelor.cmyj.ui.fragment.home.api;

import com.mirelor.cmyj.base.BaseApi;

public class HomeApi extends BaseApi {
    HomeServer server = null;

    public HomeApi(String url) {
        super(url);
        server = retrofit.create(HomeServer.class);
    }

    public static HomeApi getInstance(String url) {
        return new HomeApi(url);
    }
}
