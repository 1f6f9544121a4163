/*
 * Builds HttpServer from BaseApi's Retrofit. getInstance makes a new Retrofit on every call and
 * caches nothing.
 */
package com.mirelor.cmyj.http;

import com.mirelor.cmyj.base.BaseApi;

public class HttpApi extends BaseApi {
    /**
     * The field is package-private, so HttpUtils in the same package calls it directly.
     */
    HttpServer server = null;

    public HttpApi(String url) {
        super(url);
        server = retrofit.create(HttpServer.class);
    }

    public static HttpApi getInstance(String url) {
        return new HttpApi(url);
    }
}
