package forum2;

import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.OralDetailInfo;
import com.evdanix.cet.entity.OralDetailToptenInfo;

/**
 * The oral-practice detail screen as its presenters see it: loading state, errors (errorType 3
 * network, 2 server, 1 business, 0 other), the detail, the top-ten ranking and the like result.
 */
public interface OralDetailView {
    void showLoading();

    void hideLoading();

    void onLoadError(Throwable e, int errorType);

    void onOralDetailLoaded(BaseModle<OralDetailInfo> model);

    void onTopTenRankLoaded(BaseModle<OralDetailToptenInfo> model);

    void onLikeResult(BaseModle<Integer> model);
}
