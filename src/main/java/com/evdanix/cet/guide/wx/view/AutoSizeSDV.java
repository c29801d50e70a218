/*
 * Drawee view that sizes itself to an image's width-to-height ratio before showing it.
 * setResizedImageURI returns at once when the mini-program check is false. Otherwise
 * loadResizedImage prefetches the URL through FrescoUtils, reads the decoded image's dimensions in
 * the subscriber, releases the image reference, and on the UI thread sets the aspect ratio and
 * then loads the same URL into the view. Failures and cancellations are only logged, so the view
 * keeps its previous size and image.
 */
package com.evdanix.cet.guide.wx.view;

import app.util.FrescoUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdanix.english.words.business.guide.wx.EnableSimpleDraweeView;
import com.facebook.common.references.CloseableReference;

import com.facebook.common.executors.UiThreadImmediateExecutorService;

import com.facebook.datasource.DataSubscriber;

public class AutoSizeSDV extends EnableSimpleDraweeView {
    /**
     * Runs a task directly when already on the UI thread and posts it there otherwise; view
     * setters must not be called from the pipeline's callback thread.
     */
    private UiThreadImmediateExecutorService uiExecutor = UiThreadImmediateExecutorService.getInstance();

    public AutoSizeSDV(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoSizeSDV(Context context) {
        super(context);
    }


    private void loadResizedImage(String url) {
        FrescoUtils.prefetchImage(getContext(),
                FrescoUtils.parseUri(url),  new DataSubscriber<CloseableReference<com.facebook.imagepipeline.image.CloseableImage>>() {
                    @Override
                    public void onProgressUpdate(@NonNull com.facebook.datasource.DataSource dataSource) {

                    }

                    @Override
                    public void onFailure(@NonNull com.facebook.datasource.DataSource dataSource) {
                        Log.d("resizeSetImageURI", " onFailure " + Thread.currentThread().getName()
                                + Log.getStackTraceString(dataSource.getFailureCause()));
                    }

                    @Override
                    public void onNewResult(@NonNull com.facebook.datasource.DataSource<CloseableReference<com.facebook.imagepipeline.image.CloseableImage>> dataSource) {
                        // The ratio is width divided by height as a float: a 600 by 300 image
                        // gives 2.0, a 300 by 600 image gives 0.5.
                        CloseableReference<com.facebook.imagepipeline.image.CloseableImage> ref = dataSource.getResult();
                        float h;
                        final float ratio;
                        try {
                            h=ref.get().getHeight();
                            ratio=ref.get().getWidth()/h;
                        } finally {
                            // Closing in finally releases the decoded image even if reading its
                            // size throws; only the float ratio outlives this block.
                            CloseableReference.closeSafely(ref);
                        }
                        uiExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                applyResize(ratio,url);
                            }
                        });
                    }

                    @Override
                    public void onCancellation(@NonNull com.facebook.datasource.DataSource dataSource) {
                        Log.d("resizeSetImageURI", "onCancellation " +  Thread.currentThread().getName());
                    }

                    // The aspect ratio is set before the URL, so the view already has its final
                    // proportions when the image loads. The URL is fetched twice in total: once to
                    // measure it, then once for display.
                    private void applyResize(float ratio, String url) {
                        setAspectRatio(ratio);
                        setImageURI(url);
                    }
                });
    }

    public void setResizedImageURI(@Nullable String url) {

        // When the check is false nothing is fetched, and the view keeps whatever image and ratio
        // it already had.
        if (!isWxSmallProgramEnabled()) {
            return;
        }
        loadResizedImage( url);
    }
}
