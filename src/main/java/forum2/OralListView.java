package forum2;

import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.OralListInfo;

import java.util.List;

/**
 * The oral list as its presenter (oral.mvp2.OralListPresenter) sees it: loading state, errors
 * (errorType 3 network, 2 server, 1 business, 0 other) and the loaded list.
 */
public interface OralListView {
    void showLoading();

    void hideLoading();

    void onLoadError(Throwable e, int errorType);

    void onOralListLoaded(BaseModle<List<OralListInfo>> model);
}
