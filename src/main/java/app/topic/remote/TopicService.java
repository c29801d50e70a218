/*
 * Declares the topic-area remote calls: reading a user's points, fetching a gift list by type and
 * rewarding a topic. Each call returns an Observable of the wrapped BaseModle response and also
 * takes an optional listener that receives either the unwrapped result or the failure. Callers may
 * pass null for the listener when they only need the Observable.
 */
package app.topic.remote;

import com.evdanix.duiba.base_core.http.BaseModle;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2;
import com.evdanix.duiba.luntan.giftgiving.entity.GoodsDetail;
import com.evdanix.duiba.luntan.giftgiving.entity.UserIntegral;

import io.reactivex.Observable;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface TopicService {

    //获取用户的积分
    @NotNull
    Observable<BaseModle<UserIntegral>> getUserIntegral(long userId, @Nullable OnHttpResponseListenner2<UserIntegral> listenner);

    //获取礼品列表
    @NotNull
    Observable<BaseModle<List<GoodsDetail>>> getGoodsListWithGoodsType(long userId, int goodsType,
                                                                        long minGoodsId, int goodsCount,
                                                                        @Nullable OnHttpResponseListenner2<List<GoodsDetail>> listenner);

    //打赏话题
    @NotNull
    Observable<BaseModle<Integer>> rewardsTopic(long topicId, long userId, long price, @Nullable OnHttpResponseListenner2<Integer> listener);

}
