package forum2;

import io.reactivex.disposables.Disposable;

/**
 * The QQ-number redeem page of a clock-in award as QqAwardPresenterImpl drives it.
 */
public interface QqAwardView {

    void showLoading();

    void showContent();

    void showNoNetwork();

    void showError();

    void showQqNumber(String qq);

    void setInputEnabled(boolean enabled);

    void setSubmitEnabled(boolean enabled);

    void showSaving();

    void onSaveResult(boolean success);

    void showToast(int resId);

    void addDisposable(Disposable disposable);
}
