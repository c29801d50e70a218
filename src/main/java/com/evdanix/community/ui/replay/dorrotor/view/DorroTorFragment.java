/*
 * Shows a paginated, pull-to-refresh list of replies for the user whose id and type come from the
 * fragment arguments, fed by DorroTorPresenter and answered through the DorroTorCallback methods.
 * initDataBeforeView must run first to create the presenter and read "uid" and "ut";
 * initDataAfterView then builds the adapter and asks for the first page with cursor 0, and
 * initListener attaches click handling to that adapter. Each page lands in onDorroTorLoaded, which
 * appends it to the shared replies list with header rows and advances lastId, the cursor reused by
 * load-more and by error retry.
 */
package com.evdanix.community.ui.replay.dorrotor.view;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.media.ClassIdsHelper;
import app.media.StatusErrorHandler;
import app.media.TaskChain;
import app.reply.DorroTorPresenter;
import app.dorrotor.DorroTorCallback;

import com.evdanix.community.R;
import com.evdanix.community.ui.replay.adapter.DorroTorAdapter;
import com.evdanix.community.utils.BaseRecyclerAdapter;
import com.evdanix.community.utils.CommunityNavigator;
import com.evdanix.community.entity.DorroTorBean;
import com.evdanix.tool_core.base.DFragment;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.ToastUtil2;
import com.evdanix.tool_core.net.BaseModel;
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

@NBSInstrumented
public class DorroTorFragment extends DFragment implements DorroTorCallback {

    /**
     * Same layout as the "my replies" screen, but listing replies addressed to the user through
     * DorroTorCallback.
     */
    private RecyclerView recyclerView;
    /**
     * Built in initDataAfterView with userType; it is only ever given the replies list itself, so
     * click positions index the same rows the adapter shows.
     */
    private DorroTorAdapter adapter;
    /**
     * Its refresh and load-more listeners are set in initView; a failed TaskChain check also
     * triggers refresh through autoRefresh.
     */
    private SmartRefreshLayout refreshLayout;
    //异常view
    private ProgressFrameLayout progressLayout;
    /**
     * Created in initDataBeforeView with this fragment as the callback, so it exists before
     * initDataAfterView requests the first page.
     */
    private DorroTorPresenter presenter;
    //回复列表
    private List<DorroTorBean> replies = new ArrayList<>();
    //当前用户ID
    private long uid = 0;
    //用户身份
    private int userType = 0;
    //配置的课程分类id集合
    private List<String> configItems;
    /**
     * Id of the last reply of the latest non-empty page, 0 before any page arrives; passed as the
     * cursor for load-more and retry, and checked by onDorroTorLoaded to tell a first empty load
     * from an empty later page.
     */
    private long lastId = 0;


    public DorroTorFragment() {
    }



    /**
     * Appends one page to the accumulated list. Before each reply it scans the whole list for an
     * equal item, and if none is found a type-1 copy of the reply is added first as a header row.
     * Example: with an empty list and page [A, B], where B equals A, the list becomes [header(A),
     * A, B]; if B equals nothing already listed, it becomes [header(A), A, header(B), B].
     */
    @Override
    public void onDorroTorLoaded(List<DorroTorBean> replies) {
        // A null or empty page shows the empty state only while lastId is 0, that is, on the first
        // load; an empty load-more page leaves the current rows as they are.
        if (replies == null || replies.size() <= 0) {
            if (lastId == 0)
                progressLayout.showEmpty("暂无回复信息");
        } else {
            progressLayout.showContent();
            for (DorroTorBean reply : replies) {
                // Set when any row already in this.replies equals the incoming reply, which means
                // its group already has a header.
                boolean isHeaderPresent = false;
                for (DorroTorBean replyItem : this.replies) {
                    if (reply.equals(replyItem)) {
                        isHeaderPresent = true;
                    }
                }
                if (!isHeaderPresent) {
                    // The copy carries type 1, which the click handler treats as a header and
                    // ignores.
                    DorroTorBean headerReply = new DorroTorBean(reply);
                    headerReply.setType(1);
                    this.replies.add(headerReply);
                }
                reply.setType(0);
                this.replies.add(reply);
            }

            if (replies.size() > 0) {
                // The last reply's id becomes the cursor: a page ending with id 1234 makes the
                // next load-more call loadDorroTor(1234, uid, 10, userType).
                lastId = replies.get(replies.size() - 1).getId();
            }
            // The whole accumulated list is passed each time, not just the new page.
            adapter.setItems(this.replies);
        }
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        // These ids must exist in community_fragment_dorrotor, the layout returned by
        // getCreateViewLayoutId.
        recyclerView = FBIF(R.id.rv_dorrotor);
        refreshLayout = FBIF(R.id.smartrl);
        progressLayout = FBIF(R.id.progressFrameLayout);
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.community_fragment_dorrotor;
    }

    @Override
    public void initDataAfterView() {
        // userType has to be read in initDataBeforeView before this runs, or the adapter is built
        // with the default 0.
        adapter = new DorroTorAdapter(getContext(), userType);
        recyclerView.setLayoutManager(new LinearLayoutManager(AppContextHolder.getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // First page: cursor 0 and page size 10.
        presenter.loadDorroTor( 0, uid, 10, userType);
        String classIds = ClassIdsHelper.getNormalClassIds();
        // The comma-separated ids become a fixed-size list, so "12,34" gives ["12", "34"].
        String[] s = classIds.split(",");
        configItems = Arrays.asList(s);
    }

    @Override
    public void initDataBeforeView() {
        presenter = new DorroTorPresenter(this);
        // Both values default to 0 when the key is missing; an arguments bundle is required
        // because getArguments() is dereferenced directly.
        uid = getArguments().getLong("uid", 0);
        userType = getArguments().getInt("ut", 0);
    }


    @Override
    public void initListener() {
        // adapter is created in initDataAfterView, so this must run after it.
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(View v, final int position) {
                // Header rows are not clickable.
                if (replies.get(position).getType() == 1) {
                    return;
                }
                // A delType of 1 stops navigation with a toast.
                if (replies.get(position).getDelType() == 1) {
                    ToastUtil2.showCenterSequence("答疑已过期");
                    return;
                }
                final DorroTorBean reply = replies.get(position);
                // userType 0 runs the TaskChain checks before opening the topic; any other value
                // opens it at once.
                if(userType == 0) {
                    // getClassId() must hold a numeric string, since Long.parseLong throws
                    // NumberFormatException otherwise.
                    new TaskChain.Builder()
                            .addClassCheck(Long.parseLong(reply.getClassId()))
                            .addFlagCheck(reply.getBbsStatus())
                            .addCommunityCheck(reply.getCloseDate(), String.valueOf(reply.getBbsId()))
                            .addClassIdCheck(String.valueOf(reply.getClassId()))
                            .addBbsCheck(reply.getId(), uid, userType)
                            .build().start(new StatusErrorHandler(new StatusErrorHandler.OkCallback() {
                        @Override
                        public void onResult(int error) {
                            // A nonzero error means a check failed, so the list is refreshed from
                            // the first page instead of opening the post.
                            if(error != 0) {
                                refreshLayout.autoRefresh();
                            } else {

                                //  回复我的跳转
                                CommunityNavigator.getInstance().openPasteDetailWithBbsId(AppContextHolder.getContext(), replies.get(position).getTopicId()
                                        , String.valueOf(reply.getBbsId()));
                            }
                        }
                    }));
                } else {
                    //  回复我的跳转
                    CommunityNavigator.getInstance().openPasteDetail(AppContextHolder.getContext(), replies.get(position).getTopicId());
                }
            }
        });

    }

    @Override
    public void initView(View v, Bundle savedInstanceState) {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clearing first lets onDorroTorLoaded rebuild headers from an empty list;
                // finishRefresh(2000) closes the indicator after a 2000 ms delay rather than
                // waiting for the response.
                replies.clear();
                refreshLayout.finishRefresh(2000);
                presenter.loadDorroTor( 0, uid, 10, userType);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshLayout.finishLoadMore(2000);
                // Requests the 10 replies after the last one shown.
                presenter.loadDorroTor( lastId, uid, 10, userType);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the instrumentation enter and exit calls run; there is no click action.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        NBSActionInstrumentation.onClickEventExit();
    }


    @Override
    public void onError(Throwable e) {
        // Retry reloads from the current lastId: after a first-load failure that is 0 and fetches
        // page one, after a load-more failure it fetches the page following the last shown reply.
        progressLayout.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                presenter.loadDorroTor( lastId, uid, 10, userType);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }
    @Override
    public void onException(BaseModel model) {
        // Same retry as onError, used when the response arrives as a BaseModel exception.
        progressLayout.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                presenter.loadDorroTor(lastId, uid, 10, userType);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

}
