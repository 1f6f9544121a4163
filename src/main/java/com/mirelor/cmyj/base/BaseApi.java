package com.mirelor.cmyj.base;

import com.mirelor.cmyj.model.UserShareModel;

import net.lll0.bus.db.User;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class BaseApi {
    /**
     * The backend's address: a setting (system property "cmyj.base.url") that points at this machine.
     * It ends in "/".
     */
    public static String BASE_URL = System.getProperty("cmyj.base.url", "http://127.0.0.1:8080/");
    /**
     * These are built once, when the class loads; reassigning BASE_URL later leaves them
     * unchanged.
     */
    public static String FIND_URL = BASE_URL + "find/";
    public static String SHARE_URL = BASE_URL;
    public static String PRIVACY = BASE_URL + "page/privacy.html";
    public static String SERVICE_CLAUSE = BASE_URL + "page/service.html";
    public static String REGISTER_PROVISION = BASE_URL + "page/register.html";

    protected Retrofit retrofit;

    public BaseApi(String url) {
        // Retrofit rejects a base URL not ending in "/"; replies are parsed by Gson and calls
        // return RxJava 2 types.
        retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /** The stored user's restaurant, which names the user to the server (null when logged out). */
    protected static String restaurantId() {
        // Read fresh on every call.
        User user = new UserShareModel().getUser();
        return user == null ? null : user.getUserRestaurantId();
    }
}
