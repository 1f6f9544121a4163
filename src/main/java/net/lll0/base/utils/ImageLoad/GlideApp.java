// The app's base library class (net.lll0), written from its callers in com.mirelor.cmyj: the
// library's Glide entry point (Glide's generated API), handing on to Glide.
package net.lll0.base.utils.ImageLoad;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public final class GlideApp {
    private GlideApp() {
    }

    public static RequestManager with(Context context) {
        return Glide.with(context);
    }

    public static RequestManager with(View view) {
        return Glide.with(view);
    }
}
