// Stand-in for the JsBridge library's BridgeWebView: a WebView with a small two-way bridge. The page calls
// window.WebViewJavascriptBridge.callHandler(name, data, callback) to reach a handler registered here, and
// registers its own handlers with registerHandler(name, function(data, respond)) for callHandler.
package com.github.lzyzsd.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Calls go through a JavaScript interface object, and the page script is injected from a string.
 * The library passes its messages through intercepted URLs and a bundled script file, and it also
 * has a default handler, which is absent here.
 */
public class BridgeWebView extends WebView {
    private static final String JAVA_OBJECT = "AndroidJsBridge";
    private static final String PAGE_SIDE = "(function(){if(window.WebViewJavascriptBridge)return;"
            + "var cbs={},hs={},n=0;function s(d){return d==null||typeof d==='string'?d:JSON.stringify(d);}"
            + "window.WebViewJavascriptBridge={"
            + "callHandler:function(name,data,cb){var id='';if(cb){id='js_'+(++n);cbs[id]=cb;}"
            + JAVA_OBJECT + ".send(name,s(data),id);},"
            + "registerHandler:function(name,fn){hs[name]=fn;},"
            + "_respond:function(id,data){var cb=cbs[id];if(cb){delete cbs[id];cb(data);}},"
            + "_handle:function(name,data,id){var h=hs[name];if(h)h(data,function(r){"
            + JAVA_OBJECT + ".respond(id,s(r));});}};"
            + "document.dispatchEvent(new Event('WebViewJavascriptBridgeReady'));})();";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> callbacks = new HashMap<>();
    private final List<String> pending = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean pageReady;
    private int nextId;

    /**
     * This is the only constructor, so the view cannot be inflated from a layout. Unlike the
     * library, it installs no BridgeWebViewClient, so queued callHandler calls keep waiting until
     * a caller sets one.
     */
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public BridgeWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new PageCalls(), JAVA_OBJECT);
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        handlers.put(handlerName, handler);
    }

    /** Calls the page's handler; its reply reaches callBack. Waits for the page if it is not loaded yet. */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        String id = "java_" + (++nextId);
        if (callBack != null) {
            callbacks.put(id, callBack);
        }
        runJs("WebViewJavascriptBridge._handle(" + quote(handlerName) + "," + quote(data) + "," + quote(id) + ")");
    }

    void pageStarted() {
        pageReady = false;
    }

    void pageFinished() {
        evaluateJavascript(PAGE_SIDE, null);
        pageReady = true;
        for (String js : pending) {
            evaluateJavascript(js, null);
        }
        pending.clear();
    }

    private void runJs(String js) {
        if (pageReady) {
            evaluateJavascript(js, null);
        } else {
            pending.add(js);
        }
    }

    private static String quote(String s) {
        return s == null ? "null" : JSONObject.quote(s);
    }

    /** What the page calls; these arrive off the main thread and are handed to it. */
    private class PageCalls {
        @JavascriptInterface
        public void send(String handlerName, String data, String callbackId) {
            mainHandler.post(() -> {
                BridgeHandler handler = handlers.get(handlerName);
                if (handler != null) {
                    handler.handler(data, response -> runJs("WebViewJavascriptBridge._respond("
                            + quote(callbackId) + "," + quote(response) + ")"));
                }
            });
        }

        @JavascriptInterface
        public void respond(String callbackId, String data) {
            mainHandler.post(() -> {
                CallBackFunction callBack = callbacks.remove(callbackId);
                if (callBack != null) {
                    callBack.onCallBack(data);
                }
            });
        }
    }
}
