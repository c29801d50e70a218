/*
 * Decides whether a view should show a guide. start runs only when ShareAvailability reports that
 * sharing is available; it then hides the view's progress and requests guide info for app id 1
 * from GuideWxRepository. On success, the returned enable time goes to the repository's
 * shouldShowGuide check, and a true result calls showProgress on the view.
 */
package app.presenter2;

import android.content.Context;

import com.evdanix.cet.entity.guide.GuideWxInfo2;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2;

import app.check.ShareAvailability;

import guide.wx.GuideWxRepository;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import io.reactivex.disposables.Disposable;

import ui.view.PlayerView2;

public final class GuidePresenter {
    @NotNull
    private final GuideWxRepository repository;
    @Nullable
    private PlayerView2 view;

    public GuidePresenter(@Nullable PlayerView2 view) {
        this.repository = new GuideWxRepository();
        this.view = view;
    }

    private final void fetchWxGuide() {
        int appId = 1;
        repository.fetchGuideInfo(appId, new OnHttpResponseListenner2<GuideWxInfo2>() {
            @Override
            public void onSubscribe(@NotNull Disposable disposable) {
                PlayerView2 view = GuidePresenter.this.view;
                if (view != null) {
                    // Hands the request's disposable to the view.
                    view.showCourse(disposable);
                }
            }

            @Override
            public void onSuccsess(@Nullable GuideWxInfo2 guideWxInfo) {
                if (guideWxInfo != null) {
                    GuidePresenter.this.checkEnableTime(guideWxInfo.getEnableTime());
                }
            }

            @Override
            public void onFailure(@Nullable GuideWxInfo2 guideWxInfo, @NotNull Throwable throwable) {
            }
        });
    }

    private final void checkEnableTime(long enableTime) {
        GuideWxRepository guideRepository = this.repository;
        PlayerView2 currentView = this.view;
        // With no view, the check runs with a null context.
        Context context = currentView == null ? null : currentView.getHostContext();
        if (guideRepository.shouldShowGuide(context, enableTime)) {
            currentView = this.view;
            if (currentView != null) {
                currentView.showProgress();
            }

        }
    }

    public final void start() {
        boolean unavailable = !ShareAvailability.isAvailable();
        if (!unavailable) {
            PlayerView2 currentView = this.view;
            if (currentView != null) {
                currentView.hideProgress();
            }

            this.fetchWxGuide();
        }
    }
}
