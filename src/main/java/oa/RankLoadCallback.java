package oa;

import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.OralDetailToptenInfo;

/**
 * What the oral ranking screen hears from na.RankLoadTask. errorType: 3 no network, 2 no ranking
 * data (the answer's state is not 0), 1 server error, 0 any other failure.
 */
public interface RankLoadCallback {
    void onStartLoading();

    void onRankLoaded(BaseModle<OralDetailToptenInfo> model);

    void onLoadError(Throwable ex, int errorType);

    void onLoadFinished();
}
