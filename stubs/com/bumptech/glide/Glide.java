// Stand-in for Glide 4 (com.bumptech.glide), which is not served: the entry point of image requests.
package com.bumptech.glide;

import android.content.Context;
import android.view.View;

public class Glide {
    public static RequestManager with(Context context) {
        return new RequestManager(context);
    }

    /**
     * Unlike Glide, no lifecycle is bound to the view.
     */
    public static RequestManager with(View view) {
        return new RequestManager(view.getContext());
    }
}
