package clockview;

import android.app.Activity;

import com.evdanix.clockin.entity.ClockShare;

import io.reactivex.disposables.Disposable;

/**
 * The clock-in share page as ClockSharePresenter drives it while loading the day's share card.
 */
public interface ClockShareView {

    void showLoading();

    void showNoNet();

    void showNoData();

    void showShareLoadFailed();

    /** The card loaded; showShare follows with it. */
    void showContent();

    void showShare(ClockShare share);

    void onShareSubscribe(Disposable disposable);

    Activity getHostActivity();
}
