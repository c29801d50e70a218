/*
 * Defines goods-list access: check a fresh list against cached data, and start a cancellable
 * Retrofit request that reports through a listener.
 */
package cet.goods;

import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.CetGoodsEntity;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public interface GoodsRepository {

    boolean hasGoodsChanged(ArrayList<CetGoodsEntity> goodsEntityList, int skuId);

    Call<BaseModle<List<CetGoodsEntity>>> requestGoodsList(int skuId, int page, OnHttpResponseListenner<List<CetGoodsEntity>> listener);
}
