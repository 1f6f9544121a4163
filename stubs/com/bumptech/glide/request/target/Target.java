// Stand-in for Glide 4 (com.bumptech.glide), which is not served: what receives a loaded picture.
package com.bumptech.glide.request.target;

import com.bumptech.glide.request.transition.Transition;

public interface Target<R> {
    void onResourceReady(R resource, Transition<? super R> transition);

    /**
     * Glide's onLoadFailed takes the error Drawable; this one takes nothing and does nothing by
     * default.
     */
    default void onLoadFailed() {
    }
}
