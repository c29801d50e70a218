/*
 * Declares the VIP data operations: three asynchronous fetches (goods, purchase records,
 * membership state) that report through listener callbacks, and one synchronous conversion of
 * purchase records into barrage display items.
 */
package vip;

import com.evdanix.cet.entity.CetVipBuyRecord;
import com.evdanix.cet.entity.CetVipGoodsEntity;
import com.evdanix.cet.entity.CetVipState;
import com.evdanix.cet.view.CetVipInfoBarrageFrameLayout;
import com.evdanix.duiba.base_core.http.BaseModle;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface VipApi {

    void getVipGoods(int skuId, @Nullable OnHttpResponseListenner2<CetVipGoodsEntity> listener);

    void getBuyRecords(long skuId, @Nullable OnHttpResponseListenner2<List<CetVipBuyRecord>> listener);

    /**
     * Returns a non-null list even when the input records are null.
     */
    @NotNull
    List<CetVipInfoBarrageFrameLayout.BarrageItem> buildBarrageItems(@Nullable List<? extends CetVipBuyRecord> vipBuyRecords);

    void getVipState(int userid, int skuId, @Nullable OnHttpResponseListenner<BaseModle<CetVipState>> listener);
}
