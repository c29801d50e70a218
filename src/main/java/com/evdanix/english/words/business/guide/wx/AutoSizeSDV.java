package com.evdanix.english.words.business.guide.wx;

import app.util.FrescoUtils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.common.references.CloseableReference;

import queue.DelayQueue;

import nr.e_2;

/**
 * Sizes itself to the loaded image: the aspect ratio is read from a prefetch before the URI is
 * set, so the view never shows the image at the wrong proportions.
 */
public class AutoSizeSDV extends EnableSimpleDraweeView {
    private DelayQueue executor = new DelayQueue();

    public AutoSizeSDV(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void loadImage(String url) {
        FrescoUtils.prefetchImage(getContext(), FrescoUtils.parseUri(url), new e_2<CloseableReference<ws.c_2>>() {
            @Override
            public void c(@NonNull nr.c_2<CloseableReference<ws.c_2>> dataSource) {
                float height = dataSource.getResult().q().getHeight();
                float width = dataSource.getResult().q().getWidth();
                // Example: a 600x300 bitmap gives 2.0, so the view's height becomes half its
                // width.
                final float aspectRatio = width / height;
                // Applying the ratio and URI goes through the queue rather than straight from the
                // prefetch callback.
                executor.enqueue(() -> {
                    apply(aspectRatio, url);
                });
            }

            private void apply(float aspectRatio, String url) {
                setAspectRatio(aspectRatio);
                setImageURI(url);
            }

            @Override
            public void a(@NonNull nr.c_2 dataSource) {

            }

            @Override
            public void b(@NonNull nr.c_2 dataSource) {

            }

            @Override
            public void d(@NonNull nr.c_2 dataSource) {

            }
        });
    }

    public void loadImageIfEnabled(@Nullable String url) {
        // When the feature is off nothing is fetched; the view stays hidden by its parent class.
        if (!isWxSmallProgramEnabled()) {
            return;
        }
        loadImage(url);
    }

}
