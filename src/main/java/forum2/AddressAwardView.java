package forum2;

import android.content.Context;

import io.reactivex.disposables.Disposable;

/**
 * The shipping-address redeem page of a clock-in award as AddressAwardPresenterImpl drives it.
 */
public interface AddressAwardView {

    void showLoading();

    void showContent();

    void showNoNetwork();

    void showError();

    void showUserName(String userName);

    void showMobile(String mobile);

    /** Province, city and area; any may be null. */
    void showRegion(String[] region);

    void showAddress(String address);

    void onSaveStarted();

    void showSaving();

    void hideSaving();

    void onSaveSucceeded();

    void onSaveFailed();

    void restoreInputs();

    void showToast(int resId);

    void showMessage(String message);

    Context getContext();

    void addDisposable(Disposable disposable);
}
