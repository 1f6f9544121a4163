// Stand-in for Glide 4 (com.bumptech.glide), which is not served: a failed load.
package com.bumptech.glide.load.engine;

public class GlideException extends Exception {
    public GlideException(String message) {
        super(message);
    }
}
