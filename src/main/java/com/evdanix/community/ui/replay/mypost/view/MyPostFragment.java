/*
 * Shows one of two paged lists for a user, chosen by the "type" argument. Type 1 or 3 gives the
 * user's posts through MyPostAdapter, sorted with sortType 1 or 0. Any other type gives
 * same-question entries through SameQuestionAdapter. Paging uses lastId as a cursor: 0 asks for
 * the first page, and after each non-empty page it holds the id of that page's last bean.
 * showPosts and showSameQuestions put a header entry before each bean and hand the grown list to
 * the adapter, so adapter positions index postList or sameQuestionList directly. Taps run status
 * checks for user type 0 and then open the post detail.
 */
package com.evdanix.community.ui.replay.mypost.view;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.community.R;
import com.evdanix.community.entity.MyPostBean;
import com.evdanix.community.entity.MySameQuestionBean;
import com.evdanix.community.ui.replay.adapter.MyPostAdapter;
import com.evdanix.community.ui.replay.adapter.SameQuestionAdapter;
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
import java.util.List;

import app.media.ClassIdsHelper;
import app.media.StatusErrorHandler;
import app.media.TaskChain;

import community.mypost2.MyPostView;

import mine.MyPostPresenter;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

@NBSInstrumented
public class MyPostFragment extends DFragment implements MyPostView {

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private ProgressFrameLayout progressLayout;
    private List<MyPostBean> postList = new ArrayList<>();
    private List<MySameQuestionBean> sameQuestionList = new ArrayList<>();
    private MyPostAdapter postAdapter;
    private SameQuestionAdapter sameQuestionAdapter;
    private MyPostPresenter presenter;
    private long uid = 0L;
    private int userType = 0;
    /**
     * The value read from the "type" argument. 1 and 3 select the post list, and any other value
     * selects the same-question list. Only one of the two adapters is ever created.
     */
    private int listType = 0;
    private int sortType = 0;
    /**
     * The paging cursor sent to the presenter. Both list kinds share it, since a fragment only
     * shows one of them.
     */
    private long lastId = 0L;
    /**
     * Set by load-more and cleared by refresh. showPosts reads it to tell an empty first page,
     * which shows the empty state, from the end of the list.
     */
    private boolean loadingMore = false;
    private List<String> filterList;

    public MyPostFragment() {
    }


    @Override
    public void findView(View root, Bundle savedInstanceState) {
        refreshLayout = (SmartRefreshLayout) FBIF(R.id.srl);
        recyclerView = (RecyclerView) FBIF(R.id.rv_mypost);
        progressLayout = (ProgressFrameLayout) FBIF(R.id.progressFrameLayout);
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.community_fragment_mypost;
    }

    @Override
    public void initDataAfterView() {
        // The post adapter gets listType as its mode. The same-question adapter gets userType as
        // its mode, so its red dots appear only for user type 0.
        if (listType == 1) {
            postAdapter = new MyPostAdapter(getContext(), 1, userType);

        } else if (listType == 3) {
            postAdapter = new MyPostAdapter(getContext(), 3, userType);
        } else {
            sameQuestionAdapter = new SameQuestionAdapter(getContext(), userType);

        }
        recyclerView.setLayoutManager(new LinearLayoutManager(AppContextHolder.getContext(), RecyclerView.VERTICAL, false));
        if (listType == 1 || listType == 3) {
            recyclerView.setAdapter(postAdapter);
        } else {
            recyclerView.setAdapter(sameQuestionAdapter);
        }

        // The first page always starts from cursor 0 with a page size of 10.
        if (listType == 1 || listType == 3) {
            presenter.loadMyPosts(0L, 10, uid, userType, sortType);
        } else {
            presenter.loadSameQuestions(0L, uid, 10);
        }
    }

    @Override
    public void initDataBeforeView() {
        presenter = new MyPostPresenter(this);
        uid = getArguments().getLong("uid", 0L);
        userType = getArguments().getInt("ut", 0);
        listType = getArguments().getInt("type", 0);
        // Type 1 asks for posts with sortType 1 and type 3 with sortType 0. Other types leave
        // sortType at 0, which only the post request uses.
        if (listType == 1) {
            sortType = 1;
        } else if (listType == 3) {
            sortType = 0;
        }
        filterList = Arrays.asList(ClassIdsHelper.getNormalClassIds().split(","));
    }

    @Override
    public void initListener() {
        // Only the adapter created in initDataAfterView gets a listener, so the null checks skip
        // the unused one.
        if (listType == 1 || listType == 3) {
            if (postAdapter != null) {
                postAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener2() {
                    @Override
                    public void onItemClick(View itemView, int position) {
                        if (!NetworkUtils2.isConnected()) {
                            ToastUtils2.showCenterSequence(getString(R.string.community_nonetstr));
                            return;
                        }

                        // The position indexes postList, which includes the header entries; the
                        // bound keeps a stale position from reading past the end.
                        if (position >= postList.size()) {
                            return;
                        }
                        MyPostBean myPostBean = postList.get(position);
                        // Header entries (type 1) ignore taps, and posts with delType 1 only show
                        // a toast.
                        if (postList.get(position).getType() == 1) {
                            return;
                        }

                        if (postList.get(position).getDelType() == 1) {
                            ToastUtils2.showCenterSequence("帖子已删除");
                            return;
                        }
                        // For user type 0 the post must pass the class, flag, community, class-id
                        // and post checks before it opens. Other user types skip them and open it
                        // straight away.
                        if (userType == 0) {
                            new TaskChain.Builder().addClassCheck(myPostBean.getClassId()).addFlagCheck(myPostBean.getBbsStatus())
                                    .addCommunityCheck(myPostBean.getCloseDate(), String.valueOf(myPostBean.getBbsId()))
                                    .addClassIdCheck(String.valueOf(myPostBean.getClassId()))
                                    .addBbsCheck(myPostBean.getId(), uid, userType).build()
                                    .start(new StatusErrorHandler(new StatusErrorHandler.OkCallback() {
                                        @Override
                                        public void onResult(int status) {
                                            if (status == 0) {
                                                // The bound is checked again because postList may
                                                // have changed by the time the callback runs, for
                                                // example after a refresh cleared it.
                                                if (position < postList.size()) {
                                                    // Clearing the read status and rebinding the row
                                                    // updates its unread state before the detail opens.
                                                    // A non-zero status starts a refresh instead.
                                                    postList.get(position).setAnsReadStatus(null);
                                                    postAdapter.notifyItemChanged(position);
                                                    CommunityNavigator.getInstance().openPasteDetailWithBbsId(AppContextHolder.getContext(), postList.get(position).getId(), String.valueOf(myPostBean.getBbsId()));
                                                }
                                            } else {
                                                refreshLayout.autoRefresh();
                                            }
                                        }
                                    }));
                        } else {
                            postList.get(position).setAnsReadStatus(null);
                            postAdapter.notifyItemChanged(position);
                            CommunityNavigator.getInstance().openPasteDetailWithBbsId(AppContextHolder.getContext(), postList.get(position).getId(), String.valueOf(myPostBean.getBbsId()));
                        }
                    }
                });
            }
        } else {
            if (sameQuestionAdapter != null) {
                sameQuestionAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener2() {
                    @Override
                    public void onItemClick(View itemView, int position) {
                        // As in the post branch, this guard keeps the list access in range.
                        if (position >= sameQuestionList.size()) {
                            return;
                        }
                        MySameQuestionBean mySameQuestionBean = sameQuestionList.get(position);
                        // Same-question headers are marked by adapterType rather than type,
                        // matching how showSameQuestions builds them.
                        if (sameQuestionList.get(position).getAdapterType() == 1) {
                            return;
                        }

                        if (sameQuestionList.get(position).getDelType() == 1) {
                            ToastUtils2.showCenterSequence("帖子已删除");
                            return;
                        }
                        if (userType == 0) {
                            // Long.parseLong needs the bean's classId string to hold a decimal
                            // number.
                            new TaskChain.Builder()
                                    .addClassCheck(Long.parseLong(mySameQuestionBean.getClassId()))
                                    .addFlagCheck(mySameQuestionBean.getBbsStatus())
                                    .addClassIdCheck(String.valueOf(mySameQuestionBean.getClassId()))
                                    .addCommunityCheck(mySameQuestionBean.getCloseDate(), String.valueOf(mySameQuestionBean.getBbsId()))
                                    .addBbsCheck(mySameQuestionBean.getId(), uid, userType).build()
                                    .start(new StatusErrorHandler(new StatusErrorHandler.OkCallback() {
                                        @Override
                                        public void onResult(int status) {
                                            if (status == 0) {
                                                if (position < sameQuestionList.size()) {
                                                    // With ansReadStatus cleared, SameQuestionAdapter
                                                    // hides this row's red dot when notifyItemChanged
                                                    // rebinds it.
                                                    sameQuestionList.get(position).setAnsReadStatus(null);
                                                    sameQuestionAdapter.notifyItemChanged(position);
                                                    CommunityNavigator.getInstance().openPasteDetailWithBbsId(AppContextHolder.getContext(), sameQuestionList.get(position).getId(), String.valueOf(mySameQuestionBean.getBbsId()));
                                                }
                                            } else {
                                                refreshLayout.autoRefresh();
                                            }
                                        }
                                    }));
                        } else {
                            sameQuestionList.get(position).setAnsReadStatus(null);
                            sameQuestionAdapter.notifyItemChanged(position);
                            CommunityNavigator.getInstance().openPasteDetailWithBbsId(AppContextHolder.getContext(), sameQuestionList.get(position).getId(), String.valueOf(mySameQuestionBean.getBbsId()));
                        }
                    }
                });
            }

        }
    }

    @Override
    public void initView(View root, Bundle savedInstanceState) {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Both lists are cleared and the first page is loaded again from cursor 0. lastId
                // itself is left unchanged until a reply arrives.
                loadingMore = false;
                postList.clear();
                sameQuestionList.clear();
                // The refresh indicator closes after 2000 ms whether or not the request has
                // finished.
                MyPostFragment.this.refreshLayout.finishRefresh(2000);
                if (listType == 1 || listType == 3) {
                    presenter.loadMyPosts(0L, 10, uid, userType, sortType);
                } else {
                    presenter.loadSameQuestions(0L, uid, 10);
                }

            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // lastId holds the id of the last bean received, so the next request continues
                // after it.
                loadingMore = true;
                if (listType == 1 || listType == 3) {
                    MyPostFragment.this.refreshLayout.finishLoadMore(2000);
                    presenter.loadMyPosts(lastId, 10, uid, userType, sortType);
                } else {
                    MyPostFragment.this.refreshLayout.finishLoadMore(2000);
                    presenter.loadSameQuestions(lastId, uid, 10);
                }
            }
        });
    }

    @Override
    public void showSameQuestions(List<MySameQuestionBean> sameQuestionBeans) {
        // A null or empty reply shows the empty state only while lastId is still 0, meaning no
        // page has arrived yet.
        if (sameQuestionBeans != null && sameQuestionBeans.size() > 0) {
            progressLayout.showContent();
            for (MySameQuestionBean mySameQuestionBean : sameQuestionBeans) {
                boolean flag = false;
                // Each same-question bean is compared against sameQuestionList to decide whether
                // a header is needed.
                for (MySameQuestionBean questionBean : sameQuestionList) {
                    if (mySameQuestionBean.equals(questionBean)) {
                        flag = true;
                    }
                }
                if (!flag) {
                    // The header bean carries only the createTime of the entry that follows it,
                    // which is all the date row reads.
                    MySameQuestionBean date = new MySameQuestionBean();
                    date.setCreateTime(mySameQuestionBean.getCreateTime());
                    date.setAdapterType(1);
                    sameQuestionList.add(date);
                }
                mySameQuestionBean.setAdapterType(0);
                sameQuestionList.add(mySameQuestionBean);
            }

            // The cursor moves to the id of the last bean in this reply, not the last header added
            // to the list.
            lastId = sameQuestionBeans.get(sameQuestionBeans.size() - 1).getId();
            sameQuestionAdapter.setItems(sameQuestionList);
        } else {
            if (lastId == 0L) {
                progressLayout.showEmpty("暂无答疑信息");
            }
        }
    }

    @Override
    public void showPosts(List<MyPostBean> myPostBeans) {

        // Works like showSameQuestions, except that a header is copied from the whole bean and the
        // header flag is kept in type rather than adapterType.
        if (myPostBeans != null && myPostBeans.size() > 0) {
            progressLayout.showContent();
            for (MyPostBean myPostBean : myPostBeans) {
                boolean flag = false;
                for (MyPostBean postBean : postList) {
                    if (myPostBean.equals(postBean)) {
                        flag = true;
                    }
                }
                if (!flag) {
                    MyPostBean date = new MyPostBean(myPostBean);
                    date.setType(1);
                    // Both the header and the bean are dropped when topicContent is null. Such a
                    // bean still counts when lastId is taken from the reply.
                    if (date.getTopicContent() != null)
                        postList.add(date);
                }
                myPostBean.setType(0);
                if (myPostBean.getTopicContent() != null)
                    postList.add(myPostBean);
            }
            lastId = myPostBeans.get(myPostBeans.size() - 1).getId();
            postAdapter.setItems(postList);
        } else {
            // An empty reply from refresh or the first load resets the cursor to 0 and shows the
            // empty state. An empty load-more reply leaves the list unchanged.
            if (!loadingMore) {
                lastId = 0L;
                progressLayout.showEmpty("暂无答疑信息");
            }
        }
    }


    @Override
    public void onFailure(Throwable error) {
        // This retry and the one in showModelError reload same-question entries from the current
        // cursor.
        progressLayout.showError(v -> presenter.loadSameQuestions(lastId, uid, 10));
    }

    @Override
    public void showModelError(BaseModel model) {
        progressLayout.showError(v -> presenter.loadSameQuestions(lastId, uid, 10));
    }

    @Override
    public void onError(Throwable error) {
        // This retry and the one in onException reload posts from the current cursor with the same
        // sortType.
        progressLayout.showError(v -> presenter.loadMyPosts(lastId, 10, uid, userType, sortType));
    }

    @Override
    public void onException(BaseModel baseModel) {
        progressLayout.showError(v -> presenter.loadMyPosts(lastId, 10, uid, userType, sortType));
    }

    @Override
    public void onClick(View v) {

    }
}
