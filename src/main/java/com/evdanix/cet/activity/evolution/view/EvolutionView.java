package com.evdanix.cet.activity.evolution.view;

import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.EvolutionInfo;

import java.util.List;

/** The evolution page (live-class highlights with their goods) as EvolutionPresenter sees it. */
public interface EvolutionView {
    void onEvolutionLoaded(BaseModle<List<EvolutionInfo>> baseModle);

    /** A load starts again (the page shows its progress). */
    void onRetry();

    void onDataEmpty();

    /** from: 3 no network, 2 no entries (server refused), else a request error. */
    void onLoadError(Throwable e, int from);
}
