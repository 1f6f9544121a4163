// Stand-in for Glide 4 (com.bumptech.glide), which is not served: how a picture is shown (none here).
package com.bumptech.glide.request.transition;

public interface Transition<R> {
}
