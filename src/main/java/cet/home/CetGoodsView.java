/*
 * Callbacks through which a goods screen receives goods and recent purchases and switches its
 * loading, content, error and network-error states.
 */
package cet.home;

import com.evdanix.cet.entity.CetGoodsEntity;
import com.evdanix.cet.entity.RecentBuyEntity;

import java.util.List;

public interface CetGoodsView {
    void showGoods(List<CetGoodsEntity> goodList);

    void showRecentBuys(List<RecentBuyEntity> buys);

    void showError();

    void showContent();

    void hideLoading();

    void hideContent();

    void showNetworkError();
}
