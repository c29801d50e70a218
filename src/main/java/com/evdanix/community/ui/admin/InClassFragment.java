/*
 * Shows a paged, refreshable list of answers that AllAnswerPresenter loads ten at a time, for the
 * user id and status taken from the fragment arguments. The presenter reports back through
 * showAnswers, onError or onException. pageIndex holds the next page to request: it is reset to 1
 * by refresh and onResume, and advanced after each non-empty page. The first page is cached as
 * JSON under "inclass" plus the status. When a first-page load fails, the list is rebuilt from
 * that cache, and an error view with a retry button appears only if nothing is cached.
 */
package com.evdanix.community.ui.admin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.community.R;
import com.evdanix.community.entity.AllAnswerBean;
import com.evdanix.community.ui.admin.adapter.AnswerAdapter;
import com.evdanix.community.ui.allquestion.view.AllQuestionActivity;
import com.evdanix.community.utils.BaseRecyclerAdapter;
import com.evdanix.tool_core.base.DFragment;
import com.evdanix.tool_core.net.ACache;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.view.ProgressFrameLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import community.answer2.AllAnswerPresenter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import app.answer.AnswerListView;

@NBSInstrumented
public class InClassFragment extends DFragment implements AnswerListView{

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private AnswerAdapter adapter;
    /**
     * The list the adapter shows; initView and the first-page failure handlers replace it with the
     * cached list, which can leave it null.
     */
    private List<AllAnswerBean> answerList = new ArrayList<>();
    private int status;
    private AllAnswerPresenter presenter;
    private long userId;
    /**
     * The next page to request, starting at 1; both the load-more listener and the retry buttons
     * read it.
     */
    private long pageIndex = 1;
    private ACache cache;
    private ProgressFrameLayout progressLayout;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.community_fragment_inclass;
    }

    @Override
    public void findView(View convertView, Bundle savedInstanceState) {
        refreshLayout = FBIF(R.id.srl);
        recyclerView = FBIF(R.id.rv_inclass);
        progressLayout = FBIF(R.id.progressFrameLayout);
    }

    @Override
    public void initDataBeforeView() {
        // Requires non-null arguments; a missing "uid" or "s" key reads as 0.
        userId = getArguments().getLong("uid");
        status = getArguments().getInt("s");
        presenter = new AllAnswerPresenter(this);
        cache = ACache.get(getContext());
    }

    @Override
    public void initView(View convertView, Bundle savedInstanceState) {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh restarts at page 1 and empties the list so the reloaded page does not
                // follow stale rows.
                pageIndex = 1;
                if (answerList != null) {
                    answerList.clear();
                }
                // Closes the refresh header after a fixed 2000 ms delay, whatever the request's
                // outcome.
                refreshLayout.finishRefresh(2000);
                presenter.loadAllAnswers(status,userId ,pageIndex,10);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshLayout.finishLoadMore(2000);
                // Requests pageIndex as it stands, which showAnswers has already moved past the
                // last loaded page.
                presenter.loadAllAnswers(status, userId,pageIndex, 10);
            }
        });
        adapter = new AnswerAdapter(getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(View view, int position) {
                // Every row opens AllQuestionActivity; the clicked position is not passed on.
                startActivity(new Intent(getContext(), AllQuestionActivity.class));
            }
        });


        // Cache
        String key = "inclass"+status;
        String json = cache.getAsString(key);
        Type listType = new TypeToken<List<AllAnswerBean>>() {}.getType();
        // Restores the cached first page so content appears before any network reply; when no list
        // comes back, the else branch below puts an empty list in place.
        answerList = NBSGsonInstrumentation.fromJson(new Gson(), json, listType);

        if (answerList != null){
            progressLayout.showContent();
            // A full cached page of 10 suggests more pages exist, so pageIndex becomes 2; a cache
            // of 7 leaves it at 1.
            if (answerList.size() == 10) {
                pageIndex++;
            }
            adapter.setItems(answerList);
        }else {
            answerList = new ArrayList<>();
        }
    }



    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches this view from the presenter when the fragment is destroyed.
        presenter.detachView();
    }

    @Override
    public void showAnswers(List<AllAnswerBean> answers) {
        if (answers != null && answers.size() > 0) {
            // On page 1, the fresh batch replaces the cached JSON and clears the old rows, so
            // cached and fresh rows are not shown together.
            if (pageIndex == 1) {
                cache.remove("inclass"+status);
                cache.put("inclass"+status, NBSGsonInstrumentation.toJson(new Gson(), answers));
                if (answerList != null&& answerList.size() > 0) {
                    answerList.clear();
                }
            }
            progressLayout.showContent();
            // the list is null when a failed first load found no cache
            if (answerList == null) {
                answerList = new ArrayList<>();
            }
            answerList.addAll(answers);
            if (answers.size()> 0) {
                // Advances after any non-empty page, full or not: a page 2 of 4 items sets
                // pageIndex to 3.
                pageIndex++;
            }
            adapter.setItems(answerList);
        } else if (pageIndex == 1) {
            // An empty first page shows the empty view, while an empty later page leaves the list
            // as it is.
            progressLayout.showEmpty();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads page 1, for example after returning from AllQuestionActivity;
        // showAnswers then clears the list and rewrites the cache.
        pageIndex = 1;
        presenter.loadAllAnswers(status, userId,1, 10);
    }

    @Override
    public void onError(Throwable error) {
        // Only a first-page failure falls back to the cache; the getActivity check skips the UI
        // work when the fragment is detached.
        if (pageIndex==1){
            if (getActivity()!=null){
                String key = "inclass"+status;
                String json = cache.getAsString(key);
                Type listType = new TypeToken<List<AllAnswerBean>>() {}.getType();
                answerList = NBSGsonInstrumentation.fromJson(new Gson(), json, listType);

                if (answerList != null){
                    progressLayout.showContent();
                    // Same page rule as in initView: 10 cached items move the next request to page
                    // 2.
                    if (answerList.size() == 10) {
                        pageIndex++;
                    }
                    adapter.setItems(answerList);
                }else {
                    progressLayout.showError(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            // Retries whatever pageIndex holds when the button is clicked.
                            presenter.loadAllAnswers(status, userId, pageIndex, 10);
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                }
            }
        }else {
            // A later page failed, so pageIndex was not advanced and the retry requests the same
            // page again.
            progressLayout.showError(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    presenter.loadAllAnswers(status, userId, pageIndex, 10);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    @Override
    public void onException(BaseModel baseModel) {
        // Handles a failure reported as a BaseModel the same way onError handles a Throwable; the
        // model itself is never read.
        if (pageIndex==1){
            if (getActivity()!=null){
                String key = "inclass"+status;
                String json = cache.getAsString(key);
                Type listType = new TypeToken<List<AllAnswerBean>>() {}.getType();
                answerList = NBSGsonInstrumentation.fromJson(new Gson(), json, listType);

                if (answerList != null){
                    progressLayout.showContent();
                    if (answerList.size() == 10) {
                        pageIndex++;
                    }
                    adapter.setItems(answerList);
                }else {
                    progressLayout.showError(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            presenter.loadAllAnswers(status, userId, pageIndex, 10);
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                }
            }
        }else {
            progressLayout.showError(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    presenter.loadAllAnswers(status, userId, pageIndex, 10);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }
}
