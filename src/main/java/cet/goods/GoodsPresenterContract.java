/*
 * Declares what a goods presenter offers: load recent buyers for a SKU, load a goods list, and
 * destroy to cancel pending work.
 */
package cet.goods;

import com.evdanix.cet.entity.CetGoodsEntity;
import com.evdanix.cet.entity.RecentBuyEntity;

import java.util.List;

import app.http.ResultListener;
import app.http.SuccessListener;

public interface GoodsPresenterContract {

    void loadRecentBuys(int skuId, SuccessListener<List<RecentBuyEntity>> listener);

    /**
     * GoodsPresenter treats the second argument as the exam type.
     */
    void loadGoodsList(int skuId, int page, ResultListener<List<CetGoodsEntity>> resultListener);

    void destroy();
}
