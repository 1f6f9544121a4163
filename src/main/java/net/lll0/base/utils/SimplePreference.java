// The app's base library class, written from its callers in com.mirelor.cmyj.
package net.lll0.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import net.lll0.base.app.BaseApplication;

/** Small wrapper on the application's "lll0_pref" SharedPreferences. */
public class SimplePreference {
    private static final String NAME = "lll0_pref";

    private final SharedPreferences preferences;

    private SimplePreference(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /**
     * Any Context will do (activity or application): the application's file is used. A null
     * context (e.g. BaseApplication.mActivity before any activity) falls back to the application.
     */
    public static SimplePreference getPreference(Context context) {
        if (context == null) {
            context = BaseApplication.getApplication();
        }
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return new SimplePreference(app.getSharedPreferences(NAME, Context.MODE_PRIVATE));
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public void saveInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void saveBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void saveString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
