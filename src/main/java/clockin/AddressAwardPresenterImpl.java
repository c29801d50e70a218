/*
 * Drives an address form for a redeemed award: loadAddress fetches the stored contact and region
 * details and fills the view, and saveAddress sends the edited fields back and reports the
 * outcome. Both go through one AwardGiftRepository created per presenter and answer through
 * anonymous listeners. Those listeners re-check the nullable view before each single call. Each
 * request's Disposable is passed to the view as soon as it is subscribed. A successful save also
 * runs the callback pending in ClockModuleServiceImpl, if one is set.
 */
package clockin;

import android.content.Context;
import android.text.TextUtils;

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

import clockin.service.ClockModuleServiceImpl;

import forum2.AddressAwardView;

import io.reactivex.disposables.Disposable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds only the repository and the view; every callback reads the view field again when it runs
 * instead of capturing it once.
 */
public final class AddressAwardPresenterImpl implements AddressAwardPresenter {
    public AddressAwardPresenterImpl(@NotNull AddressAwardView view) {
        this.repository = new AwardGiftRepository();
        this.view = view;
    }

    @NotNull
    private final AwardExchangeApi repository;

    /**
     * Nullable and null-checked before every use, so each listener step tolerates a missing view;
     * in this class it is assigned only in the constructor.
     */
    @Nullable
    private AddressAwardView view;

    /**
     * Shows the loading state, then asks the repository for the award saved for the current user;
     * the view leaves loading only through showContent, showNoNetwork or showError in the listener
     * below.
     */
    @Override
    public void loadAddress(long awardId) {
        if (view != null) {
            view.showLoading();
        }
        long userId = UserHelper.INSTANCE.getUSERID();
        repository.queryConvertedAward(userId, awardId,
                new OnHttpResponseListenner2<BaseModle<ConvertedAward>>() {

                    // Hands the request's Disposable to the view, so the view rather than the
                    // presenter holds it.
                    @Override
                    public void onSubscribe(@NotNull Disposable disposable) {
                        if (view != null) {
                            view.addDisposable(disposable);
                        }
                    }

                    @Override
                    public void onSuccsess(@Nullable BaseModle<ConvertedAward> modle) {
                        // A null body and a body without resInfo are treated alike.
                        ConvertedAward resInfo = modle != null ? modle.getResInfo() : null;
                        if (resInfo == null) {
                            // Missing data becomes a failure tagged FAILURE_CAUSE_NO_INFO and is
                            // routed through onFailure, so it ends in showError just like a server
                            // error.
                            Throwable error = new Throwable(" resInfo is null ");
                            HttpApiThrowableExtKt.setHttpApiFailureCause(error, HttpApiWrongState.INSTANCE.getFAILURE_CAUSE_NO_INFO());
                            onFailure(null, error);
                        } else {
                            if (view != null) {
                                view.showUserName(resInfo.getUsername());
                            }
                            if (view != null) {
                                view.showMobile(resInfo.getMobile());
                            }
                            // Province, city and area go as one array in that order, so showRegion
                            // gets index 0 province, 1 city, 2 area; a null part stays null in its
                            // slot.
                            String[] locations = new String[]{resInfo.getProvince(), resInfo.getCity(), resInfo.getArea()};
                            if (view != null) {
                                view.showRegion(locations);
                            }
                            if (view != null) {
                                view.showAddress(resInfo.getAddress());
                            }
                            if (view != null) {
                                // Content is revealed only after every field has been filled.
                                view.showContent();
                            }
                        }
                    }

                    @Override
                    public void onFailure(@Nullable BaseModle<ConvertedAward> modle, @NotNull Throwable throwable) {
                        // Intrinsics.areEqual is a null-safe equals, so a throwable with no
                        // failure cause set compares unequal and falls to showError; only the
                        // no-network cause gets showNoNetwork.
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
     * Tells the view that saving began, shows the saving state, then submits the address with the
     * current SKU and user ids; both outcomes below end with hideSaving.
     */
    @Override
    public void saveAddress(long awardId, @NotNull String userName, @NotNull String mobile,
                            @NotNull String province, @NotNull String city, @NotNull String area,
                            @NotNull String address) {
        if (view != null) {
            view.onSaveStarted();
        }
        if (view != null) {
            view.showSaving();
        }
        int skuId = SkuHelper.INSTANCE.getSKU_ID_CURRENT();
        int userId = UserHelper.INSTANCE.getUSERID();
        repository.submitAwardAddress(skuId, userId, awardId, userName, mobile,
                province, city, area, address,
                new OnHttpResponseListenner2<BaseModleNoinfo>() {
                    @Override
                    public void onSubscribe(@NotNull Disposable disposable) {
                        if (view != null) {
                            view.addDisposable(disposable);
                        }
                    }

                    // Order is toast, hideSaving, onSaveSucceeded, then the module callback, so
                    // the view finishes its own success handling before the callback runs.
                    @Override
                    public void onSuccsess(@Nullable BaseModleNoinfo noinfo) {
                        if (view != null) {
                            view.showToast(R.string.clock_save_success);
                        }
                        if (view != null) {
                            view.hideSaving();
                        }
                        if (view != null) {
                            view.onSaveSucceeded();
                        }
                        // optional callback registered with the module, run once the info is saved
                        Runnable runnable = ClockModuleServiceImpl.Companion.getPendingRunnable();
                        if (runnable != null) {
                            runnable.run();
                        }
                    }

                    @Override
                    public void onFailure(@Nullable BaseModleNoinfo noinfo, @NotNull Throwable throwable) {
                        // Two failure paths: no network shows the network-check string, anything
                        // else shows the server's stateInfo or a fallback.
                        boolean isNoNet = Intrinsics.areEqual(HttpApiThrowableExtKt.getHttpApiFailureCause(throwable),
                                HttpApiWrongState.INSTANCE.getFAILURE_CAUSE_NO_NET());
                        if (isNoNet) {
                            if (view != null) {
                                Context context = view.getContext();
                                // If the view has no Context, null is passed to showMessage.
                                view.showMessage(context != null ?
                                        context.getString(R.string.clock_please_check_network) : null);
                            }
                        } else {
                            // noinfo may be null on failure, in which case stateInfo is null and
                            // the fallback below is used.
                            String stateInfo = noinfo != null ? noinfo.getStateInfo() : null;
                            if (view != null) {
                                // For example, stateInfo "" or null both pass TextUtils.isEmpty
                                // and become the clock_save_failure string, while "limit reached"
                                // is shown as is.
                                String message = stateInfo;
                                // fall back to the generic message when the server gave none
                                if (TextUtils.isEmpty(stateInfo)) {
                                    Context context = view.getContext();
                                    message = context != null ? context.getString(R.string.clock_save_failure) : null;
                                }
                                view.showMessage(message);
                            }
                        }
                        // Cleanup runs after either failure path: hide saving, restore the form
                        // inputs, then onSaveFailed last.
                        if (view != null) {
                            view.hideSaving();
                        }
                        if (view != null) {
                            view.restoreInputs();
                        }
                        if (view != null) {
                            view.onSaveFailed();
                        }
                    }
                });
    }

    /**
     * Returns the current view, which may be null.
     */
    @Nullable
    public final AddressAwardView getView() {
        return this.view;
    }
}
