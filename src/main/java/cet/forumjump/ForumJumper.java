/*
 * Decides between an info mode and a purchase mode from an online config flag, and routes a tap to
 * the right flash-sale destination. jumpToFlashSale first fetches the commodity list for the SKU
 * id from AbTestManager and the current user. It then fetches the server timestamp, and only then
 * walks the list to pick a goods-detail page, the main screen, or an "ended" toast. The two
 * pending Call fields are shared guards: each is set when its request starts and cleared in its
 * callbacks. A second tap while either request is in flight only shows the cet_2_click toast.
 */
package cet.forumjump;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.evdanix.cet.R;
import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.ServerSystemTime;
import com.evdanix.cet.entity.forum.Commendity;
import com.evdanix.cet.entity.forum.CommendityActivity;
import com.evdanix.cet.entity.forum.CommenditySnapUpInfo;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

import java.util.List;

import app.helper.AppRouter;
import app.helper.AppUtils2;

import pay.clientZfb.PageEventIds;
import pay.freelogin.WapJumpUtils;

import app.config.OnlineConfigManager;

import retrofit2.Call;

import app.http.ErrorCallback;
import app.http.RetrofitClients;
import app.http.SuccessListener;

import abtest.AbTestManager;
import w9.CommodityRequest;

public class ForumJumper {

    /**
     * Holds the commodity-list request while it is in flight and is null once either callback has
     * run; together with isExecuted() it detects a pending request.
     */
    private Call requestCall;
    /**
     * Started only after a non-empty commodity list arrives, and cleared in both of its callbacks.
     */
    private Call<BaseModle<ServerSystemTime>> serverTimeCall;

    /**
     * 是否是资讯模式
     */
    public boolean isZixunMode(Context context) {
        // Only the exact value "1" yields true; null, empty, "0" or any other value gives false.
        String value = OnlineConfigManager.getInstance().getConfigValue(context,"is_zixun_or_goumai");
        if("1".equals(value)){
            return true;
        }
        return false;
    }

    public boolean isDefaultZixunMode(Context context) {
        // Unlike isZixunMode, an absent or empty value counts as the default, as does "0"; "1" or
        // any other value gives false, so an unset flag makes this true while isZixunMode returns
        // false.
        String value = OnlineConfigManager.getInstance().getConfigValue(context,"is_zixun_or_goumai");
        if(TextUtils.isEmpty(value)){
            //默认值
            return true;
        }
        if(value.equals("0")){
            return true;
        }
        return false;
    }



    public void jumpToFlashSale(Context context) {
        // Retrofit's isExecuted() turns true once a call is enqueued, and the field is nulled on
        // completion, so a non-null executed call means a request is still running.
        if (requestCall != null && requestCall.isExecuted()) {
            Toast.makeText(context, context.getString(R.string.cet_2_click), Toast.LENGTH_SHORT).show();
            return;
        }
        if(serverTimeCall!=null&&serverTimeCall.isExecuted()){
            Toast.makeText(context, context.getString(R.string.cet_2_click), Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(context, context.getString(R.string.cet_please_wait_jump), Toast.LENGTH_SHORT).show();
        CommodityRequest request = new CommodityRequest();
        int skuId = AbTestManager.getInstance().getSkuId(true);
        requestCall = request.requestCommodities(context, skuId, LoginUserInfoHelper.getInstance().getUserId(), 1, Integer.MAX_VALUE, new SuccessListener<List<Commendity>>() {
            @Override
            public void onError(final List<Commendity> data) {
                // The error path also delivers a list; a null or empty one shows the no-flash-sale
                // toast, otherwise nothing else happens.
                requestCall = null;
                if (data == null || data.size() == 0) {
                    Toast.makeText(context, context.getString(R.string.cet_current_no_qianggou), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onSuccsess(final List<Commendity> data) {
                requestCall = null;
                if (data == null || data.size() == 0) {
                    Toast.makeText(context, context.getString(R.string.cet_current_no_qianggou), Toast.LENGTH_SHORT).show();
                    return;
                }

                // Fetched here so that the sell-end check below compares against server time
                // rather than the device clock.
                serverTimeCall = RetrofitClients.ketangService().getServerTimestamp();
                serverTimeCall.enqueue(new ErrorCallback<BaseModle<ServerSystemTime>>() {
                    @Override
                    public void handleError(Throwable t, BaseModle<ServerSystemTime> response) {
                        Toast.makeText(context, context.getString(R.string.user_net_error2), Toast.LENGTH_SHORT).show();
                        serverTimeCall = null;
                    }

                    @Override
                    public void handleSuccess(BaseModle<ServerSystemTime> response) {
                        serverTimeCall = null;
                        // Without resInfo there is no timestamp to compare against, so this is
                        // treated like a network error.
                        if (response.getResInfo() == null) {
                            Toast.makeText(context, context.getString(R.string.user_net_error2), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // i counts items visited, starting at 1, so data.size() == i marks the
                        // last one; "ended" toasts are shown only there, after every earlier item
                        // has failed to produce a jump.
                        int i = 0;
                        for (Commendity commendity : data) {
                            i++;
                            CommendityActivity activity = commendity.getActivity();
                            CommenditySnapUpInfo snapUpInfo = commendity.getSnapUpInfo();
                            // An item with neither a snap-up nor an activity block goes straight
                            // to its detail page, and the loop stops at the first such item.
                            if (activity == null && snapUpInfo == null) {
                                WapJumpUtils.jumpToGoodsDetail(context, commendity.getId() + "", PageEventIds.other.getValue(), AppUtils2.getChannelName(context), "r_other", false);
                                return;
                            }
                            if (snapUpInfo != null) {
                                // A snap-up is sold out once buyNum reaches limit, e.g. buyNum 50
                                // with limit 50, and the loop moves on; with buyNum 49 the main
                                // screen opens instead.
                                if (snapUpInfo.getBuyNum() >= snapUpInfo.getLimit()) {
                                    if (data.size() == i) {
                                        // 抢购活动已结束
                                        Toast.makeText(context, context.getString(R.string.cet_qiantggou_already_end), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    AppRouter.openMainFromGoods(context);
                                    return;
                                }
                            } else if (activity != null) {
                                // An activity is still on while its sell end date is later than
                                // the server timestamp. For example, [sold-out snap-up, activity
                                // ending after server time] skips the first item and opens the
                                // second's detail page; if both had ended, the last item's type
                                // alone picks the toast, here the forum-ended one.
                                if (activity.getSellEndDate() > response.getResInfo().getTimestamp()) {
                                    WapJumpUtils.jumpToGoodsDetail(context, commendity.getId() + "", PageEventIds.other.getValue(), AppUtils2.getChannelName(context), "r_other", false);
                                    return;
                                }
                                if (data.size() == i) {
                                    //论坛已结束
                                    Toast.makeText(context, context.getString(R.string.cet_forum_already_end), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }
                });
            }
        });

    }
}
