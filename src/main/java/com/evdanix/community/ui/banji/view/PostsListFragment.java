/*
 * Shows a short list of topics for one board. initDataBeforeView reads the board id, user id and
 * user type from the arguments and creates the presenter. initView sets up the RecyclerView with a
 * CommunityListAdapter, and initDataAfterView asks the presenter for page 0 of size 3. The
 * presenter hands its result back through showTopics, which either fills the adapter or hides the
 * list and the bottom view. showTopics calls the adapter, so it needs initView to have run first.
 */
package com.evdanix.community.ui.banji.view;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.community.R;
import com.evdanix.community.entity.HomePageTopicsBean;
import com.evdanix.community.ui.base.adapter.CommunityListAdapter;
import com.evdanix.community.utils.BaseRecyclerAdapter;
import com.evdanix.community.utils.CommunityNavigator;
import com.evdanix.tool_core.base.DFragment;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import community.topics.CommunityTopicsPresenter;
import app.community.topics.HomePageTopicsView;
import app.helper.StringUtils2;

import java.util.List;

@NBSInstrumented
public class PostsListFragment extends DFragment implements HomePageTopicsView {

    private RecyclerView postsList;
    private LinearLayout bottomDriving;
    private CommunityListAdapter adapter;
    private int bbsId;
    /**
     * page and pageSize are only read, in initDataAfterView, so this fragment only ever asks for
     * the first three topics.
     */
    private int page=0;
    private int pageSize=3;
    private int userType;
    private int userId;
    private CommunityTopicsPresenter presenter;

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        postsList = FBIF(R.id.rc_post_list);
        bottomDriving = FBIF(R.id.view_bottom_driving);
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.community_fragment_banji_post;
    }

    @Override
    public void showTopics(List<HomePageTopicsBean> topics) {
        // A list that isNotEmpty rejects hides both the list and the bottom view, so an empty
        // board shows neither.
        if(StringUtils2.isNotEmpty(topics)) {
            bottomDriving.setVisibility(View.VISIBLE);
            postsList.setVisibility(View.VISIBLE);
            // The list and the bottom view are made visible again first, because an earlier empty
            // result may have set both to GONE.
            adapter.setItems(topics);
        }else {
            postsList.setVisibility(View.GONE);
            bottomDriving.setVisibility(View.GONE);
        }
    }

    @Override
    public void initDataAfterView() {
        presenter.loadTopics(page, pageSize, bbsId, userId, userType);
    }

    @Override
    public void initDataBeforeView() {
        // The keys are "bbsId", "uId" and "ut"; Bundle.getInt returns 0 for any key that is
        // absent.
        Bundle bundle =getArguments();
        bbsId = bundle.getInt("bbsId");
        userId=bundle.getInt("uId");
        userType=bundle.getInt("ut");
        // The presenter gets this fragment as its HomePageTopicsView, which is how results come
        // back to showTopics.
        presenter =new CommunityTopicsPresenter(getActivity(),this);

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        adapter = new CommunityListAdapter(getActivity());
        postsList.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        postsList.setLayoutManager(layoutManager);
        // Fixed size lets RecyclerView skip re-measuring itself when items change. Turning off
        // nested scrolling means the list does not take part in nested scrolling with its parents.
        postsList.setHasFixedSize(true);
        postsList.setNestedScrollingEnabled(false);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(View view, int position) {
                // Looks up the item at the clicked adapter position and opens the detail screen by
                // its id.
                CommunityNavigator.getInstance().openPasteDetail(getActivity(), adapter.getItem(position).getId());

            }
        });
    }

    @Override
    public void onClick(View v) {

    }
}
