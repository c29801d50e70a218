// Stand-in for xUtils 2 (com.lidroid.xutils, not served on Maven Central): BitmapUtils, loading images
// into views through the served Glide (its caches stand for xUtils' memory and disk caches).
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

public class BitmapUtils {
    private final Context context;
    private final BitmapDisplayConfig defaultDisplayConfig = new BitmapDisplayConfig();

    public BitmapUtils(Context context) {
        if (context == null) throw new IllegalArgumentException("context may not be null");
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public <T extends View> void display(T container, String uri) {
        display(container, uri, null, null);
    }

    public <T extends View> void display(T container, String uri, BitmapDisplayConfig displayConfig) {
        display(container, uri, displayConfig, null);
    }

    public <T extends View> void display(T container, String uri, BitmapLoadCallBack<T> callBack) {
        display(container, uri, null, callBack);
    }

    public <T extends View> void display(final T container, final String uri, BitmapDisplayConfig displayConfig,
                                         final BitmapLoadCallBack<T> callBack) {
        if (container == null) return;
        final BitmapDisplayConfig config = displayConfig == null ? defaultDisplayConfig : displayConfig;
        if (callBack != null) callBack.onLoadStarted(container, uri, config);
        RequestBuilder<Bitmap> request = Glide.with(context).asBitmap().load(uri)
                .format(config.getBitmapConfig() == Bitmap.Config.ARGB_8888 ? DecodeFormat.PREFER_ARGB_8888 : DecodeFormat.PREFER_RGB_565);
        if (config.getLoadingDrawable() != null) request = request.placeholder(config.getLoadingDrawable());
        if (config.getLoadFailedDrawable() != null) request = request.error(config.getLoadFailedDrawable());
        int maxW = config.getBitmapMaxSize().getWidth();
        int maxH = config.getBitmapMaxSize().getHeight();
        if (maxW > 0 && maxH > 0) request = request.override(maxW, maxH).fitCenter();
        request.into(new CustomViewTarget<T, Bitmap>(container) {
            @Override
            protected void onResourceLoading(@Nullable Drawable placeholder) {
                if (callBack == null && view instanceof ImageView) ((ImageView) view).setImageDrawable(placeholder);
            }

            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // Completion is always reported as BitmapLoadFrom.URI, even when Glide served the
                // bitmap from its cache, unlike xUtils 2, which reports MEMORY_CACHE or DISK_CACHE
                // in that case. Without a callback, a view that is not an ImageView gets no image
                // here, while xUtils 2 sets the bitmap as that view's background.
                if (callBack != null) {
                    callBack.onLoadCompleted(view, uri, resource, config, BitmapLoadFrom.URI);
                } else if (view instanceof ImageView) {
                    ((ImageView) view).setImageBitmap(resource);
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                if (callBack != null) {
                    callBack.onLoadFailed(view, uri, errorDrawable);
                } else if (view instanceof ImageView) {
                    ((ImageView) view).setImageDrawable(errorDrawable);
                }
            }

            @Override
            protected void onResourceCleared(@Nullable Drawable placeholder) {
                if (callBack == null && view instanceof ImageView) ((ImageView) view).setImageDrawable(placeholder);
            }
        });
    }
}
