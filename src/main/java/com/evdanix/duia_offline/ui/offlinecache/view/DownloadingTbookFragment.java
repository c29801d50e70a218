/*
 * Shows the in-progress text downloads of one course type in a list, with a header bar that starts
 * or pauses all of them. Bundle flags read in initDataBeforeView set courseType. The presenter
 * delivers tasks into taskInfos through onTasksLoaded, and the adapter built in initDataAfterView
 * renders that list. After that, EventBus events keep the list and header current: download
 * lifecycle events replace or trim taskInfos, and DownloadingEventBean states switch edit mode,
 * selection and deletion. The header label text doubles as the start/pause state that onClick
 * reads to decide its next action.
 */
package com.evdanix.duia_offline.ui.offlinecache.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.duia_offline.R;
import com.evdanix.duia_offline.ui.cet4.offlinecache.other.DownloadingEventBean;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.download.courseware.ActionEventeinfo;
import com.evdanix.textdown.download.courseware.EventStartinfo;
import com.evdanix.textdown.download.courseware.TextDownTaskInfo;
import com.evdanix.textdown.utils.DbHelp;
import com.evdanix.textdown.utils.TextDownLoadUtils;
import com.evdanix.tool_core.base.DFragment;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.evdanix.tool_core.helper.ToastUtil2;
import com.evdanix.tool_core.utils.FileUtils;
import com.evdanix.tool_core.view.ProgressFrameLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.helper.StringUtils2;

import textdown.callback.TextDownTaskListener;

import app.textdown.presenter.TextDownLoadPresenter;

import app.settings.RefreshEvent;
import app.settings.Toggle;

import app.util2.NetworkUtils2;

import offline.ui.DownloadingAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.QueryBuilder;

@NBSInstrumented
public class DownloadingTbookFragment extends DFragment implements TextDownTaskListener {
    private DownloadingAdapter adapter;
    private ImageView controlIcon;
    private RelativeLayout controlLayout;
    private TextView controlText;
    /**
     * Download category passed to the presenter and to the start/pause-all calls; stays 1 unless a
     * bundle flag selects 3, 4 or 5.
     */
    private int courseType = 1;
    private View headerView;
    private boolean exchangePdf = false;
    private ListView listView;
    private TextDownLoadPresenter presenter;
    private ProgressFrameLayout stateLayout;
    /**
     * Backing list for the adapter. It is only cleared and refilled or trimmed in place, never
     * reassigned, so the adapter built around this field keeps the same list object.
     */
    private List<TextDownTaskInfo> taskInfos = new ArrayList();
    private boolean tkPdf = false;
    private boolean wQuestion = false;

    /**
     * true shows the start-all label with the playing icon, false the pause-all label with the
     * pause icon. onClick compares this label against the start-all string, so whatever is set
     * here decides what the next tap does.
     */
    private void updateControlState(boolean start) {
        if (start) {
            this.controlText.setText(StringUtils2.getString(R.string.offline_cache_start_all));
            this.controlIcon.setImageResource(R.drawable.offline_cache_playing);
            return;
        }
        this.controlText.setText(StringUtils2.getString(R.string.offline_cache_pause_all));
        this.controlIcon.setImageResource(R.drawable.offline_cache_play_pause);
    }

    /**
     * These views belong to the list header inflated in initView, not to the fragment root, so
     * this must run after the header is inflated.
     */
    private void initControlViews(View view) {
        this.controlLayout = (RelativeLayout) view.findViewById(R.id.rl_download_control_layout);
        this.controlIcon = (ImageView) view.findViewById(R.id.iv_download_control);
        this.controlText = (TextView) view.findViewById(R.id.tv_download_control);
    }

    /**
     * Reached through DownloadingEventBean state 9; hands only the rows checked in the adapter to
     * the download manager's delete.
     */
    public void deleteSelected() {
        List<TextDownTaskInfo> checkList = this.adapter.getCheckedTasks();
        checkList.size();
        TextDownLoadUtils.downmanager.onClickDelete(checkList);
    }

    /**
     * The label flips to start-all first so the next tap starts again. A Toggle with enabled=true,
     * the same value just applied, is posted so Toggle subscribers show a matching label. Then
     * every task of courseType is paused.
     */
    public void pauseAll() {
        updateControlState(true);
        Toggle event = new Toggle();
        event.setEnabled(true);
        EventBus.getDefault().post(event);
        TextDownLoadUtils.getInstance().clickPauseAll(this.courseType);
    }

    /**
     * Mirror of pauseAll: the label moves to pause-all, a Toggle with enabled=false is posted, and
     * all tasks of courseType are started.
     */
    public void startAll() {
        updateControlState(false);
        Toggle event = new Toggle();
        event.setEnabled(false);
        EventBus.getDefault().post(event);
        TextDownLoadUtils.getInstance().clickStartAll(this.courseType);
    }

    /**
     * State 3: checks every row and redraws the list or empty view.
     */
    public void refreshAfterStop() {
        this.adapter.checkAll();
        this.adapter.updateEmptyState(this.stateLayout, true);
    }

    /**
     * State 2: enters edit mode with nothing checked. While in edit mode, onClick refuses the
     * start/pause button.
     */
    public void pauseList() {
        this.adapter.uncheckAll();
        this.adapter.setEditMode(true);
        this.adapter.updateEmptyState(this.stateLayout, true);
    }

    /**
     * State 1: leaves edit mode and clears any selection.
     */
    public void resumeList() {
        this.adapter.uncheckAll();
        this.adapter.setEditMode(false);
        this.adapter.updateEmptyState(this.stateLayout, true);
    }

    public void refreshList() {
        this.adapter.uncheckAll();
        this.adapter.updateEmptyState(this.stateLayout, true);
    }

    @Override
    public void onTasksLoaded(final List<TextDownTaskInfo> tasks) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {

            public void run() {
                if (tasks == null || tasks.isEmpty()) {
                    DownloadingTbookFragment.this.controlLayout.setVisibility(View.GONE);
                    return;
                }
                DownloadingTbookFragment.this.controlLayout.setVisibility(View.VISIBLE);
                DownloadingTbookFragment.this.taskInfos.clear();
                DownloadingTbookFragment.this.taskInfos.addAll(tasks);
            }
        });
        // Runs at once, outside the posted Runnable, so it happens before taskInfos is refilled.
        EventBusHelper.unregister(new DownloadingEventBean(10));
    }

    @Override
    public void findView(View rootView, Bundle savedInstanceState) {
        this.listView = (ListView) FBIF(R.id.lv_downloading);
        this.stateLayout = (ProgressFrameLayout) FBIF(R.id.state_layout);
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.offline_fragment_tbook_downloading;
    }

    @Override
    public void initDataAfterView() {
        this.presenter.loadTextDown(TextDownLoadUtils.getInstance(), this.courseType);
        this.adapter = new DownloadingAdapter(this.activity, TextDownLoadUtils.getInstance(), this.taskInfos);
        this.listView.addHeaderView(this.headerView);
        this.listView.setAdapter(this.adapter);
        this.adapter.updateEmptyState(this.stateLayout, true);
    }

    @Override
    public void initDataBeforeView() {
        if (getArguments() != null) {
            Bundle mBundle = getArguments();
            this.exchangePdf = mBundle.getBoolean("isExchangePdf", false);
            this.tkPdf = mBundle.getBoolean("isTkPdf", false);
            this.wQuestion = mBundle.getBoolean("isWQestion", false);
            if (this.exchangePdf) {
                this.courseType = 3;
            } else if (this.tkPdf) {
                this.courseType = 4;
            } else if (this.wQuestion) {
                this.courseType = 5;
            }
        }
        this.presenter = new TextDownLoadPresenter(this);
    }

    @Override
    public void initListener() {
        BindingClickHelper.bindClick(this.controlLayout, this);
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        // Inflated against listView with attach=false, so it gets list layout params without being
        // added; addHeaderView attaches it later. The control stays hidden until onTasksLoaded
        // receives tasks.
        this.headerView = LayoutInflater.from(AppContextHolder.getContext()).inflate(R.layout.offline_item_downloading_top_layout, this.listView, false);
        initControlViews(this.headerView);
        this.controlLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // The instrumentation enter/exit calls bracket every path, which is why the early return
        // calls exit itself.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v.getId() == R.id.rl_download_control_layout) {
            // In edit mode the button only shows a prompt toast. Otherwise the network is checked
            // before any start or pause.
            if (!this.adapter.isEditMode()) {
                if (!NetworkUtils2.isNetworkAvailable(this.activity)) {
                    ToastUtil2.showCenter("当前网络不可用");
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                } else if (StringUtils2.getString(R.string.offline_cache_start_all).equals(this.controlText.getText().toString())) {
                    if (this.taskInfos.size() > 0) {
                        startAll();
                    }
                } else if (this.taskInfos.size() > 0) {
                    pauseAll();
                }
            } else {
                ToastUtil2.showCenterSequence(StringUtils2.getString(R.string.offline_cache_change_all));
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Subscribe
    public void onEvent(EventStartinfo event) {
        if (StringUtils2.isNotEmpty(this.taskInfos) && event.getDowntype() == this.taskInfos.get(0).getDownType()) {
            this.adapter = new DownloadingAdapter(this.activity, TextDownLoadUtils.getInstance(), this.taskInfos);
            this.listView.setAdapter(this.adapter);
            this.adapter.updateEmptyState(this.stateLayout, true);
            if (TextDownLoadUtils.getInstance().checkIsHaveDowningInfo(1)) {
                updateControlState(false);
            } else {
                updateControlState(true);
            }
        }
    }

    @Override
    public void onResume() {
        // Redraws the list or empty state each time the fragment returns to the foreground. It
        // relies on the adapter already built in initDataAfterView.
        super.onResume();
        if (TextDownLoadUtils.getInstance() != null) {
            EventBusHelper.unregister(new DownloadingEventBean(10));
        }
        this.adapter.updateEmptyState(this.stateLayout, true);
    }

    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void receiveEvent(DownloadingEventBean bean) {
        if (!isVisible()) {
            return;
        }
        if (bean.getState() == 1) {
            resumeList();
        } else if (bean.getState() == 2) {
            pauseList();
        } else if (bean.getState() == 3) {
            refreshAfterStop();
        } else if (bean.getState() == 11) {
            refreshList();
        } else if (bean.getState() == 9) {
            deleteSelected();
        } else if (bean.getState() == 10 && this.taskInfos != null) {
            if (TextDownLoadUtils.getInstance().checkIsHaveDowningInfo(1)) {
                updateControlState(false);
            } else {
                updateControlState(true);
            }
        }
    }

    @Subscribe
    public void onEvent(RefreshEvent refreshEvent) {
        // The null check covers a RefreshEvent that arrives before initDataAfterView has built the
        // adapter.
        DownloadingAdapter downloadingAdapter = this.adapter;
        if (downloadingAdapter != null) {
            downloadingAdapter.updateEmptyState(this.stateLayout, true);
        }
    }

    @Subscribe
    public void onEvent(Toggle event) {
        // Receives the Toggle posted by pauseAll or startAll and applies the same label change.
        updateControlState(event.getEnabled());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ActionEventeinfo event) {
        TextDownBeanDao dao = DbHelp.getInstance().getDaoSession().getTextDownBeanDao();
        // For type 0, the finished task's down type must match the first listed task. The list is
        // then replaced by the event's remaining infos, or cleared when none remain.
        if (event.getEventtype() == 0 && StringUtils2.isNotEmpty(this.taskInfos) && this.taskInfos.get(0).getDownType() == event.getCurrentfinishInfo().getDownType()) {
            if (event.getInfos() == null || event.getInfos().size() <= 0) {
                this.taskInfos.clear();
                this.adapter.updateEmptyState(this.stateLayout, true);
            } else {
                this.taskInfos.clear();
                this.taskInfos.addAll(event.getInfos());
                this.adapter.updateEmptyState(this.stateLayout, true);
            }
            QueryBuilder<TextDownBean> qb = dao.queryBuilder();
            qb.where(TextDownBeanDao.Properties.Filepath.eq(event.getCurrentfinishInfo().getFilepath()));
            // The row whose file path matches the finished task gets a long toast with its course
            // name plus a completion suffix, and its downState is stored as 1.
            if (qb.list() != null) {
                TextDownBean textDownBean = (TextDownBean) qb.list().get(0);
                ToastUtil2.showLong(textDownBean.getCourseName() + "缓存完毕");
                textDownBean.setDownState(1);
                dao.update(textDownBean);
            }
            if (TextDownLoadUtils.getInstance() != null) {
                EventBusHelper.unregister(new DownloadingEventBean(10));
            }
        }
        // Types 1 and 2 replace taskInfos with the event's infos when the first event task's down
        // type matches the first listed task.
        if (event.getEventtype() == 1 && ((TextDownTaskInfo) event.getInfos().get(0)).getDownType() == this.taskInfos.get(0).getDownType()) {
            this.taskInfos.clear();
            this.taskInfos.addAll(event.getInfos());
            this.adapter.updateEmptyState(this.stateLayout, true);
            if (TextDownLoadUtils.getInstance() != null) {
                EventBusHelper.unregister(new DownloadingEventBean(10));
            }
        }
        if (event.getEventtype() == 2 && ((TextDownTaskInfo) event.getInfos().get(0)).getDownType() == this.taskInfos.get(0).getDownType()) {
            this.taskInfos.clear();
            this.taskInfos.addAll(event.getInfos());
            this.adapter.updateEmptyState(this.stateLayout, true);
            if (TextDownLoadUtils.getInstance() != null) {
                EventBusHelper.unregister(new DownloadingEventBean(10));
            }
        }
        // Type 3 means tasks were removed. Each removed task's database row is deleted, together
        // with the file at its path and the file at its decrypted copy's path. The row is
        // read before dao.delete so the path is still available.
        if (event.getEventtype() == 3 && this.taskInfos.get(0).getDownType() == ((TextDownTaskInfo) event.getInfos().get(0)).getDownType()) {
            // listinfo is the same object as taskInfos, so removeAll trims the field directly.
            List<TextDownTaskInfo> listinfo = this.taskInfos;
            listinfo.removeAll(event.getInfos());
            this.adapter.updateEmptyState(this.stateLayout, true);
            for (int i = 0; i < event.getInfos().size(); i++) {
                QueryBuilder<TextDownBean> qb2 = dao.queryBuilder();
                qb2.where(TextDownBeanDao.Properties.Filepath.eq(((TextDownTaskInfo) event.getInfos().get(i)).getFilepath()));
                List<TextDownBean> found = qb2.list();
                if (found != null && found.size() > 0) {
                    dao.delete(found.get(0));
                    FileUtils.deleteFileByPath(found.get(0).getFilepath());
                    FileUtils.deleteFileByPath(app.util4.FileUtils.buildAlternatePath(found.get(0).getFilepath()));
                }
            }
        }
        if (event.getEventtype() == 4) {
            // Types 4 and 5 reload the running tasks from the database for the first listed task's
            // down type. That type is read before clear(), because clearing first would leave no
            // task to read it from.
            List<TextDownTaskInfo> listinfo2 = TextDownLoadUtils.dbUtil.queryDowningbyClassIdAndDowntype(this.taskInfos.get(0).getDownType());
            this.taskInfos.clear();
            this.taskInfos.addAll(listinfo2);
            this.adapter.updateEmptyState(this.stateLayout, true);
        }
        if (event.getEventtype() == 5) {
            List<TextDownTaskInfo> listinfo3 = TextDownLoadUtils.dbUtil.queryDowningbyClassIdAndDowntype(this.taskInfos.get(0).getDownType());
            this.taskInfos.clear();
            this.taskInfos.addAll(listinfo3);
            this.adapter.updateEmptyState(this.stateLayout, true);
        }
        if (event.getEventtype() == 6) {
            // Type 6 changes only the header label, using the same running-download check as state
            // 10.
            if (TextDownLoadUtils.getInstance().checkIsHaveDowningInfo(1)) {
                updateControlState(false);
            } else {
                updateControlState(true);
            }
        }
    }
}
