/*
 * Requests the current sku's goods for the logged-in user (id 0 when logged out), sorts them and
 * builds a fresh ForumView adapter on the list, releasing the previous one. Taps on a subscribe
 * button come back through onGoodsClick, which subscribes and then reloads the list. Each request
 * is handed to the screen's showError right after it is queued. All result handling except the
 * subscribe failure path is posted to the main looper.
 */
package com.evdanix.cet.activity.forum.presenter;

import android.os.Handler;
import android.os.Looper;

import com.evdanix.cet.R;
import com.evdanix.cet.activity.forum.view.ForumListView;
import com.evdanix.cet.activity.forum.view.ForumView;
import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.CetGoodsEntity;
import com.evdanix.cet.http.ApiClient;
import com.evdanix.duiba.base_core.global.config.SkuHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import duia.duiaapp.login.core.helper.LoginHelper;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the goods of the current sku into the forum list screen (latest updated first), and
 * subscribes the user to a goods whose sale is about to start.
 */
public class ForumListPresenter implements ForumView.GoodsClickListener {

    private final ForumListView view;
    /**
     * Null until the first successful load; on each later load it is replaced, never reused.
     */
    private ForumView forumView;

    public ForumListPresenter(ForumListView view) {
        this.view = view;
    }

    public void loadForumList() {
        Call<BaseModle<List<CetGoodsEntity>>> call = ApiClient.getService().getGoodsList(
                SkuHelper.INSTANCE.getSKU_ID_CURRENT(), userId());
        call.enqueue(new Callback<BaseModle<List<CetGoodsEntity>>>() {
            @Override
            public void onResponse(Call<BaseModle<List<CetGoodsEntity>>> call, Response<BaseModle<List<CetGoodsEntity>>> response) {
                // The list is shown on the main thread, whatever thread the answer came on.
                new Handler(Looper.getMainLooper()).post(() -> show(response));
            }

            private void show(Response<BaseModle<List<CetGoodsEntity>>> response) {
                // Progress and pull-to-refresh end before the body is checked, so they also stop
                // on a refused answer.
                view.hideProgress();
                view.refreshList();
                BaseModle<List<CetGoodsEntity>> body = response.body();
                if (body == null || body.getState() != 0) {
                    view.showToast(view.getContext().getString(R.string.p6_forum_goods_failed));
                    return;
                }
                // Copied before sorting, so the sort never touches the list inside the response
                // body; a null list becomes an empty one.
                List<CetGoodsEntity> goods = body.getResInfo() == null ? new ArrayList<>() : new ArrayList<>(body.getResInfo());
                Collections.sort(goods);
                // The old adapter is released first, dropping its listener so its rows stop
                // calling back into this presenter.
                if (forumView != null) {
                    forumView.release();
                }
                forumView = new ForumView(view.getContext(), view.getListView(), goods, ForumListPresenter.this);
            }

            @Override
            public void onFailure(Call<BaseModle<List<CetGoodsEntity>>> call, Throwable t) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    view.hideProgress();
                    view.refreshList();
                    // A cancelled call still ends its spinner but shows no toast.
                    if (!call.isCanceled()) {
                        view.showToast(view.getContext().getString(R.string.p6_forum_goods_failed));
                    }
                });
            }
        });
        // Runs after enqueue returns, while the request may still be pending.
        view.showError(call);
    }

    public void refreshForumList() {
        loadForumList();
    }

    /** The goods at a list position, or null when the list has none there. */
    public CetGoodsEntity getGoods(int position) {
        // Returns null before the first load and for any out-of-range index, for example position
        // 5 in a list of 5 goods.
        return forumView == null || position < 0 || position >= forumView.getCount() ? null : forumView.getGoods(position);
    }

    @Override
    public void onGoodsClick(CetGoodsEntity goods) {
        Call<BaseModle<String>> call = ApiClient.getService().getGoodsInfo(goods.getId(), userId());
        call.enqueue(new Callback<BaseModle<String>>() {
            @Override
            public void onResponse(Call<BaseModle<String>> call, Response<BaseModle<String>> response) {
                new Handler(Looper.getMainLooper()).post(() -> show(response));
            }

            private void show(Response<BaseModle<String>> response) {
                BaseModle<String> body = response.body();
                if (body == null || body.getState() != 0) {
                    // A refusal shows the server's own state text; only a missing body falls back
                    // to the generic failure string.
                    view.showToast(body == null ? view.getContext().getString(R.string.p6_forum_goods_failed) : body.getStateInfo());
                    return;
                }
                view.showToast(view.getContext().getString(R.string.p6_forum_goods_subscribe_done));
                // Reloads so that the row's subscribe state comes from the server again.
                loadForumList();
            }

            @Override
            public void onFailure(Call<BaseModle<String>> call, Throwable t) {
                if (!call.isCanceled()) {
                    view.showToast(view.getContext().getString(R.string.p6_forum_goods_failed));
                }
            }
        });
        view.showError(call);
    }

    private static int userId() {
        // 0 stands for a logged-out user, both in the goods list request and in the subscribe
        // request.
        return LoginHelper.getInstance().isLogin() ? LoginHelper.getInstance().getUserId() : 0;
    }
}
