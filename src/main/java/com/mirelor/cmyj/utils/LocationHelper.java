package com.mirelor.cmyj.utils;

import android.content.Context;

/**
 * The city used while no user is logged in: a setting (system property "cmyj.default.city").
 */
public class LocationHelper {
    private static LocationHelper instance;

    /**
     * Synchronized so that two first calls still create only one instance.
     */
    public static synchronized LocationHelper getInstance(Context context) {
        if (instance == null) {
            instance = new LocationHelper();
        }
        return instance;
    }

    public String getDefaultCityId() {
        // Read on every call, so a property set later takes effect.
        return System.getProperty("cmyj.default.city", "1");
    }
}
