// Stand-in for the Umeng push SDK's PushAgent: no push server here, so registration succeeds with a
// local device token and the alias, tags and message service class are kept in memory.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.tag.TagManager;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class PushAgent {
    private static PushAgent instance;

    private String registrationId;
    private final Map<String, String> aliases = new HashMap<>();
    private final TagManager tagManager = new TagManager();
    private Class<?> pushIntentServiceClass;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    /**
     * This stub calls back at once on the caller's thread, unlike Umeng, which answers after its
     * server registers the device.
     */
    public void register(IUmengRegisterCallback callback) {
        if (registrationId == null) {
            registrationId = UUID.randomUUID().toString().replace("-", "");
        }
        if (callback != null) {
            callback.onSuccess(registrationId);
        }
    }

    public String getRegistrationId() {
        return registrationId;
    }

    public void setPushIntentServiceClass(Class<?> serviceClass) {
        pushIntentServiceClass = serviceClass;
    }

    public Class<?> getPushIntentServiceClass() {
        return pushIntentServiceClass;
    }

    public void onAppStart() {
    }

    public void setAlias(String alias, String type, UTrack.ICallBack callBack) {
        aliases.put(type, alias);
        if (callBack != null) {
            callBack.onMessage(true, alias);
        }
    }

    public void deleteAlias(String alias, String type, UTrack.ICallBack callBack) {
        boolean removed = alias != null && alias.equals(aliases.get(type));
        if (removed) {
            aliases.remove(type);
        }
        if (callBack != null) {
            callBack.onMessage(removed, alias);
        }
    }

    /** The alias set for the given type, or null (for tests). */
    public String getAlias(String type) {
        return aliases.get(type);
    }

    public TagManager getTagManager() {
        return tagManager;
    }
}
