/*
 * Loads the clock-in share data for the current SKU and shows it once the cover image has been
 * dealt with. loadShareInfo shows loading and requests the share. Failures map to no-network,
 * no-data or load-failed states, and a non-null result goes through dispatchShare into
 * prepareShareImage. If Fresco's disk cache already holds the cover, prepareShareImage shows the
 * share at once; otherwise it fetches the decoded cover through the Fresco pipeline and shows the
 * share after that fetch ends. The host activity supplies both the context for the fetch and the
 * UI thread for the final view calls.
 */
package clockin;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.evdanix.clockin.entity.ClockShare;
import com.evdanix.duiba.base_core.global.config.SkuHelper;
import com.evdanix.duiba.base_core.http.HttpUrlUtils;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2;
import com.evdanix.duiba.base_core.kt.ext.HttpApiThrowableExtKt;
import com.evdanix.duiba.base_core.kt.ext.HttpApiWrongState;
import com.facebook.common.references.CloseableReference;
import com.tencent.mars.xlog.Log;

import award.api.ClockShareRepository;
import award.api.ClockShareSource;
import clockview.ClockShareView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class ClockSharePresenter {
    /**
     * Always a ClockShareRepository created in the constructor.
     */
    @NotNull
    private final ClockShareSource model;
    @Nullable
    private ClockShareView view;

    /**
     * The request is keyed by the SKU id alone.
     */
    public final void loadShareInfo() {
        ClockShareView view = ClockSharePresenter.this.view;
        if (view != null) {
            view.showLoading();
        }
        int skuId = SkuHelper.INSTANCE.getSKU_ID_CURRENT();
        this.model.getClockShare(skuId, new OnHttpResponseListenner2<ClockShare>() {
            public void onFailure(@Nullable ClockShare clockShare, @NotNull Throwable throwable) {
                String failureCause = HttpApiThrowableExtKt.getHttpApiFailureCause(throwable);
                HttpApiWrongState wrongState = HttpApiWrongState.INSTANCE;
                // Checks the no-network cause first, then no-info; any other cause shows the
                // share-specific load-failed state.
                if (Intrinsics.areEqual(failureCause, wrongState.getFAILURE_CAUSE_NO_NET())) {
                    ClockShareView view = getView();
                    if (view != null) {
                        view.showNoNet();
                    }
                } else if (Intrinsics.areEqual(failureCause, wrongState.getFAILURE_CAUSE_NO_INFO())) {
                    ClockShareView view = getView();
                    if (view != null) {
                        view.showNoData();
                    }
                } else {
                    ClockShareView view = getView();
                    if (view != null) {
                        view.showShareLoadFailed();
                    }
                }
            }

            public void onSuccsess(@Nullable ClockShare clockShare) {
                // A null share counts as no data; any other result goes on to the cover check
                // before the view leaves loading.
                if (clockShare == null) {
                    ClockShareView shareView = getView();
                    if (shareView != null) {
                        shareView.showNoData();
                    }
                } else {
                    dispatchShare(ClockSharePresenter.this ,clockShare);
                }
            }
            @Override
            public void onSubscribe(@NotNull io.reactivex.disposables.Disposable disposable) {
                ClockShareView view = ClockSharePresenter.this.getView();
                if (view != null) {
                    view.onShareSubscribe(disposable);
                }
            }


        });
    }
    /**
     * Static entry that reaches the private prepareShareImage of the given presenter; the success
     * callback calls it with its enclosing presenter.
     */
    public static final void dispatchShare(ClockSharePresenter sharePresenter, ClockShare result) {
        sharePresenter.prepareShareImage(result);
    }
    /**
     * When a view exists, the cached path ends in showContent followed by showShare. When a view
     * and host activity exist, the downloaded and failed paths end the same way. So the fetch only
     * decides when the share appears, not whether it does.
     */
    private final void prepareShareImage(final ClockShare shareInfo) {
        Context context = null;
        // The cover URL, or null when shareInfo is null, is passed through HttpUrlUtils before
        // being parsed into a Uri.
        Uri cover = Uri.parse(HttpUrlUtils.Companion.checkTuUrlIsCompleteAlsoCompletion(shareInfo != null ? shareInfo.getCover() : null));
        com.facebook.imagepipeline.request.ImageRequest cachedRequest = com.facebook.imagepipeline.request.ImageRequest.fromUri(cover);
        // fromUri can return null; in that case the cache check is skipped and the code goes
        // straight to the fetch.
        if (cachedRequest != null) {
            // This is the encoded-image key that Fresco uses for its disk cache, so hasKey below
            // asks whether the undecoded cover file is already stored.
            com.facebook.cache.common.CacheKey cacheKey = com.facebook.imagepipeline.cache.DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(cachedRequest, null);
            com.facebook.imagepipeline.core.ImagePipelineFactory pipelineFactory = com.facebook.imagepipeline.core.ImagePipelineFactory.getInstance();
            // 封面已缓存时直接展示
            if (pipelineFactory.getMainFileCache().hasKey(cacheKey)) {
                ClockShareView shareView = this.view;
                if (shareView != null) {
                    shareView.showContent();
                }
                ClockShareView shareView2 = this.view;
                if (shareView2 != null) {
                    shareView2.showShare(shareInfo);
                }
                return;
            }
        }
        // The application context, not the activity itself, is taken from the host activity and
        // used as the caller context of the fetch.
        ClockShareView shareView = this.view;
        if (shareView != null) {
            Activity activity = shareView.getHostActivity();
            if (activity != null) {
                context = activity.getApplicationContext();
            }
        }
        // Built separately from the cache-check request so that progressive rendering can be
        // turned on; it targets the same cover Uri.
        com.facebook.imagepipeline.request.ImageRequest progressiveRequest = com.facebook.imagepipeline.request.ImageRequestBuilder.newBuilderWithSource(cover).setProgressiveRenderingEnabled(true).build();
        com.facebook.imagepipeline.core.ImagePipeline pipeline = com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline();
        // With no view or no host activity there is no context: nothing is fetched and no further
        // view call is made.
        if (context != null) {
            pipeline.fetchDecodedImage(progressiveRequest, context).subscribe(new com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber() {
                @Override
                protected void onFailureImpl(@NotNull com.facebook.datasource.DataSource<CloseableReference<com.facebook.imagepipeline.image.CloseableImage>> dataSource) {
                    // The subscriber runs on CallerThreadExecutor, so these callbacks run on
                    // whichever thread the pipeline delivers on. That is why the thread name is
                    // logged and the view calls are posted with runOnUiThread.
                    Thread thread = Thread.currentThread();
                    Log.d("ClockShareActivity", "onFailureImpl " + thread.getName());
                    ClockShareView view = ClockSharePresenter.this.getView();
                    if (view != null) {
                        Activity activity = view.getHostActivity();
                        if (activity != null) {
                            // A failed download still shows the share, with the same two calls as
                            // a success.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public final void run() {
                                    ClockShareView contentView = ClockSharePresenter.this.getView();
                                    if (contentView != null) {
                                        contentView.showContent();
                                    }
                                    ClockShareView targetView = ClockSharePresenter.this.getView();
                                    if (targetView != null) {
                                        targetView.showShare(shareInfo);
                                    }
                                }
                            });
                        }
                    }
                }

                @Override
                protected void onNewResultImpl(@Nullable Bitmap bitmap) {
                    Thread thread = Thread.currentThread();
                    Log.d("ClockShareActivity", "onNewResultImpl " + thread.getName());
                    ClockShareView view = ClockSharePresenter.this.getView();
                    if (view != null) {
                        Activity activity = view.getHostActivity();
                        if (activity != null) {
                            // The Bitmap is not handed to the view; showShare receives the
                            // original share info, as in the cached and failed paths.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public final void run() {
                                    ClockShareView contentView = ClockSharePresenter.this.getView();
                                    if (contentView != null) {
                                        contentView.showContent();
                                    }
                                    ClockShareView targetView = ClockSharePresenter.this.getView();
                                    if (targetView != null) {
                                        targetView.showShare(shareInfo);
                                    }
                                }
                            });
                        }
                    }
                }
            }, com.facebook.common.executors.CallerThreadExecutor.getInstance());
        }
    }

    @Nullable
    public final ClockShareView getView() {
        return view;
    }



    /**
     * Stores the view and builds its own ClockShareRepository; nothing else must be set before
     * loadShareInfo.
     */
    public ClockSharePresenter(@NotNull ClockShareView clockShareActivityView) {
        super();
        this.model = new ClockShareRepository();
        this.view = clockShareActivityView;
    }
}
