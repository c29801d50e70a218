package clockview;

import com.evdanix.clockin.entity.AcquiredAward;

import java.util.List;

import io.reactivex.disposables.Disposable;

/**
 * The list of won awards as AcquiredAwardPresenter drives it.
 */
public interface AcquiredAwardView {

    void showLoading();

    void showNoData();

    void showNoNet();

    void showLoadFailed();

    void showContent();

    void showAcquiredAwards(List<AcquiredAward> awards);

    void onAwardsSubscribe(Disposable disposable);
}
