package contract;

import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.SpecialItemInfo;
import com.evdanix.qbank_transfer.bean.SpecialListEntity;

import java.util.List;

/**
 * The special-project screen as SpecialPresenter sees it: the item (guide, teaching videos and the
 * question-bank config), the question-bank list, and failures (errorCode 3 network, 2 server,
 * 1 business, 0 other; failState 1 the item itself failed, 2 only the question-bank list).
 */
public interface SpecialView {
    void onSpecialItemLoaded(BaseModle<SpecialItemInfo> specialItemInfoBaseModle);

    void onTikuListLoaded(List<SpecialListEntity> tikuList);

    void onLoadError(Throwable e, int errorCode, int failState);
}
