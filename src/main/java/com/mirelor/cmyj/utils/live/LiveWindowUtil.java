/*
 * Singleton facade whose remove closes the live overlay through LiveUtils and ignores the context;
 * init does nothing.
 */
package com.mirelor.cmyj.utils.live;

import android.content.Context;

import java.util.Map;

public class LiveWindowUtil {

    /**
     * Hold is loaded, and the instance created, on the first getInstance call.
     */
    private static class Hold {
        public static LiveWindowUtil instance = new LiveWindowUtil();
    }

    public static LiveWindowUtil getInstance() {
        return Hold.instance;
    }

    public void init(Context context, Map map) {
    }

    public void remove(Context context) {
        LiveUtils.remove();
    }
}
