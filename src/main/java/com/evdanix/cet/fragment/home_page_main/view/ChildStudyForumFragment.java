/*
 * Forum child of the home page, showing a horizontal row of label chips above a short topic list.
 * onCreateView finds the views, and onActivityCreated configures both lists, tells a
 * MainPageFragment parent whether cached home data exists and starts the presenter. The presenter
 * then calls back showSearchResults with labels and showEmpty when loading ends. From whether
 * either list holds items, showEmpty decides both the parent notice and whether the whole section
 * is shown. onDestroyView tears down the presenter, the topic list and the label adapter, so a
 * recreated view starts fresh.
 */
package com.evdanix.cet.fragment.home_page_main.view;

import app.util.DensityUtils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ui.view.ForumListView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evdanix.cet.R;
import com.evdanix.duiba.base_core.click.OnItemClickListenerNoDouble;
import com.evdanix.duiba.base_core.divider.SpacesItemDecoration;
import com.evdanix.duiba.luntan.label.entity.LabelLunTanHomeSearch;
import com.evdanix.duiba.luntan.label.view.FiltrateLabelAdapter;
import com.evdanix.duiba.luntan.topiclist.view.FiltrateSearchResultActivity;
import com.evdanix.duiba.luntan.topiclist.view.ForumListRV;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import luntan.topiclist.AppConfig;

import java.util.ArrayList;
import java.util.List;

import home.feed.HomeCacheChecker;

import app.presenter2.LabelPresenter;
import app.presenter2.LabelView;

@NBSInstrumented
public class ChildStudyForumFragment extends MainPageFragmentChildBase implements ForumListView {
    ForumListRV topicListView;
    RecyclerView labelListView;
    View rootLayout;
    /**
     * Built with the fragment itself, before any view exists, so it must not call back into the
     * views until onCreateView has run.
     */
    LabelView presenter = new LabelPresenter(this);
    /**
     * Created by the first non-empty showSearchResults and reset to null in onDestroyView.
     */
    FiltrateLabelAdapter labelAdapter = null;

    /**
     * True if either list has at least one item; the label list is checked first, then the topic
     * list, and an unset adapter counts as empty.
     */
    private boolean hasData() {
        RecyclerView.Adapter labelListAdapter = getLabelListView().getAdapter();

        if (labelListAdapter != null && labelListAdapter.getItemCount() > 0) {
            return true;
        }

        RecyclerView.Adapter topicList = getForumList().getAdapter();

        return topicList != null && topicList.getItemCount() > 0;
    }

    private void setupLabelList() {
        // Nested scrolling is disabled for both lists (the topic list in onActivityCreated), so
        // neither takes part in nested scrolling with the page around it.
        getLabelListView().setNestedScrollingEnabled(false);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        // Items are spaced by 5dp converted to pixels, with 0 passed as the second spacing
        // argument.
        SpacesItemDecoration itemDecoration = new SpacesItemDecoration(DensityUtils.dp2px(getContext(), 5.0F), 0);
        getLabelListView().setLayoutManager(mLayoutManager);
        getLabelListView().setItemAnimator(new DefaultItemAnimator());
        getLabelListView().addItemDecoration(itemDecoration);
    }

    public RecyclerView getLabelListView() {
        return labelListView;
    }

    @Override
    public void showSearchResults(List<LabelLunTanHomeSearch> labels) {
        // Null or empty input clears any existing adapter data and hides the row, so labels from
        // an earlier load are not left behind.
        if (labels == null || labels.isEmpty()) {
            if (labelAdapter != null) {
                labelAdapter.replaceData(new ArrayList<LabelLunTanHomeSearch>());
            }
            getLabelListView().setVisibility(View.GONE);
            return;
        }

        getLabelListView().setVisibility(View.VISIBLE);

        // The adapter and its click listener are set up once; later results only replace the data,
        // and the same adapter stays attached.
        if (labelAdapter == null) {
            labelAdapter = new FiltrateLabelAdapter(labels);

            getLabelListView().setAdapter(labelAdapter);

            labelAdapter.setOnItemClickListener(new OnItemClickListenerNoDouble() {
                @Override
                public void itemClickListenerNoDoubleClick(BaseQuickAdapter adapter, View view, int position) {
                    // Reads the item from the adapter's current data, so a click after replaceData
                    // uses the new list; the item's type, value and showLabel become the label id,
                    // tag name and shown name of the search.
                    LabelLunTanHomeSearch lunTanHomeSearch = (LabelLunTanHomeSearch) adapter.getData().get(position);

                    long labelId = lunTanHomeSearch.getType();
                    String tagName = lunTanHomeSearch.getValue();
                    String showName = lunTanHomeSearch.getShowLabel();

                    FiltrateSearchResultActivity.Navigator.startWithSearchValue(ChildStudyForumFragment.this.getActivity(),
                            AppConfig.homeSearch,
                            labelId,
                            tagName,
                            showName);
                }
            });

        } else {
            labelAdapter.replaceData(labels);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupLabelList();
        getForumList().setNestedScrollingEnabled(false);

        // Whether a cache exists is passed to the parent as the showMessage flag before loading
        // starts.
        boolean hasCache = new HomeCacheChecker().hasCachedHomeData();
        Fragment parent = getParentFragment();

        if (parent instanceof MainPageFragment) {
            ((MainPageFragment) parent).showMessage(ChildStudyForumFragment.class.getName(), hasCache);
        }

        presenter.start();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.evdanix.cet.fragment.home_page_main.view.ChildStudyForumFragment", container);
        View rootView = inflater.inflate(R.layout.fragment_main_page_child_study_forum, container, false);
        labelListView = rootView.findViewById(R.id.main_page_study_forum_label_list_rv);
        topicListView = rootView.findViewById(R.id.main_page_study_forum_top3_topic_list_rv);
        rootLayout = rootView.findViewById(R.id.main_page_study_forum_root_layout);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.evdanix.cet.fragment.home_page_main.view.ChildStudyForumFragment");
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The presenter is destroyed before the views go away; clearing labelAdapter makes the
        // next non-empty showSearchResults create a new adapter and attach it to the recreated
        // RecyclerView.
        presenter.destroy();
        topicListView.release();
        labelAdapter = null;
        super.onDestroyView();
    }

    @Override
    public ForumListRV getForumList() {
        return topicListView;
    }

    @Override
    public void refreshData() {
        // Reloads through the same presenter start used in onActivityCreated.
        presenter.start();
    }

    @Override
    public void showEmpty() {
        Fragment parent = getParentFragment();

        // With a missing or detached parent the result is dropped and the section visibility is
        // left as it is.
        if (parent == null || parent.isDetached()) return;

        // E.g. no labels but three topics gives hasData true: the parent gets showNotice(name,
        // true) and the section stays visible.
        boolean hasData = hasData();

        if (parent instanceof MainPageFragment) {
            ((MainPageFragment) parent).showNotice(ChildStudyForumFragment.class.getName(), hasData);
        }

        if (hasData) {
            rootLayout.setVisibility(View.VISIBLE);
        } else {
            rootLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void init() {

    }

    @Override
    public void onCreate(Bundle bundle) {
        // Each lifecycle override below wraps super in NBS begin and end tracing calls, keyed by
        // the runtime class name.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(bundle);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.evdanix.cet.fragment.home_page_main.view.ChildStudyForumFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.evdanix.cet.fragment.home_page_main.view.ChildStudyForumFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(),
                "com.evdanix.cet.fragment.home_page_main.view.ChildStudyForumFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.evdanix.cet.fragment.home_page_main.view.ChildStudyForumFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
