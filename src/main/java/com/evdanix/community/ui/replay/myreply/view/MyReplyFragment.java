/*
 * Shows the signed-in user's own replies as a paginated, pull-to-refresh list, fed by
 * MyReplyPresenter through the MyReplyView callbacks. initDataBeforeView creates the presenter and
 * reads "uid", "ut" and the configured class ids; initDataAfterView builds the adapter and loads
 * page one with cursor 0; initListener then adds click handling. showReplies appends each page to
 * the shared replies list with header rows and moves lastId, which load-more and error retry send
 * back to the presenter, while refresh clears both the list and the cursor.
 */
package com.evdanix.community.ui.replay.myreply.view;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.community.reply2.MyReplyView;
import app.media.ClassIdsHelper;
import app.media.StatusErrorHandler;
import app.media.TaskChain;
import app.myreply.MyReplyPresenter;

import com.evdanix.community.R;
import com.evdanix.community.entity.MyReplyBean;
import com.evdanix.community.ui.replay.adapter.MyReplyAdapter;
import com.evdanix.community.utils.BaseRecyclerAdapter;
import com.evdanix.community.utils.CommunityNavigator;
import com.evdanix.tool_core.base.DFragment;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.ToastUtil2;
import com.evdanix.tool_core.net.BaseModel;
import app.util2.NetworkUtils2;
import com.evdanix.tool_core.view.ProgressFrameLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 描述：我的回复
 */
@NBSInstrumented
public class MyReplyFragment extends DFragment implements MyReplyView {

    /**
     * Filled in findView from community_fragment_myreply before any other setup uses it.
     */
    private RecyclerView recyclerView;
    /**
     * Built with userType in initDataAfterView and always handed the replies list itself, so click
     * positions and adapter rows stay aligned.
     */
    private MyReplyAdapter adapter;
    /**
     * Besides the pull gesture, a failed TaskChain check calls autoRefresh on it to reload from
     * page one.
     */
    private SmartRefreshLayout refreshLayout;
    //状态view
    private ProgressFrameLayout progressLayout;
    /**
     * Needs to exist before initDataAfterView, which calls loadMyReplies right after building the
     * adapter.
     */
    private MyReplyPresenter presenter;
    //回复列表
    private List<MyReplyBean> replies = new ArrayList<>();
    //当前用户ID
    private long uid = 0;
    //用户身份
    private int userType = 0;
    //配置的课程分类id集合
    private List<String> configItems;
    /**
     * Cursor for the next page; 0 means nothing has loaded since the last refresh, which
     * showReplies uses to choose the empty state.
     */
    private long lastId = 0;


    public MyReplyFragment() {
    }



    /**
     * Merges one page into this.replies. For each incoming reply the whole list is scanned for an
     * equal row; if none matches, a type-1 copy goes in first as a header, then the reply with
     * type 0. Example: page [A, B] on an empty list, with B equal to A, yields [header(A), A, B];
     * with B matching nothing it yields [header(A), A, header(B), B].
     */
    @Override
    public void showReplies(List<MyReplyBean> replies) {
        // When lastId is 0 the empty state is shown and the adapter gets the list, which a refresh
        // has just cleared, so old rows disappear; an empty later page returns without touching
        // the screen.
        if (replies == null || replies.size() <= 0) {
            if (lastId == 0) {
                progressLayout.showEmpty("暂无回复信息");
                adapter.setItems(this.replies);
            }
            return;
        }
        progressLayout.showContent();
        for (MyReplyBean reply : replies) {
            // Becomes true when any listed row equals this reply, so its group already has a
            // header.
            boolean isHeaderPresent = false;
            for (MyReplyBean replyItem : this.replies) {
                if (reply.equals(replyItem)) {
                    isHeaderPresent = true;
                }
            }
            if (!isHeaderPresent) {
                // The copy keeps the reply's data; type 1 makes the click handler skip it.
                MyReplyBean myReplyHeaderHolder = new MyReplyBean(reply);
                myReplyHeaderHolder.setType(1);
                this.replies.add(myReplyHeaderHolder);
            }
            reply.setType(0);
            this.replies.add(reply);
        }
        if (replies.size() > 0) {//如果数据大于零加载更多传递后一个回复的ID
            // A page whose last reply has id 880 makes the next load-more request
            // loadMyReplies(880, uid, 10, userType).
            lastId = replies.get(replies.size() - 1).getId();
        }
        // The full list is passed again, not just the new page.
        adapter.setItems(this.replies);
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        recyclerView = FBIF(R.id.rv_myreply);
        refreshLayout = FBIF(R.id.smartrl);
        progressLayout = FBIF(R.id.progressFrameLayout);
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.community_fragment_myreply;
    }

    @Override
    public void initDataAfterView() {
        // Must follow initDataBeforeView, otherwise userType is still the default 0.
        adapter = new MyReplyAdapter(getContext(), userType);
        recyclerView.setLayoutManager(new LinearLayoutManager(AppContextHolder.getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // First page, cursor 0, 10 replies.
        presenter.loadMyReplies( 0, uid, 10, userType);
    }

    @Override
    public void initDataBeforeView() {
        presenter = new MyReplyPresenter(this);
        // Defaults are 0 for a missing key, but the fragment must carry an arguments bundle
        // because getArguments() is used without a null check.
        uid = getArguments().getLong("uid", 0);
        userType = getArguments().getInt("ut", 0);
        String classIds = ClassIdsHelper.getNormalClassIds();
        // Splits on commas into a fixed-size list, for example "5,7" into ["5", "7"].
        String[] s = classIds.split(",");
        configItems = Arrays.asList(s);
    }


    @Override
    public void initListener() {
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(View v, final int position) {
                // No network means no lookup or navigation, just a toast.
                if (!NetworkUtils2.isNetworkConnected()) {
                    ToastUtil2.showCenterSequence(getString(R.string.community_nonetstr));
                    return;
                }

                // Header rows do nothing when tapped.
                if (replies.get(position).getType() == 1) {
                    return;
                }
                final MyReplyBean reply = replies.get(position);
                // delType 1 marks a deleted post; a toast is shown and nothing opens.
                if (replies.get(position).getDelType() == 1) {
                    ToastUtil2.showCenterSequence("帖子已删除");
                    return;
                }
                // Only userType 0 is checked through TaskChain before the topic opens; other types
                // open it directly.
                if(userType == 0) {
                    // Long.parseLong needs getClassId() to be numeric, or it throws
                    // NumberFormatException.
                    new TaskChain.Builder()
                            .addClassCheck(Long.parseLong(reply.getClassId()))
                            .addFlagCheck(reply.getBbsStatus())
                            .addCommunityCheck(reply.getCloseDate(), String.valueOf(reply.getBbsId()))
                            .addClassIdCheck(String.valueOf(reply.getClassId()))
                            .addBbsCheck(reply.getId(), uid, userType)
                            .build().start(new StatusErrorHandler(new StatusErrorHandler.OkCallback() {
                        @Override
                        public void onResult(int error) {
                            // A nonzero error refreshes the list instead of navigating, so the row
                            // is reloaded from the server.
                            if(error != 0) {
                                refreshLayout.autoRefresh();
                            } else {
                                //我的回复的跳转
                                CommunityNavigator.getInstance().openPasteDetailWithBbsId(AppContextHolder.getContext(),
                                        replies.get(position).getTopicId(),
                                        String.valueOf(reply.getBbsId()));
                            }
                        }
                    }));
                } else {
                    //我的回复的跳转
                    CommunityNavigator.getInstance().openPasteDetail(AppContextHolder.getContext(),
                            replies.get(position).getTopicId());
                }
            }
        });

    }

    @Override
    public void initView(View v, Bundle savedInstanceState) {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh clears the list so that headers are rebuilt from scratch. lastId is
                // reset here, so the new first page is treated as page 0.
                replies.clear();
                lastId = 0;
                // The indicator closes after a 2000 ms delay, independent of when the response
                // arrives.
                refreshLayout.finishRefresh(2000);
                presenter.loadMyReplies(0,uid, 10, userType);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshLayout.finishLoadMore(2000);
                // Continues after the last reply already shown, 10 at a time.
                presenter.loadMyReplies(lastId, uid, 10, userType);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Instrumentation only; no click behaviour.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onError(Throwable e) {
        // Tapping the error view retries from lastId, which is 0 after a first-load or
        // post-refresh failure and otherwise the id of the last shown reply.
        progressLayout.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                presenter.loadMyReplies( lastId, uid, 10, userType);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void onException(BaseModel model) {
        // Same retry as onError, for failures reported as a BaseModel.
        progressLayout.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                presenter.loadMyReplies( lastId, uid, 10, userType);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }
}
