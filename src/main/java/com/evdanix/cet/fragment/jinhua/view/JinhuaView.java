package com.evdanix.cet.fragment.jinhua.view;

import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.CommodityInfo;

/** One evolution page (its live lists and its goods) as JinhuaPresenter sees it. */
public interface JinhuaView {
    void showLoading();

    void hideLoading();

    void onCommodityInfoLoaded(BaseModle<CommodityInfo> commodityInfoBaseModle);

    /** errorType: 3 no network, 2 refused by the server, 1 failed request. */
    void onError(Throwable t, int errorType);

    void refreshData();
}
