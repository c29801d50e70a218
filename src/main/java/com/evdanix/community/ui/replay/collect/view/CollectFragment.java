/*
 * Shows the user's collected posts page by page, grouped under date header rows, and opens a post
 * when it is tapped. Each page from CollectPresenter is added to collectList, which is sorted
 * newest-collected first and then copied into a new displayList with a header entry of type 1
 * placed before each entry. Adapter positions index displayList, so the click handler reads from
 * it. Resuming, pulling to refresh and loading more all go through loadCollects with a page size
 * of 10 and the current pageIndex.
 */
package com.evdanix.community.ui.replay.collect.view;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.community.R;
import com.evdanix.community.entity.CollectBean;
import com.evdanix.community.ui.replay.adapter.MyCollectionAdapter;
import com.evdanix.community.utils.BaseRecyclerAdapter;
import com.evdanix.community.utils.CommunityNavigator;
import com.evdanix.tool_core.base.DFragment;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.ToastUtils2;
import com.evdanix.tool_core.net.BaseModel;
import app.util2.NetworkUtils2;
import com.evdanix.tool_core.view.ProgressFrameLayout;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.media.ClassIdsHelper;
import app.media.StatusErrorHandler;
import app.media.TaskChain;

import app.collect3.CollectCallback;

import community.collect.CollectPresenter;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

@NBSInstrumented
public class CollectFragment extends DFragment implements CollectCallback {

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private ProgressFrameLayout progressLayout;
    private MyCollectionAdapter adapter;
    /**
     * The raw beans gathered from every page loaded so far. A refresh clears this list, while
     * displayList is rebuilt from it on each success.
     */
    private List<CollectBean> collectList = new ArrayList<>();
    private List<CollectBean> displayList = new ArrayList<>();
    private CollectPresenter presenter;
    private long uid = 0;
    private int userType = 0;
    /**
     * A 1-based page number. Each non-empty page raises it by one, so load-more asks for the next
     * page and the error retry repeats the last one asked for.
     */
    private int pageIndex = 1;
    private List<String> filterList;


    public CollectFragment() {

    }

    /**
     * Each resume starts over from page 1 with an empty list. This needs the adapter and presenter
     * that the init methods create, or the calls here would hit null.
     */
    @Override
    public void onResume() {
        super.onResume();
        pageIndex = 1;
        collectList.clear();
        adapter.setItems(collectList);
        presenter.loadCollects(pageIndex, 10, uid, userType);
    }

    @Override
    public void findView(View root, Bundle savedInstanceState) {
        refreshLayout = (SmartRefreshLayout) FBIF(R.id.srl);
        recyclerView = (RecyclerView) FBIF(R.id.rv_mycollect);
        progressLayout = (ProgressFrameLayout) FBIF(R.id.progressFrameLayout);
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.community_fragment_collect;
    }

    @Override
    public void initDataAfterView() {
        adapter = new MyCollectionAdapter(getContext(), userType);
        recyclerView.setLayoutManager(new LinearLayoutManager(AppContextHolder.getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        filterList = Arrays.asList(ClassIdsHelper.getNormalClassIds().split(","));
    }

    @Override
    public void initDataBeforeView() {
        presenter = new CollectPresenter(this);
        // The uid and user type come from the fragment arguments under the keys "uid" and "ut",
        // and both default to 0. A user type of 0 makes taps run the status checks below.
        uid = getArguments().getLong("uid", 0L);
        userType = getArguments().getInt("ut", 0);
        filterList = Arrays.asList(ClassIdsHelper.getNormalClassIds().split(","));
    }

    @Override
    public void initListener() {

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(View itemView, int position) {
                if (!NetworkUtils2.isConnected()) {
                    ToastUtils2.showCenterSequence(getString(R.string.community_nonetstr));
                    return;
                }
                // The position refers to displayList, which includes the header rows. Header
                // entries (type 1) ignore taps, and deleted posts only show a toast.
                CollectBean collectBean = displayList.get(position);
                if (displayList.get(position).getType() == 1) {
                    return;
                }
                if (displayList.get(position).getDelType() == 1) {
                    ToastUtils2.showCenterSequence("帖子已删除");
                    return;
                }

                if (userType == 0) {
                    // For user type 0 the post must pass the class, flag, community, class-id and
                    // post checks before it opens. Long.parseLong needs classId to hold a decimal
                    // number.
                    new TaskChain.Builder().addClassCheck(Long.parseLong(collectBean.getClassId())).addFlagCheck(collectBean.getBbsStatus())
                            .addCommunityCheck(collectBean.getCloseDate(), collectBean.getBbsId().toString())
                            .addClassIdCheck(String.valueOf(collectBean.getClassId()))
                            .addBbsCheck(collectBean.getId(), uid, userType)
                            .build()
                            .start(new StatusErrorHandler(new StatusErrorHandler.OkCallback() {
                                @Override
                                public void onResult(int status) {
                                    // Status 0 means every check passed. Any other status starts a
                                    // refresh, which reloads the list from page 1.
                                    if (status == 0) {
                                        CommunityNavigator.getInstance().openPasteDetailWithBbsId(AppContextHolder.getContext(), displayList.get(position).getId(), collectBean.getBbsId().toString());
                                    } else {
                                        refreshLayout.autoRefresh();
                                    }
                                }
                            }));
                } else {
                    CommunityNavigator.getInstance().openPasteDetailWithBbsId(AppContextHolder.getContext(), displayList.get(position).getId(), collectBean.getBbsId().toString());
                }
            }
        });
    }

    @Override
    public void initView(View root, Bundle savedInstanceState) {

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resets paging and clears the stored beans before reloading. The adapter keeps
                // its old displayList until the reply comes in and onCollectSuccess replaces it.
                pageIndex = 1;
                collectList.clear();
                // The library's delay argument makes the refresh indicator close 2000 ms later,
                // whether or not the request has finished by then.
                CollectFragment.this.refreshLayout.finishRefresh(2000);
                presenter.loadCollects(pageIndex, 10, uid, userType);

            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                CollectFragment.this.refreshLayout.finishLoadMore(2000);
                // pageIndex already points past the last page that loaded, so this asks for the
                // next one.
                presenter.loadCollects(pageIndex, 10, uid, userType);
            }
        });

    }

    @Override
    public void onCollectSuccess(List<CollectBean> collectBeans) {
        // A null or empty page changes nothing except on page 1, where it shows the empty state.
        if (collectBeans != null && collectBeans.size() > 0) {
            collectList.addAll(collectBeans);
            displayList = new ArrayList<>();
            // Sorts all accumulated beans by collectTime in descending order, so a bean collected
            // at 2000 comes before one collected at 1000. Equal times compare as 0 and keep their
            // relative order.
            Collections.sort(collectList, new Comparator<CollectBean>() {
                @Override
                public int compare(CollectBean o1, CollectBean o2) {
                    long ct1 = o1.getCollectTime();
                    long ct2 = o2.getCollectTime();
                    if (ct2 > ct1) {
                        return 1;
                    } else if (ct2 == ct1) {
                        return 0;
                    } else {
                        return -1;
                    }
                }
            });
            progressLayout.showContent();
            // Before each bean, a copy marked type 1 is added as its header unless displayList
            // already holds an entry equal to the bean. CollectBean.equals decides what counts as
            // equal. The bean itself is then set to type 0 and added after its header.
            for (CollectBean collectBean : collectList) {
                boolean flag = false;
                for (CollectBean displayBean : displayList) {
                    if (collectBean.equals(displayBean)) {
                        flag = true;
                    }
                }
                if (!flag) {
                    CollectBean date = new CollectBean(collectBean);
                    date.setType(1);
                    displayList.add(date);
                }
                collectBean.setType(0);
                displayList.add(collectBean);
            }

            pageIndex++;
            adapter.setItems(displayList);
        } else {
            // A later empty page leaves the list as it is, and pageIndex stays unchanged.
            if (pageIndex == 1) {
                progressLayout.showEmpty("暂无收藏内容");
            }
        }

    }

    @Override
    public void onError(Throwable error) {
        // The retry button repeats the request for the current pageIndex.
        progressLayout.showError(v -> presenter.loadCollects(pageIndex, 10, uid, userType));
    }

    @Override
    public void onException(BaseModel baseModel) {
        progressLayout.showError(v -> presenter.loadCollects(pageIndex, 10, uid, userType));
    }

    @Override
    public void onClick(View v) {

    }
}
