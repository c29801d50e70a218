/*
 * Shows a non-scrolling list of recommended study items whose title and contents depend on type.
 * onCreateContentView reads type from the saved state or the arguments. onActivityCreated then
 * builds RecommendPresenter with that type before initView wires the adapter and starts it. The
 * presenter's showRecommendList makes the root visible and stores the items, and a row click turns
 * its position back into an item for openStudyLink. onSaveInstanceState writes type back, so a
 * recreated fragment keeps its list kind.
 */
package com.evdanix.cet.fragment.home_page_main.view;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.cet.R;
import com.evdanix.cet.adapter.RecommendStudyAdapter;
import com.evdanix.cet.entity.RecommendStudy;
import com.evdanix.cet.fragment.home_page_main.base.BaseMainChildFragment;
import com.evdanix.posters.model.PosterBean;
import com.evdanix.posters.ui.PosterAgentWebActivity;

import java.util.List;

import app.helper.AppRouter;

import pay.clientZfb.PageEventIds;

import app.presenter2.RecommendPresenter;

import poster.PosterBeanBuilder;

public class RecommendStudyFragment extends BaseMainChildFragment implements RecommendView, RecommendStudyAdapter.OnStudyClickListener {

    /**
     * The key of the nested bundle that holds type across recreation.
     */
    private static String saveStateKey = "BUNDLE_KEY_SAVE_STATE";
    /**
     * Defaults to RecommendStudy (1). Subclasses can preset it, and a bundle read in
     * onCreateContentView overrides both.
     */
    public int type = RecommendType.RecommendStudy.getValue();
    private RecyclerView recyclerView;
    private TextView titleView;
    private RecommendStudyAdapter adapter;
    private RecommendPresenter presenter;
    private List<RecommendStudy> studyList;

    private void initView() {
        titleView = rootView.findViewById(R.id.cet_recommend_study_title_tv);
        recyclerView = rootView.findViewById(R.id.cet_recommend_study_rv);
        adapter = new RecommendStudyAdapter();
        // Vertical scrolling is turned off in the layout manager, so gestures do not scroll this
        // list.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerView.setAdapter(adapter);
        // For example, type 2 (MoreStudy) gets the "more study" title, and any other value gets
        // the recommended-study title.
        if (type == RecommendType.MoreStudy.getValue()) {
            titleView.setText(R.string.cet_main_title_more_study);
        } else {
            titleView.setText(R.string.cet_main_title_recommend_study);
        }
        adapter.setClickListener(this);
        // Started last, so the adapter and listener exist before any results arrive.
        presenter.start();
    }

    @Override
    protected View onCreateContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 如果activity回收后系统重建fragment，通过saveInstanceState恢复fragment
        Bundle bundle = null;
        // The saved bundle wins over the arguments. With neither, type keeps its field or subclass
        // value.
        if (savedInstanceState != null && savedInstanceState.getBundle(saveStateKey) != null) {
            bundle = savedInstanceState.getBundle(saveStateKey);
        } else if (getArguments() != null) {
            bundle = getArguments();
        }
        if (bundle != null) {
            // A bundle without the key sets type to 1, even in RecommendMoreFragment.
            type = bundle.getInt("BUNDLE_KEY_TYPE", RecommendType.RecommendStudy.getValue());
        }
        return inflater.inflate(R.layout.cet_fragment_recommend_study, container, false);
    }

    @Override
    public void init() {

    }

    public void openStudyLink(RecommendStudy study) {
        if (study == null) return;
        // Link types 1 to 8 each open a different destination. Any other value does nothing.
        switch (study.getLinkType()) {
            case 1:
                AppRouter.openOuterLink(context, PageEventIds.homePage.getValue(), "r_tjxxzc_homeregister", study.getLinkContent());
                break;
            case 2:
                AppRouter.openInnerLink(context, study.getLinkContent());
                break;
            case 3:
                AppRouter.openTopic(context, study.getLinkContent(), getString(R.string.lt_topic_type_general));
                break;
            case 4:
                AppRouter.openTopic(context, study.getLinkContent(), getString(R.string.lt_topic_type_unknown_special));
                break;
            case 5:
                AppRouter.openCourseLive(context, study.getLinkContent());
                break;
            case 6:
                // Content that is not a number leaves num at 0, so "12" opens word book 12 and
                // "abc" opens 0.
                int num = 0;
                try {
                    num = Integer.parseInt(study.getLinkContent());
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                AppRouter.openWordBook(getActivity(), num);
                break;
            case 7:
                AppRouter.openQualityCourse(context, study.getLinkContent());
                break;
            case 8:
                String linkContent = study.getLinkContent();
                // For example, "base?jumpParam=p&jumpText=t" gives jumpParam "p", jumpText "t",
                // and adUrl "base".
                Uri uri = Uri.parse(linkContent);
                String jumpParam = uri.getQueryParameter("jumpParam");
                String jumpText = uri.getQueryParameter("jumpText");
                String[] replaceStr = linkContent.split("\\?");
                String adUrl = replaceStr[0];
                PosterBean bean = new PosterBeanBuilder().build(adUrl, jumpText, jumpParam);
                PosterAgentWebActivity.Companion.startWithPoster(context, bean);
                break;
            default:
                break;
        }
    }

    @Override
    public void showRecommendList(List<RecommendStudy> studyList) {
        // The root becomes visible only once data is delivered.
        rootView.setVisibility(View.VISIBLE);
        // Kept so onStudyClick can map an adapter position back to its item.
        this.studyList = studyList;
        adapter.setNewData(studyList);
    }

    @Override
    public void onStudyClick(int position) {
        // The position indexes the same list that was given to the adapter.
        openStudyLink(studyList.get(position));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must run before initView, which calls presenter.start(). It also has to come after
        // onCreateContentView has settled type.
        presenter = new RecommendPresenter(this, type);
        initView();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundle bundle = new Bundle();
        bundle.putInt("BUNDLE_KEY_TYPE", type);
        // Nested under saveStateKey, where onCreateContentView looks first when the fragment is
        // recreated.
        outState.putBundle(saveStateKey, bundle);
    }

    @Override
    public void refreshData() {
        // Reloads through the presenter, and the results arrive again through showRecommendList.
        presenter.loadRecommend();
    }

}
