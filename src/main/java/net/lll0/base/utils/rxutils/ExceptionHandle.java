// The app's base library class, written from its callers in com.mirelor.cmyj.
package net.lll0.base.utils.rxutils;

import com.google.gson.JsonParseException;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

/** Turns any request failure into a ResponeThrowable with a readable message. */
public class ExceptionHandle {

    /**
     * These local codes (1000 to 1003) share the code field with HTTP status codes set for
     * HttpException. So a ResponeThrowable may carry, for example, 404 or 1002.
     */
    public static final int UNKNOWN = 1000;
    public static final int PARSE_ERROR = 1001;
    public static final int NETWORK_ERROR = 1002;
    public static final int TIMEOUT_ERROR = 1003;

    /**
     * The order of checks matters. SocketTimeoutException and ConnectException are IOExceptions,
     * so they must be tested before the general IOException branch or they would get its generic
     * message. An input that is already a ResponeThrowable is returned unchanged, so handling it
     * twice adds no extra layer.
     */
    public static ResponeThrowable handleException(Throwable e) {
        if (e instanceof ResponeThrowable) {
            return (ResponeThrowable) e;
        }
        if (e instanceof HttpException) {
            int code = ((HttpException) e).code();
            String message = serverMessage((HttpException) e);
            // The server's own "message" is preferred; otherwise the fallback text embeds the
            // status code.
            return new ResponeThrowable(e, code, message != null ? message : "网络错误（" + code + "）");
        }
        if (e instanceof JsonParseException || e instanceof JSONException) {
            return new ResponeThrowable(e, PARSE_ERROR, "数据解析错误");
        }
        if (e instanceof SocketTimeoutException) {
            return new ResponeThrowable(e, TIMEOUT_ERROR, "连接超时，请稍后重试");
        }
        if (e instanceof ConnectException || e instanceof UnknownHostException) {
            return new ResponeThrowable(e, NETWORK_ERROR, "网络连接失败，请检查网络");
        }
        if (e instanceof IOException) {
            return new ResponeThrowable(e, NETWORK_ERROR, "网络异常，请稍后重试");
        }
        return new ResponeThrowable(e, UNKNOWN, "未知错误");
    }

    /** The "message" of the server's error body, or null. */
    private static String serverMessage(HttpException e) {
        // Any failure gives null: no response, no error body, an unreadable or non-JSON body, or a
        // missing "message" key (optString falls back to null). Reading the body with string()
        // consumes it, so it can be read only once.
        try {
            return new JSONObject(e.response().errorBody().string()).optString("message", null);
        } catch (Exception ignored) {
            return null;
        }
    }

    /** The failure handed to observers; callers read the public message field. */
    public static class ResponeThrowable extends Exception {
        /**
         * The public field holds the same text as getMessage(); callers such as AbsObserver read
         * the field directly.
         */
        public String message;
        public int code;

        public ResponeThrowable(Throwable cause, int code, String message) {
            super(message, cause);
            this.code = code;
            this.message = message;
        }
    }
}
