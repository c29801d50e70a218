/*
 * Fetches a user's acquired awards for a SKU from the clock-in service. The call runs on the IO
 * scheduler and results are delivered on the Android main thread, through an AwardObserver that
 * forwards them to the given listener.
 */
package award.api;

import com.evdanix.clockin.entity.AcquiredAward;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2;

import app.clockin.api.ClockApiProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class AwardRepository implements AcquiredAwardSource {

    @Override
    public void getAcquiredAwards(int skuId, long userId, final @NotNull OnHttpResponseListenner2<List<AcquiredAward>> onHttpResponseListenner2) {
        ClockApiProvider.Companion.getService().fetchAcquiredAwards(skuId, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AwardObserver(onHttpResponseListenner2));
    }
}
