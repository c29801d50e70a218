/*
 * Drives a form where the user enters a QQ number for a redeemed award. loadAward locks submit and
 * input, fetches the saved award for the current user and shows its QQ number. saveQqNumber sends
 * the number together with the account's mobile and reports the result through onSaveResult and a
 * toast. Both requests use one repository per presenter, pass their Disposable to the view and
 * null-check the view before every call. A successful save runs the pending callback in
 * ClockModuleServiceImpl when one is set.
 */
package clockin;

import com.evdanix.clockin.R;
import com.evdanix.clockin.entity.ConvertedAward;
import com.evdanix.duiba.base_core.global.config.SkuHelper;
import com.evdanix.duiba.base_core.global.config.UserHelper;
import com.evdanix.duiba.base_core.http.BaseModle;
import com.evdanix.duiba.base_core.http.BaseModleNoinfo;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2;
import com.evdanix.duiba.base_core.kt.ext.HttpApiThrowableExtKt;
import com.evdanix.duiba.base_core.kt.ext.HttpApiWrongState;

import award.api.AwardExchangeApi;
import award.api.AwardGiftRepository;

import app.account.UserInfoUtils;
import clockin.service.ClockModuleServiceImpl;

import forum2.QqAwardView;

import io.reactivex.disposables.Disposable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class QqAwardPresenterImpl implements QqAwardPresenter {
    /**
     * Accepts a null view; every later view call is guarded for that case.
     */
    public QqAwardPresenterImpl(@Nullable QqAwardView view) {
        this.view = view;
    }

    @NotNull
    private final AwardExchangeApi repository = new AwardGiftRepository();

    @Nullable
    private QqAwardView view;

    /**
     * Shows loading and disables submit and input before the request; no callback in this method
     * turns them back on.
     */
    @Override
    public void loadAward(long awardId) {
        if (view != null) {
            view.showLoading();
        }
        if (view != null) {
            view.setSubmitEnabled(false);
        }
        if (view != null) {
            view.setInputEnabled(false);
        }
        long userId = UserHelper.INSTANCE.getUSERID();
        repository.queryConvertedAward(userId, awardId, new OnHttpResponseListenner2<BaseModle<ConvertedAward>>() {

            @Override
            public void onSubscribe(@NotNull Disposable disposable) {
                if (view != null) {
                    view.addDisposable(disposable);
                }
            }

            @Override
            public void onSuccsess(@Nullable BaseModle<ConvertedAward> modle) {
                ConvertedAward resInfo = modle != null ? modle.getResInfo() : null;
                // A missing resInfo becomes a FAILURE_CAUSE_NO_INFO failure via onFailure, which
                // shows the generic error.
                if (resInfo == null) {
                    Throwable error = new Throwable(" resInfo is null ");
                    HttpApiThrowableExtKt.setHttpApiFailureCause(error, HttpApiWrongState.INSTANCE.getFAILURE_CAUSE_NO_INFO());
                    onFailure(null, error);
                } else {
                    if (view != null) {
                        view.showQqNumber(resInfo.getQq());
                    }
                    if (view != null) {
                        view.showContent();
                    }
                }
            }

            @Override
            public void onFailure(@Nullable BaseModle<ConvertedAward> modle, @NotNull Throwable throwable) {
                // Only the no-network cause leads to showNoNetwork; an unset cause compares as
                // null and falls to showError.
                if (Intrinsics.areEqual(HttpApiThrowableExtKt.getHttpApiFailureCause(throwable),
                        HttpApiWrongState.INSTANCE.getFAILURE_CAUSE_NO_NET())) {
                    if (view != null) {
                        view.showNoNetwork();
                    }
                } else {
                    if (view != null) {
                        view.showError();
                    }
                }
            }
        });
    }

    /**
     * Disables submit before showing the saving state, so submit stays off while the request is in
     * flight; only onFailure turns it back on.
     */
    @Override
    public void saveQqNumber(long awardId, @NotNull String qqNumber) {
        if (view != null) {
            view.setSubmitEnabled(false);
        }
        if (view != null) {
            view.showSaving();
        }
        int skuId = SkuHelper.INSTANCE.getSKU_ID_CURRENT();
        long userId = UserHelper.INSTANCE.getUSERID();
        // The account mobile is sent along with the QQ number; a null mobile is sent as an empty
        // string.
        String mobile = UserInfoUtils.getMobile2();
        if (mobile == null) {
            mobile = "";
        }
        repository.submitAwardInfo(skuId, userId, awardId, mobile, qqNumber, new OnHttpResponseListenner2<BaseModleNoinfo>() {

            @Override
            public void onSubscribe(@NotNull Disposable disposable) {
                if (view != null) {
                    view.addDisposable(disposable);
                }
            }

            // Success reports true before the toast and runs the module callback last.
            @Override
            public void onSuccsess(@Nullable BaseModleNoinfo noinfo) {
                if (view != null) {
                    view.onSaveResult(true);
                }
                if (view != null) {
                    view.showToast(R.string.clock_save_success);
                }
                // optional callback registered with the module, run once the info is saved
                Runnable runnable = ClockModuleServiceImpl.Companion.getPendingRunnable();
                if (runnable != null) {
                    runnable.run();
                }
            }

            // Every failure, with or without network, gets the same toast; neither stateInfo nor
            // the failure cause is read here, and submit is enabled again so the user can retry.
            @Override
            public void onFailure(@Nullable BaseModleNoinfo noinfo, @NotNull Throwable throwable) {
                if (view != null) {
                    view.setSubmitEnabled(true);
                }
                if (view != null) {
                    view.onSaveResult(false);
                }
                if (view != null) {
                    view.showToast(R.string.clock_save_failure);
                }
            }
        });
    }

    /**
     * Returns the current view, which may be null.
     */
    @Nullable
    public final QqAwardView getView() {
        return this.view;
    }

}
