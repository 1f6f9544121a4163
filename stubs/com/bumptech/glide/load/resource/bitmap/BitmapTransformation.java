// Stand-in for Glide 4 (com.bumptech.glide), which is not served: a change applied to a loaded bitmap.
package com.bumptech.glide.load.resource.bitmap;

import android.graphics.Bitmap;

public abstract class BitmapTransformation {
    /**
     * Glide's transform also takes a BitmapPool and the target width and height.
     */
    public abstract Bitmap transform(Bitmap toTransform);
}
