package mockview;

import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.mokao.ModelExamAllInfo;

/**
 * The mock-exam page as LimittimeExamPresenter sees it: loading state, the page's configs (paper,
 * live classes, replay, goods), a booked paper, a booked live class (resInfo: its subscriber
 * count) and failures (type 3 network, 2 server, 1 business, 0 other).
 */
public interface LimittimeExamView {
    void showLoading();

    void hideLoading();

    void onExamInfoLoaded(BaseModle<ModelExamAllInfo> info);

    void onReserveSuccess();

    void onReserveResponse(BaseModle<Integer> result);

    void onRequestError(Throwable e, int type);
}
