/*
 * Lists the user's classes with pull-to-refresh, a loading overlay, and a no-data panel that
 * doubles as the error and retry view. refreshData is the entry point, run on every onResume and
 * every pull. For a logged-in user it calls loadClasses, whose success callback converts the class
 * list held by TormeVelFrameHelper, filters it, keeps running classes plus up to five ended ones,
 * sorts them and binds them to a ClassListAdapter. myClasses, allClasses and visibleClasses hold
 * the successive stages. setUserVisibleHint, and a successful load while visible, post
 * ViewStateEvent on EventBus.
 */
package com.evdanix.cet.fragment.forum;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet.R;
import com.evdanix.cet.application.ViewStateEvent;
import com.evdanix.cet.entity.forum.ClassListBean;
import com.evdanix.cet.fragment.BaseFragment;
import com.evdanix.cet.loadding.LoadingLayout;
import com.evdanix.clockin.utils.ClockTimeHelper;
import com.evdanix.duiba.base_core.global.config.ApplicationHelper;
import com.evdanix.module_frame.cyleria.TormeVelFrameHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

import app.http.SuccessListener;

import cet.goods.ClassListFilter;

import classlist.ClassListAdapter;
import classlist.convert.ClassListConverter;

/**
 * 我的班级列表（没有社区）
 *
 */
@EFragment(R.layout.cet_fragement_myclassonly)
public class MyclassFragement extends BaseFragment {

    @ViewById(R.id.cet_activity_class_lv)
    PullToRefreshListView classListView;
    @ViewById(R.id.loading_my_class)
    LoadingLayout loadingLayout;
    /**
     * Created on the first non-empty load around visibleClasses and only notified afterwards, so
     * visibleClasses must stay the same list instance and be cleared and refilled in place.
     */
    ClassListAdapter classAdapter;
    @ViewById(R.id.rl_nodata)
    RelativeLayout noDataLayout;
    @ViewById(R.id.no_forum_describe)
    TextView noDataText;


    /**
     * Set by the pull gesture. While true, refreshData does not show the loading overlay.
     */
    private boolean isRefreshing = false;


    // 是否刷新数据
    private boolean needLoad = false;

    // 服务器返回的班级数据
    List<ClassListBean> myClasses = new ArrayList<>();
    // 自己本地过滤后的班级数据
    List<ClassListBean> allClasses = new ArrayList<>();
    // 要显示出来的班级数据
    List<ClassListBean> visibleClasses = new ArrayList<>();
    /**
     * When true, the next successful load ignores the data, clears the flag and shows the empty
     * panel with its own message.
     */
    private boolean skipNextLoad = false;
    /**
     * Counts ended classes added during one filtering pass. It is a field, so it is reset after a
     * non-empty list is bound for the next load to start at zero.
     */
    private int expiredCount = 0; // 过去课程只显示5条

    @Override
    public void init() {

    }

    private void loadClasses() {
        final ClassListFilter filter = new ClassListFilter();
        // Both callbacks can run after the view is gone, hence the null checks on classListView.
        // On error the list is replaced by the panel, and tapping the panel reruns refreshData.
        filter.loadClassListFromNet(getContext(), new SuccessListener() {
            @Override
            public void onError(Object result) {
                dismissProgressDialog();
                if(classListView != null){
                    classListView.onRefreshComplete();
                    classListView.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.VISIBLE);
                    noDataText.setText("数据请求失败请点击刷新重试");
                    noDataLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            NBSActionInstrumentation.onClickEventEnter(view, this);
                            refreshData();
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                }
            }

            @Override
            public void onSuccsess(Object result) {
                // The classes are read from TormeVelFrameHelper and converted into this package's
                // ClassListBean type before filtering.
                List<com.evdanix.module_frame.cyleria.ClassListBean> rawApiClassList = TormeVelFrameHelper.getClassList();
                List<ClassListBean> convertedClassList = ClassListConverter.companion.convertList(rawApiClassList);
                if (!skipNextLoad) {
                    filter.removeHiddenClasses(convertedClassList);
                    // If the view has been destroyed, only the overlay is hidden and nothing is
                    // bound.
                    if (classListView == null) {
                        dismissProgressDialog();
                        return;
                    }
                    classListView.onRefreshComplete();
                    dismissProgressDialog();


                    myClasses = convertedClassList;
                    if (myClasses == null || myClasses.size() <= 0) {
                        if (classListView != null) {
                            classListView.setVisibility(View.GONE);
                            noDataLayout.setVisibility(View.VISIBLE);
                            noDataText.setText("你还没有购买过课程哦");
                        }
                    } else {
                        allClasses.clear();
                        // filterClassList's return value replaces allClasses, so the clear above
                        // only empties the previous load's list.
                        allClasses = filter.filterClassList(ApplicationHelper.Companion.getMAppContext(), myClasses);
                        // 只显示过期5条 其余显示没过期的
                        if (allClasses.size() > 0) {
                            visibleClasses.clear();
                            for (ClassListBean cl : allClasses) {
                                // Splits classes by stop time against ClockTimeHelper's current
                                // time. Unfinished classes are always kept, and ended ones are
                                // kept in list order until five are taken. Example: 3 running and
                                // 8 ended yields 3 + 5 = 8 rows. A class whose stop time exactly
                                // equals the current time matches neither branch and is dropped.
                                if (ClockTimeHelper.getInstance().getCurrentTime() < cl.getClassStopTime()) {
                                    visibleClasses.add(cl);
                                } else if (ClockTimeHelper.getInstance().getCurrentTime() > cl.getClassStopTime() && expiredCount < 5) {
                                    visibleClasses.add(cl);
                                    expiredCount++;
                                }
                            }
                        } else {
                            // When filtering leaves nothing, visibleClasses is emptied so the sort
                            // and bind step below is skipped and the empty panel stays.
                            visibleClasses.clear();
                            if (classListView != null) {
                                classListView.setVisibility(View.GONE);
                                noDataLayout.setVisibility(View.VISIBLE);
                                noDataText.setText("你还没有购买过课程哦");
                            }
                        }
                        // 按照班级状态和开课时间排列
                        if (visibleClasses.size() > 0) {

                            // Orders by status type ascending, then, within the same status, by
                            // start time descending. Example: (status 2, start 100), (1, 300), (1,
                            // 200) sort to (1, 300), (1, 200), (2, 100).
                            Collections.sort(visibleClasses, new Comparator<ClassListBean>() {
                                @Override
                                public int compare(ClassListBean o1, ClassListBean o2) {

                                    if (o1.getStatusType() < o2.getStatusType()) {
                                        return -1;
                                    } else if (o1.getStatusType() == o2.getStatusType()) {
                                        if (o1.getClassStartTime() > o2.getClassStartTime()) {
                                            return -1;
                                        } else if (o1.getClassStartTime() == o2.getClassStartTime()) {
                                            return 0;
                                        } else {
                                            return 1;
                                        }
                                    } else {
                                        return 1;
                                    }
                                }
                            });
                            classListView.setVisibility(View.VISIBLE);
                            noDataLayout.setVisibility(View.GONE);
                            // The first non-empty load creates the adapter. Later loads only
                            // notify it, relying on visibleClasses being refilled in place.
                            if (classAdapter == null) {
                                classAdapter = new ClassListAdapter(visibleClasses, getActivity());
                                classListView.setAdapter(classAdapter);
                            } else {
                                classAdapter.notifyDataSetChanged();
                            }
                            // 只有用户可见时才发送可见事件
                            if (getUserVisibleHint()) {
                                EventBus.getDefault().post(new ViewStateEvent(true));
                            }
                            // Reset here so the next load can again add up to five ended classes.
                            expiredCount = 0;
                        }
                    }
                } else {
                    // Consumes skipNextLoad: this one result is discarded and the panel shows
                    // instead of the list.
                    skipNextLoad = false;
                    if (classListView != null) {
                        classListView.onRefreshComplete();
                    }
                    dismissProgressDialog();
                    if (classListView != null) {
                        classListView.setVisibility(View.GONE);
                        noDataLayout.setVisibility(View.VISIBLE);
                        noDataText.setText("您还没有参加过班级哦");
                    }
                }
            }
        });
    }

    @Override
    public void showProgressDialog() {
        if (loadingLayout == null) {
            return;
        }
        loadingLayout.showLoading();
    }

    @Override
    public void dismissProgressDialog() {
        if (loadingLayout == null) {
            return;
        }
        loadingLayout.hideCurrentView();
    }


    public void refreshData() {
        // Dereferences classListView before any null check, so this must only run once the views
        // are bound, as from onResume or the pull listener.
        classListView.setOnItemClickListener(null);
        classListView.setClickable(false);
        classListView.setFocusable(false);
        if (!isRefreshing) {
            // The overlay is shown only for the first load after onCreate, and not for a
            // pull-initiated refresh.
            if (needLoad) {
                showProgressDialog();
                needLoad = false;
            }
        }
        // A logged-out user gets the empty panel without any network request.
        if (!LoginUserInfoHelper.getInstance().isLogin()) {
            dismissProgressDialog();
            if (classListView != null) {
                classListView.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
                noDataText.setText("你还没有购买过课程哦");
            }
        } else {
            loadClasses();
        }
    }

    @AfterViews
    public void setupRefresh() {

        // Registered after view binding. A pull sets isRefreshing so the overlay is skipped, then
        // reloads through refreshData.
        classListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefreshing = true;
                refreshData();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        needLoad = true;
        Log.d("login_debug", "MyclassFragement onCreate hascode = " + hashCode());

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        Log.d("login_debug", "MyclassFragement onDestroyView hascode = " + hashCode());
        if (classAdapter != null) {
            classAdapter.releaseJumper();
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing needLoad means reloads after a pause and resume do not show the full loading
        // overlay.
        needLoad = false;

    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads the list. The first one after onCreate shows the overlay because
        // needLoad is still set.
        refreshData();
    }

    /**
     * 发送当前列表是否可见的事件
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Posts true only when becoming visible with at least one class shown. Every other call,
        // including becoming visible with an empty list, posts false.
        if (isVisibleToUser) {
            if (visibleClasses != null && visibleClasses.size() > 0) {
                EventBus.getDefault().post(new ViewStateEvent(true));
                return;
            }
        }
        EventBus.getDefault().post(new ViewStateEvent(false));
    }
}
