/*
 * Loads a remote image into the view only while the feature flag read by the parent view is on,
 * and sizes the view to the image's own proportions. The image is first prefetched through the
 * image pipeline. When a result arrives, its width and height give an aspect ratio. Applying that
 * ratio and then the URL is handed to the view's queue instead of being done inside the callback.
 */
package com.evdanix.english.words.business.guide.wx;

import app.util.FrescoUtils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.common.references.CloseableReference;

import queue.DelayQueue;

import com.facebook.datasource.DataSubscriber;

public class AutoSizeSDV extends EnableSimpleDraweeView {
    /**
     * Queue that receives the apply step after each prefetch result.
     */
    private DelayQueue executor = new DelayQueue();

    public AutoSizeSDV(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void loadImage(String url) {
        FrescoUtils.prefetchImage(getContext(), FrescoUtils.parseUri(url), new DataSubscriber<CloseableReference<com.facebook.imagepipeline.image.CloseableImage>>() {
            @Override
            public void onNewResult(@NonNull com.facebook.datasource.DataSource<CloseableReference<com.facebook.imagepipeline.image.CloseableImage>> dataSource) {
                CloseableReference<com.facebook.imagepipeline.image.CloseableImage> ref = dataSource.getResult();
                float height;
                float width;
                try {
                    height = ref.get().getHeight();
                    width = ref.get().getWidth();
                } finally {
                    CloseableReference.closeSafely(ref);
                }
                // Width divided by height, so an 800 by 400 image gives 2.0.
                final float aspectRatio = width / height;
                executor.enqueue(() -> {
                    apply(aspectRatio, url);
                });
            }

            // Sets the ratio before the URL so the new proportions are in place when the image is
            // requested.
            private void apply(float aspectRatio, String url) {
                setAspectRatio(aspectRatio);
                setImageURI(url);
            }

            // Cancellation, failure and progress are ignored, so the view keeps whatever ratio and
            // image it had before.
            @Override
            public void onCancellation(@NonNull com.facebook.datasource.DataSource dataSource) {

            }

            @Override
            public void onFailure(@NonNull com.facebook.datasource.DataSource dataSource) {

            }

            @Override
            public void onProgressUpdate(@NonNull com.facebook.datasource.DataSource dataSource) {

            }
        });
    }

    public void loadImageIfEnabled(@Nullable String url) {
        if (!isWxSmallProgramEnabled()) {
            return;
        }
        loadImage(url);
    }

}
