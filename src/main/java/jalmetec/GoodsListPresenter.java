/*
 * Loads and shows one category of goods, chosen by the goodsType passed in, through a
 * GoodsPresenter data source. refresh first asks for recent purchases and then, from both the
 * success and error callbacks, asks for the goods list, so the two requests run in that order. A
 * non-empty goods result is sorted before it reaches the view, and an empty, null or missing
 * result shows the network error. release passes cleanup to the data source.
 */
package jalmetec;

import com.evdanix.cet.entity.CetGoodsEntity;
import com.evdanix.cet.entity.RecentBuyEntity;
import com.evdanix.duiba.base_core.global.config.UserHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import app.http.ResultListener;
import app.http.SuccessListener;

import cet.goods.GoodsPresenter;
import cet.goods.GoodsPresenterContract;
import cet.home.CetGoodsView;

public class GoodsListPresenter {

    // data source
    private GoodsPresenterContract dataSource;

    private CetGoodsView view;
    
    private int goodsType;
    
    public GoodsListPresenter(CetGoodsView view, int goodsType){
        this.dataSource=new GoodsPresenter();
        this.view=view;
        this.goodsType=goodsType;
    }

    /**
     * Sorts by update time, newest first: a larger left time returns -1. For example, times 9 and
     * 5 give -1, so the item at 9 comes before the item at 5. Equal times return 0 and keep their
     * input order, because Collections.sort is stable.
     */
    private static final int compareByUpdateTime(CetGoodsEntity left, CetGoodsEntity right) {
        if(left.getUpdateTime()>right.getUpdateTime()){
            return -1;
        }else if(left.getUpdateTime()==right.getUpdateTime()){
            return 0;
        }else{
            return 1;
        }
    }

    /**
     * The goods list is still requested when the recent-purchase call fails, because onError also
     * calls loadGoods.
     */
    private void loadRecentBuys() {
        dataSource.loadRecentBuys(
                goodsType, new SuccessListener<List<RecentBuyEntity>>() {
            @Override
            public void onError(List<RecentBuyEntity> result) {
                view.showError();
                loadGoods(); 
            }

            @Override
            public void onSuccsess(List<RecentBuyEntity> result) {
                view.showRecentBuys(result);
                loadGoods(); 
            }
        }
        );
        
    }


    /**
     * Reorders the given list in place, so the list must be modifiable. Example: A(time 9, type 7,
     * status 0), B(time 5, type 1) and C(time 7, type 7, status 1) first sort to A, C, B. Only A
     * has type 7 and a status that is neither 1 nor 2, so it is removed and appended, giving C, B,
     * A.
     */
    private void sortGoods( List<CetGoodsEntity> goods) {

        Collections.sort(goods,(entity1,entity2)->compareByUpdateTime(entity1,entity2));

        // 取出非预售、非热卖的公开课
        Iterator iterator = goods.iterator();
        List items= new ArrayList<CetGoodsEntity>();

        while (iterator.hasNext()) {
            CetGoodsEntity good = (CetGoodsEntity) iterator.next();
            boolean isPreSale =
                    good.getActivityStatus()== 1;

            boolean isHot =
                    good.getActivityStatus()== 2;

            boolean isOpenCase =
                    good.getActivityType()== 7;

            // 公开课
            if (isOpenCase && !isPreSale && !isHot) {
                items.add(good);
                // Removing through the iterator lets the list shrink during the scan. Moved items
                // keep their time order when they are appended.
                iterator.remove();
            }
        }
        // 公开课放列表最后
        if (items.size() > 0) {
            goods.addAll(items);
        }
    }


    public void release() {
        dataSource.destroy();
    }
    
    public void loadGoods(){
        dataSource.loadGoodsList(
                UserHelper.INSTANCE.getUSERID(), goodsType,
                new ResultListener<List<CetGoodsEntity>>() {
                    private boolean hasResult = false;

                    @Override
                    public void onStatusCode(int code) {
                        view.hideLoading();
                    }

                    @Override
                    public void onStart() {
                        view.hideContent();
                    }

                    @Override
                    public void onResult( List<CetGoodsEntity> result,
                                         boolean noMore) {
                        // Set before the empty check so that onFinish does not report a second
                        // error. An empty or null list still shows the network error here.
                        hasResult = true;
                        if (result == null || result.size() == 0) {
                            view.showNetworkError();
                        } else {
                            view.showContent();
                            sortGoods(result);
                            view.showGoods(result);
                        }
                    }

                    @Override
                    public void onFinish() {
                        // onFinish shows the network error view only when no result arrived.
                        if (!hasResult) {
                            view.showNetworkError();
                        }
                    }
                }
        );
    }
    
    public void refresh() {
        loadRecentBuys();
    }
}
