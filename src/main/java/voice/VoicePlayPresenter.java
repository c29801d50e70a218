/*
 * Asks BlurRequests for a blurred image and for page data, and hands each successful result to its
 * ImageCallback view. The error, failure, subscribe and complete handlers are empty, so on failure
 * the view is not called at all. The model comes from the caller or is created by the two-argument
 * constructor.
 */
package voice;

import android.content.Context;
import android.graphics.Bitmap;

import com.evdanix.duiba.base_core.http.ApiObserver;
import com.evdanix.duiba.base_core.http.BaseModle;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.forum.config.BlurRequests;

import share2.ShareInfo2;

import app.dialog.ImageCallback;

public final class VoicePlayPresenter {
    @NotNull
    private ImageCallback view;
    /**
     * Injected through the three-argument constructor; the two-argument one makes a new
     * BlurRequests.
     */
    private final BlurRequests model;

    public void loadBlurredImage(@NotNull final String netUrl, @NotNull final RxAppCompatActivity context) {
        // Each Bitmap emitted goes to view.showImage, so every emission updates the view.
        model.loadBlurBitmap(netUrl, context, new Observer<Bitmap>() {
            @Override
            public void onError(@NotNull Throwable e) {
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(@NotNull Disposable disposable) {

            }

            @Override
            public void onNext(@NotNull Bitmap bitmap) {
                view.showImage(bitmap);
            }

        });

    }

    public void loadPageData(final int position, int userNo, @NotNull RxAppCompatActivity context) {
        // position and userNo go unchanged to loadItems.
        model.loadItems(position, userNo, context, new ApiObserver<BaseModle<ShareInfo2>>(false) {
            @Override
            public void onSubscribe(@NotNull Disposable disposable) {

            }

            @Override
            public void onSuccess(@NotNull BaseModle<ShareInfo2> baseModule) {
                // The whole BaseModle, not just its ShareInfo2, reaches the view.
                view.onDataLoaded(baseModule);
            }

            @Override
            public void onFailure(@Nullable BaseModle<ShareInfo2> modle, @NotNull Throwable e) {
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @NotNull
    public final ImageCallback getView() {
        return view;
    }

    public VoicePlayPresenter(@NotNull Context context, @NotNull ImageCallback view) {
        // Delegates with a fresh BlurRequests so callers need not build the model.
        this(context, view, new BlurRequests());
    }

    public VoicePlayPresenter(@NotNull Context context, @NotNull ImageCallback view, @NotNull BlurRequests model) {
        this.view = view;
        this.model = model;
    }
}
