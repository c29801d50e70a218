/*
 * Runs the phone-number verification requests for a fragment screen through a UserApi and reports
 * the outcomes to a PracticeView. Each public method calls release on the view if it is set,
 * throws when the fragment is null, and then sends one request. The observers route the results:
 * unbindMobile to showContent or refreshData, requestVerifyCode to showProgress or
 * resetSendCodeButton, checkVerifyCode to onRetry or finishStudy, and checkMobileBound to
 * setSwipeEnabled or hideLoading3. Failure and completion callbacks call hideLoading; success
 * callbacks do not.
 */
package forum.presenter;

import com.evdanix.duiba.base_core.http.ApiObserver;
import com.evdanix.duiba.base_core.http.BaseModle;
import com.evdanix.duiba.base_core.http.BaseModleNoinfo;
import com.evdanix.duiba.luntan.sendtopic.entity.getUserInfo;
import com.evdanix.duiba.luntan.sendtopic.entity.getVerifyCode;
import com.trello.rxlifecycle2.components.support.RxFragment;

import app.topic.UserApi;
import app.views.PracticeView;
import base.BaseView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import io.reactivex.disposables.Disposable;

import kotlin.jvm.internal.Intrinsics;

public final class UserVerifyPresenter {

    /**
     * Created in the constructor and not reassigned in this class. Each method skips its request
     * if this is null.
     */
    private UserApi model;

    /**
     * Receives every result. It is used both as a PracticeView and, through its BaseView
     * supertype, for hideLoading.
     */
    private PracticeView view;

    /**
     * Lifecycle owner passed to each UserApi call. A null value ends the calling method with an
     * exception through Intrinsics.throwNpe.
     */
    private RxFragment fragment;

    public UserVerifyPresenter(@NotNull PracticeView view, @NotNull RxFragment fragment) {
        this.view = view;
        this.model = new UserApi();
        this.fragment = fragment;
    }

    /**
     * Sends requestBindStatus with only the fragment and an observer. This is the only method here
     * that builds its observer with false; the other three pass true.
     */
    public final void unbindMobile() {
        if (this.view != null) {
            this.view.release();
        }

        UserApi userApi = this.model;
        if (userApi != null) {
            RxFragment fragment = this.fragment;
            if (fragment == null) {
                Intrinsics.throwNpe();
            }

            userApi.requestBindStatus(fragment, new ApiObserver<BaseModle<String>>(false) {
                @Override
                public void onSubscribe(@NotNull Disposable disposable) {
                }

                @Override
                public void onSuccess(@NotNull BaseModle<String> baseModule) {
                    // Success does not call hideLoading itself; only the failure and completion
                    // callbacks below do.
                    PracticeView practiceView = UserVerifyPresenter.this.view;
                    if (practiceView != null) {
                        practiceView.showContent();
                    }
                }

                @Override
                public void onFailure(@Nullable BaseModle<String> baseModle, @NotNull Throwable e) {
                    // On failure, hideLoading runs first and refreshData second, so the refresh
                    // starts after the loading indicator is hidden.
                    BaseView baseView = UserVerifyPresenter.this.view;
                    if (baseView != null) {
                        baseView.hideLoading();
                    }

                    PracticeView practiceView = UserVerifyPresenter.this.view;
                    if (practiceView != null) {
                        practiceView.refreshData();
                    }
                }

                @Override
                public void onComplete() {
                    BaseView baseView = UserVerifyPresenter.this.view;
                    if (baseView != null) {
                        baseView.hideLoading();
                    }
                }
            });
        }
    }

    /**
     * Asks for a verification code. Success only calls showProgress. On failure the send-code
     * button is reset with resetSendCodeButton after loading is hidden.
     */
    public final void requestVerifyCode() {
        if (this.view != null) {
            this.view.release();
        }

        UserApi userApi = this.model;
        if (userApi != null) {
            RxFragment fragment = this.fragment;
            if (fragment == null) {
                Intrinsics.throwNpe();
            }

            userApi.requestVerifyCode(fragment, new ApiObserver<BaseModle<getVerifyCode>>(true) {
                @Override
                public void onSubscribe(@NotNull Disposable disposable) {
                }

                @Override
                public void onSuccess(@NotNull BaseModle<getVerifyCode> baseModule) {
                    PracticeView practiceView = UserVerifyPresenter.this.view;
                    if (practiceView != null) {
                        practiceView.showProgress();
                    }
                }

                @Override
                public void onFailure(@Nullable BaseModle<getVerifyCode> baseModle, @NotNull Throwable e) {
                    BaseView baseView = UserVerifyPresenter.this.view;
                    if (baseView != null) {
                        baseView.hideLoading();
                    }

                    PracticeView practiceView = UserVerifyPresenter.this.view;
                    if (practiceView != null) {
                        practiceView.resetSendCodeButton();
                    }
                }

                @Override
                public void onComplete() {
                    BaseView baseView = UserVerifyPresenter.this.view;
                    if (baseView != null) {
                        baseView.hideLoading();
                    }
                }
            });
        }
    }

    /**
     * Passes code unchanged to checkPhoneCode after the observer. The BaseModleNoinfo response is
     * not read here, so only the success or failure path matters: onRetry on success, finishStudy
     * after hideLoading on failure.
     */
    public final void checkVerifyCode(@NotNull String code) {
        if (this.view != null) {
            this.view.release();
        }

        UserApi userApi = this.model;
        if (userApi != null) {
            RxFragment fragment = this.fragment;
            if (fragment == null) {
                Intrinsics.throwNpe();
            }

            userApi.checkPhoneCode(fragment, new ApiObserver<BaseModleNoinfo>(true) {
                @Override
                public void onSubscribe(@NotNull Disposable disposable) {
                }

                @Override
                public void onSuccess(@NotNull BaseModleNoinfo baseModule) {
                    PracticeView practiceView = UserVerifyPresenter.this.view;
                    if (practiceView != null) {
                        practiceView.onRetry();
                    }
                }

                @Override
                public void onFailure(@Nullable BaseModleNoinfo baseModle, @NotNull Throwable e) {
                    BaseView baseView = UserVerifyPresenter.this.view;
                    if (baseView != null) {
                        baseView.hideLoading();
                    }

                    PracticeView practiceView = UserVerifyPresenter.this.view;
                    if (practiceView != null) {
                        practiceView.finishStudy();
                    }
                }

                @Override
                public void onComplete() {
                    BaseView baseView = UserVerifyPresenter.this.view;
                    if (baseView != null) {
                        baseView.hideLoading();
                    }
                }
            }, code);
        }
    }

    /**
     * Fetches the user info and turns its mobileConfirm value into the view's swipe setting. A
     * failure leaves the swipe setting untouched and calls hideLoading and hideLoading3 instead.
     */
    public final void checkMobileBound() {
        if (this.view != null) {
            this.view.release();
        }

        UserApi userApi = this.model;
        if (userApi != null) {
            RxFragment fragment = this.fragment;
            if (fragment == null) {
                Intrinsics.throwNpe();
            }

            userApi.fetchUserInfo(fragment, new ApiObserver<BaseModle<getUserInfo>>(true) {
                @Override
                public void onSubscribe(@NotNull Disposable disposable) {
                }

                @Override
                public void onSuccess(@NotNull BaseModle<getUserInfo> baseModule) {
                    getUserInfo resInfo = baseModule.getResInfo();
                    // Swiping is disabled only when resInfo is non-null and getMobileConfirm()
                    // equals 1. A value of 0, any other number, or a null resInfo enables it. For
                    // example, 1 gives setSwipeEnabled(false) and 2 gives setSwipeEnabled(true).
                    if (resInfo != null && resInfo.getMobileConfirm() == 1) {
                        PracticeView practiceView = UserVerifyPresenter.this.view;
                        if (practiceView != null) {
                            practiceView.setSwipeEnabled(false);
                        }
                    } else {
                        PracticeView practiceView = UserVerifyPresenter.this.view;
                        if (practiceView != null) {
                            practiceView.setSwipeEnabled(true);
                        }
                    }
                }

                @Override
                public void onFailure(@Nullable BaseModle<getUserInfo> baseModle, @NotNull Throwable e) {
                    BaseView baseView = UserVerifyPresenter.this.view;
                    if (baseView != null) {
                        baseView.hideLoading();
                    }

                    PracticeView practiceView = UserVerifyPresenter.this.view;
                    if (practiceView != null) {
                        practiceView.hideLoading3();
                    }
                }

                @Override
                public void onComplete() {
                    BaseView baseView = UserVerifyPresenter.this.view;
                    if (baseView != null) {
                        baseView.hideLoading();
                    }
                }
            });
        }
    }
}
