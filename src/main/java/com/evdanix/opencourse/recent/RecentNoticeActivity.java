/*
 * Shows today's and upcoming open classes, plus records delivered by the presenter, in one
 * RecyclerView whose String rows act as section titles for RecentNoticeItemDecoration. Class data
 * comes from the "homeData" intent extra or from presenter.loadOpenClasses through
 * showOpenClasses. splitByStartDate splits that data into todayList and upcomingList, and
 * showRecords puts those rows in front of the records before handing everything to a single
 * adapter. Row clicks are routed by a type code to the detail screen, subscription, live, replay
 * or a living check. The detail screen's result is written back into the matching row. The
 * activity also manages the share loading dialog and its subscription, a consult red dot, and a
 * scroll-to-top button driven by an estimated scroll distance.
 */
package com.evdanix.opencourse.recent;

import app.util.DensityUtils;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import live.LiveView;

import com.evdanix.opencourse.R;
import com.evdanix.opencourse.info.OpenCourseDetailActivity;
import com.evdanix.opencourse.other.RecentNoticeItemDecoration;
import com.evdanix.opencourse.recent.adapter.RecentNoticeAdapter;
import com.evdanix.puwmanager.PuwManager;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.dialog.CourseLivingRedDialog;
import com.evdanix.tool_core.dialog.OneBtTitleContentDialog;
import com.evdanix.tool_core.entity.OpenClassesEntity;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.helper.SchemeHelper;
import com.evdanix.tool_core.helper.TimeHelper;
import com.evdanix.tool_core.helper.ToastUtils2;
import com.evdanix.tool_core.view.ProgressDialog;
import com.evdanix.tool_core.view.ProgressFrameLayout;
import com.evdanix.tool_core.view.TitleView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import callback.ShareLoadingCallback;

import app.util4.DateUtils;
import app.helper.StringUtils2;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import io.reactivex.disposables.Disposable;

import app.config.OnlineConfigManager;

import app.openclass.OpenClassPresenter;

import app.openclass2.OpenClassManager;

import app.account.AppInfoUtils;
import app.account.SessionUtils;
import app.account.UserInfoUtils;

import app.course.CourseListHelper;
import app.course.ItemClickListener;

/**
 * 最近通知
 */
public class RecentNoticeActivity
        extends DActivity
        implements TitleView.OnTitleClickListener, LiveView, ItemClickListener, ShareLoadingCallback {

    /**
     * Built with this activity as its view. Its results arrive through the overridden view methods
     * below.
     */
    private OpenClassPresenter presenter;
    private RecentNoticeAdapter adapter;

    private TitleView titleView;
    private RecyclerView recyclerView;
    private View topButton;
    private ProgressDialog shareDialog;
    private ProgressFrameLayout stateLayout;
    private View rightRedDot;

    /**
     * Holds the UserInfoUtils.getUserId2 value recorded at the last class load; onResume reloads
     * whenever the current value differs.
     */
    private long lastSyncTime;
    /**
     * Set once in initView from isConsult for the current sku. It picks the right title icon and
     * that icon's click action, and decides whether onResume updates the red dot.
     */
    private boolean favorited;
    private boolean replayEnabled;
    private Disposable shareSubscription;
    /**
     * Source for splitByStartDate. Null means no class data has arrived, which showEmpty and
     * showRecords treat as the empty state.
     */
    private List<OpenClassesEntity> openClasses;
    /**
     * Copy of the last non-null list passed to showRecords, taken before class rows are added, or
     * null. showOpenClasses passes it back in so that new class data is merged with the same
     * records.
     */
    private List<Object> dataList;
    /**
     * Grouped rows built by splitByStartDate. Each list is null when its part is empty.
     */
    private List<Object> todayList;
    private List<Object> upcomingList;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.oci_activity_home_recent_notice;
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        titleView = (TitleView) FBIA(R.id.title_recent_notice);
        recyclerView = (RecyclerView) FBIA(R.id.rlv_recent_notice);
        topButton = FBIA(R.id.iv_notice_top);
        rightRedDot = FBIA(R.id.v_right_red);
        stateLayout = (ProgressFrameLayout) FBIA(R.id.state_layout);
    }

    @Override
    public void initDataBeforeView() {
        presenter = new OpenClassPresenter(this);

        // When present, the extra is a JSON array of OpenClassesEntity, so the class groups exist
        // before the first load finishes.
        String homeDataJson = getIntent().getStringExtra("homeData");
        if (StringUtils2.isNotEmpty(homeDataJson)) {
            Type type = new TypeToken<List<OpenClassesEntity>>() {
            }.getType();
            openClasses = new Gson().fromJson(homeDataJson, type);
            splitByStartDate();
        }

        // When getAppType2 is 1, replay depends on the online config "open_course_able_replay".
        // parseBoolean is true only for "true" ignoring case, so a missing value disables replay.
        // Every other app type always allows replay.
        if (AppInfoUtils.getAppType2() == 1) {
            replayEnabled = Boolean.parseBoolean(
                    OnlineConfigManager.getInstance().getConfigValue(this, "open_course_able_replay"));
        } else {
            replayEnabled = true;
        }
    }

    @Override
    public void initDataAfterView() {
        presenter.loadOpenClasses();
        // Recorded right after the load starts, so onResume does not load a second time for the
        // same value.
        lastSyncTime = UserInfoUtils.getUserId2();
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        titleView.setBgColor(R.color.cl_ffffff)
                .setLeftView(R.drawable.tc_v3_0_title_back_img_black, 10, 17, new TitleView.OnTitleClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })

                .setMiddleTv(getString(R.string.oci_home_recent_notice), 18, R.color.cl_333333);
        // The right button exists only while the manager's data is enabled. The consult icon opens
        // consult; the share icon calls CourseListHelper.share with this activity as
        // ShareLoadingCallback, so share loading and its subscription come back here.
        if (OpenClassManager.getInstance().getData().isEnabled()) {
            favorited = OpenClassManager.getInstance().getData().isConsult(SessionUtils.getSkuId2(this));
            titleView.setRightView(favorited ? R.drawable.oci_v453_ic_home_zx : R.drawable.oci_v489_ic_home_share, 22, 22, new TitleView.OnTitleClickListener() {
                @Override
                public void onClick(View v) {
                    if (favorited) {
                        OpenClassManager.getInstance().getData().openConsult();
                    } else {
                        CourseListHelper.share(RecentNoticeActivity.this, RecentNoticeActivity.this);
                    }
                }
            });
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initListener() {
        ClickHelper.bindClick(topButton, this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: on a 2000 px tall screen, the button appears only once the estimate
                // passes 4000 px, and it hides again below that.
                if (getScrollDistance() > DensityUtils.getScreenHeight(RecentNoticeActivity.this) * 2) {
                    topButton.setVisibility(View.VISIBLE);
                } else {
                    topButton.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void OnItemClick(int position, Object object, int type) {
        if (type == 0) {
            // Request code 27 pairs with onActivityResult, which acts only on 27 together with
            // result code 72.
            startActivityForResult(
                    new Intent(this, OpenCourseDetailActivity.class).putExtra("open_course",
                            new Gson().toJson((OpenClassesEntity) object)
                    ), 27);
        } else if (type == 1) {
            if (UserInfoUtils.isLogin2()) {
                // The entity is read from the adapter at the given position. The second argument
                // is 1 when the entity's state is 1 and 0 otherwise.
                OpenClassesEntity openClassesEntity = (OpenClassesEntity) adapter.getDatas().get(position);
                presenter.subscribe2(openClassesEntity, openClassesEntity.getState() != 1 ? 0 : 1);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("type", "duiaapp");
                bundle.putString("task", "finish");
                bundle.putString("scene", "home_page");
                bundle.putString("position", "r_syzcwz_homeregister");
                SchemeHelper.startScheme(61591, bundle);
            }
        } else if (type == 2) {
            OpenClassManager.getInstance().getData().openLive((OpenClassesEntity) object);
        } else if (type == 3) {
            if (replayEnabled) {
                OpenClassManager.getInstance().getData().openReplay((OpenClassesEntity) object);
            } else {
                // Shown when replay is disabled. banOnDisplay is called as the dialog is shown,
                // and disableDisplay runs when it is dismissed.
                OneBtTitleContentDialog dialog = OneBtTitleContentDialog.getInstance(true, true, 17);
                dialog.setDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        PuwManager.getInstance().disableDisplay();
                    }
                });
                dialog.setTitleTv("本场直播课已结束")
                        .setContentTv("课程回放请联系学习规划师\n或关注示例学堂公众号领取听课权限")
                        .setActionTv("知道了")
                        .setContentStyle(1)
                        .setActionTvColor(R.color.cl_00c693)
                        .show(getSupportFragmentManager(), "");
                PuwManager.getInstance().banOnDisplay();
            }
        } else if (type == 4) {
            // The outcome arrives through showLivingRedDialog.
            presenter.checkLivingRedDialog();
        }
    }

    @Override
    public void showEmpty() {
        // With class data present, showRecords(null) still lists the classes instead of showing
        // the empty state.
        if (openClasses == null) {
            stateLayout.showEmpty(R.drawable.oci_v3_0_ic_openclass_empty, "今日无课", "", null);
        } else {
            showRecords(null);
        }
    }

    @Override
    public void showOpenClasses(List<OpenClassesEntity> list) {
        openClasses = list;
        splitByStartDate();
        // The list is refreshed only when one is already displayed; otherwise the new groups wait
        // for the next showRecords call.
        if (!stateLayout.isEmpty()) {
            if (adapter != null) {
                showRecords(dataList);
            }
        }
    }

    @Override
    public void showRecords(List<Object> datas) {
        // finishView runs before every branch, including the early return to the empty state.
        finishView();
        // The copy is taken before class rows are added, so dataList holds only the caller's
        // records.
        dataList = datas == null ? null : new ArrayList<>(datas);
        if (datas == null) {
            if (openClasses == null) {
                stateLayout.showEmpty(R.drawable.oci_v3_0_ic_openclass_empty, "今日无课", "", null);
                return;
            } else {
                // Each addAll inserts at index 0, so upcoming rows end up before today's. Example:
                // today [T, t1], upcoming [U, u1] and records [R, r1] give [U, u1, T, t1, R, r1].
                datas = new ArrayList<>();
                if (todayList != null) {
                    datas.addAll(0, todayList);
                }
                if (upcomingList != null) {
                    datas.addAll(0, upcomingList);
                }
            }
        } else if (openClasses != null) {
            datas = new ArrayList<>(datas);
            if (todayList != null) {
                // This adds into a copy of the caller's list, which is then the list the adapter
                // and the title provider use.
                datas.addAll(0, todayList);
            }
            if (upcomingList != null) {
                datas.addAll(0, upcomingList);
            }
        }

        if (adapter == null) {
            adapter = new RecentNoticeAdapter(this, datas, this);
            recyclerView.setAdapter(adapter);
            // The decoration is added only once, and its provider keeps reading this first list.
            final List<Object> items = datas;
            recyclerView.addItemDecoration(new RecentNoticeItemDecoration(this, new RecentNoticeItemDecoration.SectionTitleProvider() {
                @Override
                public String getTitle(int position) {
                    // Walks back to the nearest String row. Example: for rows ["Mon", a, b, "Tue",
                    // c], position 2 gives "Mon" and position 4 gives "Tue"; with no String at or
                    // before the position, the title is "".
                    String title = "";
                    int index = position;
                    //向前查找所在分组的标题
                    while (index >= 0) {
                        if (items.get(index) instanceof String) {
                            title = (String) items.get(index);
                            break;
                        }
                        index--;
                    }
                    return title;
                }
            }));
        } else {
            // If datas is the adapter's own list, clear would empty it before addAll copies from
            // it, so the copy is skipped.
            if (datas != adapter.getDatas()) {
                adapter.getDatas().clear();
                adapter.getDatas().addAll(datas);
            }
            adapter.notifyDataSetChanged();
        }
    }

    private void splitByStartDate() {
        // Only entities whose getStartDate equals this exact day-start value count as today. All
        // others, including earlier dates, go to futures.
        final long day = DateUtils.getDayStartMillis(TimeHelper.getCurrentTime());
        List<OpenClassesEntity> todays = new ArrayList<>();
        final List<OpenClassesEntity> futures = new ArrayList<>();
        if (openClasses != null) {
            for (OpenClassesEntity openClass : openClasses) {
                if (openClass.getStartDate() == day) {
                    todays.add(openClass);
                } else {
                    futures.add(openClass);
                }
            }

            if (todays.size() > 0) {
                // Today's entries are ordered by CourseListHelper.sortByState before grouping;
                // future entries are sorted below by date, then start time.
                todayList = CourseListHelper.groupByDate(CourseListHelper.sortByState(todays));
            } else {
                todayList = null;
            }

            if (futures.size() > 0) {
                Collections.sort(futures, new Comparator<OpenClassesEntity>() {
                    @Override
                    public int compare(OpenClassesEntity o1, OpenClassesEntity o2) {
                        // Same date: order by timeToInt of the start time; otherwise order by
                        // date. The pre-KITKAT branches give the same order without
                        // Integer.compare or Long.compare, which arrived in API 19.
                        if (o1.getStartDate() == o2.getStartDate()) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                return Integer.compare(DateUtils.timeToInt(o1.getStartTime()), DateUtils.timeToInt(o2.getStartTime()));
                            } else {
                                return DateUtils.timeToInt(o1.getStartTime()) - DateUtils.timeToInt(o2.getStartTime());
                            }
                        } else {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                return Long.compare(o1.getStartDate(), o2.getStartDate());
                            } else {
                                return o1.getStartDate() == o2.getStartDate() ? 0
                                        : (o1.getStartDate() - o2.getStartDate() > 0 ? 1 : -1);
                            }
                        }
                    }
                });
                upcomingList = CourseListHelper.groupByDate(futures);
            } else {
                upcomingList = null;
            }
        } else {
            // Without class data both groups are cleared, so showRecords adds no stale class rows.
            todayList = null;
            upcomingList = null;
        }
    }

    @Override
    public void showCount(int num) {
        // Refreshes every row rather than only the changed one.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void finishView() {
        setLoadingLayoutState(1);
    }

    @Override
    public void refresh() {
        setLoadingLayoutState(0);
    }

    @Override
    public void RequestInterfaceAgain() {
        initDataAfterView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 27 && resultCode == 72) {
            OpenClassesEntity entity = null;
            String courseJson = data.getStringExtra("open_course");
            if (StringUtils2.isNotEmpty(courseJson)) {
                entity = new Gson().fromJson(courseJson, OpenClassesEntity.class);
            }
            if (adapter != null) {
                List<Object> datas = adapter.getDatas();
                if (entity != null && StringUtils2.isNotEmptyList(datas)) {
                    for (Object row : datas) {
                        if (row instanceof OpenClassesEntity) {
                            OpenClassesEntity item = (OpenClassesEntity) row;
                            // Rows are matched by getId. The returned count and state are copied
                            // into the existing row object, and the loop stops at the first match.
                            if (item.getId() == entity.getId()) {
                                item.setSubscribeNum(entity.getSubscribeNum());
                                item.setState(entity.getState());
                                showCount(item.getSubscribeNum());
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_notice_top) {
            // Posting queues the scroll on the button's message queue; scrollToPosition(0) brings
            // the first row into view.
            topButton.post(new Runnable() {
                @Override
                public void run() {
                    recyclerView.scrollToPosition(0);
                    recyclerView.scrollTo(0, 0);
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a favorited screen shows the dot. Consult type "1" uses the first unread count and
        // "2" the second; any other type leaves the dot as it is.
        if (OpenClassManager.getInstance().getData().isEnabled() && favorited) {
            final String redType = OpenClassManager.getInstance().getData().getConsultType();
            if (redType.equals("1")) {
                if (OpenClassManager.getInstance().getData().getFirstUnreadCount() == 0) {
                    rightRedDot.setVisibility(View.GONE);
                } else {
                    rightRedDot.setVisibility(View.VISIBLE);
                }
            } else if (redType.equals("2")) {
                if (OpenClassManager.getInstance().getData().getSecondUnreadCount() == 0) {
                    rightRedDot.setVisibility(View.GONE);
                } else {
                    rightRedDot.setVisibility(View.VISIBLE);
                }
            }
        }
        // Reloads class data only when the getUserId2 value has changed since the last load, while
        // subscribed classes are loaded on every resume.
        if (lastSyncTime != UserInfoUtils.getUserId2()) {
            presenter.loadOpenClasses();
            lastSyncTime = UserInfoUtils.getUserId2();
        }
        presenter.loadSubscribedClasses();
    }

    @Override
    public void showLivingRedDialog(ArrayList<String> teacherIconUrls) {
        // A null or empty icon list shows a toast instead of the dialog.
        if (StringUtils2.isNotEmptyList(teacherIconUrls)) {
            CourseLivingRedDialog
                    .getInstance(true, false, 17)
                    .setIconUrls(teacherIconUrls)
                    .show(getSupportFragmentManager(), null);
        } else {
            ToastUtils2.showCenter(getString(R.string.str_duia_tc_net_error_tip));
        }
    }

    @Override
    public void onShareSubscribe(Disposable subscription) {
        // The previous subscription is disposed first, so at most one share subscription stays
        // active.
        if (shareSubscription != null) {
            shareSubscription.dispose();
        }
        shareSubscription = subscription;
    }

    @Override
    public void showShareLoading() {
        // The dialog is created once and reused. Dismissing it, including by a touch outside,
        // disposes and forgets the pending share subscription.
        if (shareDialog == null) {
            shareDialog = new ProgressDialog();
            shareDialog.setDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (shareSubscription != null) {
                        shareSubscription.dispose();
                        shareSubscription = null;
                    }
                }
            });
            shareDialog.setCanceledOnTouchOutside(true);
            shareDialog.setMessage("加载中...");
        }
        shareDialog.show(getSupportFragmentManager(), null);
    }

    @Override
    public void hideShareLoading() {
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
    }

    /**
     * An estimate, not a measurement: for each row from 0 up to and including the first visible
     * one, it adds dp2px of 55 for String rows and 95 for other rows. Example: rows [String,
     * entity, entity] with the first visible row at 2 give 55 + 95 + 95 = 245, each converted.
     * When findFirstVisibleItemPosition returns -1, the loop is skipped and the result is 0.
     */
    public int getScrollDistance() {
        int distance = 0;
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        //获取当前屏幕第一个可见的item
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        List<Object> list = adapter.getDatas();
        for (int i = 0; i <= firstVisibleItem; i++) {
            if (list.get(i) instanceof String) {
                distance += DensityUtils.dp2px(this, 55F);
            } else {
                distance += DensityUtils.dp2px(this, 95F);
            }
        }
        return distance;
    }
}
