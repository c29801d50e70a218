package forum2;

import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.OralDetailToptenInfo;

/**
 * The top ten of one oral item as its presenter (oral.mvp2.OralTopTenPresenter) sees it: loading
 * state, errors (errorType 3 network, 2 server, 1 business, 0 other) and the ranking.
 */
public interface OralTopTenView {
    void showLoading();

    void hideLoading();

    void onLoadError(Throwable e, int errorType);

    void onOralTopTenLoaded(BaseModle<OralDetailToptenInfo> model);
}
