// Stand-in for Glide 4 (com.bumptech.glide), which is not served. A plain URL into an ImageView is
// handed on to the app's ImageLoaderProxy; a request with a listener, a transformation or a Target
// downloads and decodes the picture on a thread and delivers it on the main thread.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import net.lll0.base.utils.ImageLoad.ImageLoaderProxy;

import java.io.InputStream;
import java.net.URL;

public class RequestBuilder<T> {
    private final Context context;
    private final boolean asBitmap;
    private Object model;
    private RequestListener<T> listener;
    private BitmapTransformation transformation;
    private boolean centerCrop;
    private int placeholder;
    private int error;

    RequestBuilder(Context context, boolean asBitmap) {
        this.context = context;
        this.asBitmap = asBitmap;
    }

    public RequestBuilder<T> load(String url) {
        model = url;
        return this;
    }

    public RequestBuilder<T> load(Integer resourceId) {
        model = resourceId;
        return this;
    }

    public RequestBuilder<T> listener(RequestListener<T> listener) {
        this.listener = listener;
        return this;
    }

    public RequestBuilder<T> centerCrop() {
        centerCrop = true;
        return this;
    }

    public RequestBuilder<T> placeholder(int resourceId) {
        placeholder = resourceId;
        return this;
    }

    public RequestBuilder<T> error(int resourceId) {
        error = resourceId;
        return this;
    }

    public RequestBuilder<T> transform(BitmapTransformation transformation) {
        this.transformation = transformation;
        return this;
    }

    public void into(final ImageView view) {
        // This stub only sets the view's scale type, whereas Glide's centerCrop crops the bitmap
        // and leaves the view's scale type alone.
        if (centerCrop) {
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        if (model instanceof Integer) {
            view.setImageResource((Integer) model);
            return;
        }
        // In this stub a plain URL goes to the app's ImageLoaderProxy, unlike Glide, which loads
        // every request itself.
        if (listener == null && transformation == null) {
            ImageLoaderProxy.getInstance().displayImage(context, (String) model, view, placeholder, error);
            return;
        }
        if (placeholder != 0) {
            view.setImageResource(placeholder);
        }
        into(new Target<T>() {
            @Override
            public void onResourceReady(T resource, Transition<? super T> transition) {
                if (resource instanceof Bitmap) {
                    view.setImageBitmap((Bitmap) resource);
                } else {
                    view.setImageDrawable((BitmapDrawable) resource);
                }
            }

            @Override
            public void onLoadFailed() {
                if (error != 0) {
                    view.setImageResource(error);
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    public <Y extends Target<T>> Y into(final Y target) {
        final Handler main = new Handler(Looper.getMainLooper());
        // This stub gives each request its own thread and keeps no memory or disk cache, unlike
        // Glide.
        new Thread(() -> {
            Bitmap bitmap = decode();
            if (bitmap != null && transformation != null) {
                bitmap = transformation.transform(bitmap);
            }
            final Bitmap result = bitmap;
            main.post(() -> {
                if (result == null) {
                    if (listener == null || !listener.onLoadFailed(new GlideException("load failed: " + model), model, target, true)) {
                        target.onLoadFailed();
                    }
                    return;
                }
                T resource = (T) (asBitmap ? result : new BitmapDrawable(context.getResources(), result));
                if (listener == null || !listener.onResourceReady(resource, model, target, DataSource.REMOTE, true)) {
                    // This stub passes a null transition, where Glide passes a transition object.
                    target.onResourceReady(resource, null);
                }
            });
        }).start();
        return target;
    }

    private Bitmap decode() {
        try {
            if (model instanceof Integer) {
                return BitmapFactory.decodeResource(context.getResources(), (Integer) model);
            }
            try (InputStream in = new URL((String) model).openStream()) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            return null;
        }
    }
}
