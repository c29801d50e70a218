/*
 * Drives the words-record share screen: it shows loading, requests the share data for the current
 * user, and maps each outcome to a view call. On success it checks whether the cover image is
 * already in Fresco's disk cache. If it is, the share is shown at once; otherwise the image is
 * prefetched, and the share is shown once the fetch ends either way. Network callbacks arrive on
 * the main thread via ShareHelper2, while Fresco callbacks are moved to the activity's UI thread
 * before the view is touched.
 */
package app.words.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.evdanix.duiba.base_core.http.HttpUrlUtils;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2;
import com.evdanix.duiba.base_core.kt.ext.HttpApiThrowableExtKt;
import com.evdanix.duiba.base_core.kt.ext.HttpApiWrongState;
import com.evdanix.english.words.business.record.share.WordsRecordShare;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.facebook.common.references.CloseableReference;
import com.tencent.mars.xlog.Log;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import com.facebook.common.executors.CallerThreadExecutor;

import com.facebook.datasource.DataSource;

import com.facebook.drawee.backends.pipeline.Fresco;

import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;

import io.reactivex.disposables.Disposable;

import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.core.ImagePipelineFactory;

import app.account.UserInfoUtils;

import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;

import com.facebook.imagepipeline.image.CloseableImage;

import com.facebook.cache.common.CacheKey;

public final class WordsRecordSharePresenter {

    /**
     * Every use checks for null, so each view call is skipped rather than failing when no view is
     * set.
     */
    @Nullable
    private WordsRecordShareView view;
    @NotNull
    private final ShareHelper2 shareHelper;

    public WordsRecordSharePresenter(@NotNull WordsRecordShareView wordsRecordShareFragmentView) {
        this.shareHelper = new ShareHelper2();
        this.view = wordsRecordShareFragmentView;
    }

    @Nullable
    public final WordsRecordShareView getView() {
        return view;
    }

    public final void requestShareInfo() {
        if (view != null) {
            view.showLoading();
        }
        // The user id is narrowed to int because requestShare takes an int clock id.
        shareHelper.requestShare((int) UserInfoUtils.getUserId2(),
                new OnHttpResponseListenner2<WordsRecordShare>() {

                    @Override
                    public void onSubscribe(@NotNull Disposable disposable) {
                        if (view != null) {
                            view.onSubscribe(disposable);
                        }
                    }

                    @Override
                    public void onFailure(@Nullable WordsRecordShare wordsRecordShare, @NotNull Throwable throwable) {
                        // Any cause other than the no-network and no-info constants, including a
                        // null one, falls through to showError; Objects.equals keeps a null cause
                        // from throwing.
                        String failureCause = HttpApiThrowableExtKt.getHttpApiFailureCause(throwable);
                        HttpApiWrongState state = HttpApiWrongState.INSTANCE;
                        if (Objects.equals(failureCause, state.getFAILURE_CAUSE_NO_NET())) {
                            if (view != null) {
                                view.showNoNetwork();
                            }
                        } else if (Objects.equals(failureCause, state.getFAILURE_CAUSE_NO_INFO())) {
                            if (view != null) {
                                view.showNoInfo();
                            }
                        } else {
                            if (view != null) {
                                view.showError();
                            }
                        }
                    }

                    @Override
                    public void onSuccsess(@Nullable WordsRecordShare wordsRecordShare) {
                        // A success with no payload, such as a resInfo that ResInfoInterceptor
                        // rewrote to null, counts as no info rather than as an error.
                        if (wordsRecordShare == null) {
                            if (view != null) {
                                view.showNoInfo();
                            }
                        } else {
                            prepareShare(wordsRecordShare);
                        }
                    }
                });
    }

    // Shows the share at once when the cover is cached, otherwise after prefetching it
    private void prepareShare(WordsRecordShare wordsRecordShare) {
        // The cover URL is completed by HttpUrlUtils before parsing, so the cache lookup and the
        // prefetch below use the same full URI.
        Uri uri = Uri.parse(HttpUrlUtils.Companion.checkTuUrlIsCompleteAlsoCompletion(
                wordsRecordShare == null ? null : wordsRecordShare.getCover()));
        ImageRequest imageRequest = ImageRequest.fromUri(uri);
        if (imageRequest != null) {
            // The encoded cache key of this URI is looked up in the main disk cache; a hit means
            // the cover is already stored on disk, so no download is needed.
            CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(imageRequest, null);
            if (ImagePipelineFactory.getInstance().getMainFileCache().hasKey(cacheKey)) {
                if (view != null) {
                    view.hideLoading();
                }
                if (view != null) {
                    view.showShare(wordsRecordShare);
                }
                return;
            }
        }
        // The application context comes from the view's activity; if the view or its activity is
        // gone, nothing is fetched and no further view call is made.
        Context fragmentActivity = null;
        if (view != null) {
            Activity activity = view.getActivity();
            if (activity != null) {
                fragmentActivity = activity.getApplicationContext();
            }
        }
        ImageRequest myRequest = ImageRequestBuilder.newBuilderWithSource(uri).setProgressiveRenderingEnabled(true).build();
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        if (fragmentActivity != null) {
            // CallerThreadExecutor runs the callbacks on whichever pipeline thread finishes the
            // fetch, which the log lines record, so each callback moves to the UI thread before
            // touching the view.
            imagePipeline.fetchDecodedImage(myRequest, fragmentActivity).subscribe(new BaseBitmapDataSubscriber() {
                @Override
                protected void onNewResultImpl(@Nullable Bitmap bitmap) {
                    Log.d("WordsRecordShareFragment", "onNewResultImpl " + Thread.currentThread().getName());
                    if (view != null) {
                        Activity activity = view.getActivity();
                        if (activity != null) {
                            activity.runOnUiThread(() -> shareAfterSuccess(wordsRecordShare));
                        }
                    }
                }

                @Override
                protected void onFailureImpl(@NotNull DataSource<CloseableReference<CloseableImage>> dataSource) {
                    Log.d("WordsRecordShareFragment", "onFailureImpl " + Thread.currentThread().getName());
                    if (view != null) {
                        Activity activity = view.getActivity();
                        if (activity != null) {
                            // A failed prefetch still leads to the share being shown, the same as
                            // a success.
                            activity.runOnUiThread(() -> shareAfterFailure(wordsRecordShare));
                        }
                    }
                }
            }, CallerThreadExecutor.getInstance());
        }
    }

    /**
     * Hides loading before showing the share; shareAfterFailure does the same two steps.
     */
    private void shareAfterSuccess(WordsRecordShare wordsRecordShare) {
        if (view != null) {
            view.hideLoading();
        }
        if (view != null) {
            view.showShare(wordsRecordShare);
        }
    }

    private void shareAfterFailure(WordsRecordShare wordsRecordShare) {
        if (view != null) {
            view.hideLoading();
        }
        if (view != null) {
            view.showShare(wordsRecordShare);
        }
    }
}
