/*
 * Shows the in-progress downloads of one download type in a ListView: 2 for mock courseware, 6 for
 * teacher PDFs and 0 otherwise. A header bar starts or pauses all of them. The tasks list is the
 * data given to DownloadingAdapter. Download manager callbacks and EventBus events refill or trim
 * it in place, then call updateEmptyState to redraw. Most handlers act only when the first task's
 * download type equals the incoming one, so traffic for other types is ignored. Finished downloads
 * get downState 1 in the greenDAO TextDownBean table, and deletions remove the matching rows by
 * file path.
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

import app.util2.NetworkUtils2;

import offline.ui.DownloadingAdapter;

import com.evdanix.duia_offline.R;
import com.evdanix.duia_offline.ui.cet4.offlinecache.other.DownloadingEventBean;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.download.courseware.ActionEventeinfo;
import com.evdanix.textdown.download.courseware.EventStartinfo;
import com.evdanix.textdown.download.courseware.RxDownManager;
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

import app.textdown.presenter.TextDownLoadPresenter;

import app.helper.StringUtils2;

import textdown.callback.TextDownTaskListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

import app.settings.RefreshEvent;
import app.settings.Toggle;

@NBSInstrumented
public class DownloadingCwareFragment extends DFragment implements TextDownTaskListener, RxDownManager.DownlongdingUiListerner {
    /**
     * Filled with clear and addAll and never reassigned, so every DownloadingAdapter built over it
     * works on the same object. The first element's download type is the value the handlers
     * compare against.
     */
    private List<TextDownTaskInfo> tasks = new ArrayList<>();//下载中pdf数据
    private DownloadingAdapter adapter;//pdf适配器
    private ListView listView;//pdf列表
    private ProgressFrameLayout stateLayout;//状态布局

    private boolean mockCWare = false;//是否是仿真课件
    private boolean teacherPdf = false;//是否是讲义pdf
    /**
     * Set in initDataBeforeView; when both argument flags are true, mock courseware wins and this
     * is 2.
     */
    private int downType = 0;//仿真课件/讲义pdf标记

    private TextDownLoadUtils downloadUtils;//pdf下载帮助类
    private TextDownLoadPresenter presenter;

    // 下载中控制拦头部View
    private View headerView;
    private RelativeLayout controlLayout;
    private ImageView controlIcon;
    private TextView controlText;

    /**
     * true shows the start-all label and the playing icon; false shows the pause-all label.
     * onClick later reads this label back to decide whether to start or pause, so the label also
     * serves as the header's state.
     */
    private void updateControlState(boolean isPaused) {
        if (isPaused) {
            controlText.setText(StringUtils2.getString(R.string.offline_cache_start_all));
            controlIcon.setImageResource(R.drawable.offline_cache_playing);
        } else {
            controlText.setText(StringUtils2.getString(R.string.offline_cache_pause_all));
            controlIcon.setImageResource(R.drawable.offline_cache_play_pause);
        }
    }

    private void bindControlViews(View layout) {
        controlLayout = layout.findViewById(R.id.rl_download_control_layout);
        controlIcon = layout.findViewById(R.id.iv_download_control);
        controlText = layout.findViewById(R.id.tv_download_control);
    }

    /**
     * 删除下载中的选中的pdf
     */
    public void deleteSelected() {
        // With nothing checked only a toast is shown; otherwise the checked tasks go to the shared
        // download manager for deletion.
        List<TextDownTaskInfo> delectlist = adapter.getCheckedTasks();
        if (delectlist.size() == 0) {
            ToastUtil2.showToast("请选择需要删除的内容！");
            return;
        }
        TextDownLoadUtils.downmanager.onClickDelete(delectlist);
    }

    public void pauseAll() {
        // The header changes first. Then a Toggle with enabled true is posted so that Toggle
        // subscribers, this fragment included, show the paused look. Only after that are this
        // type's tasks paused.
        updateControlState(true);
        Toggle event = new Toggle();
        event.setEnabled(true);
        EventBus.getDefault().post(event);
        downloadUtils.clickPauseAll(downType);
    }

    /**
     * Event state 3: checks every task and redraws.
     */
    public void refreshList() {
        adapter.checkAll();
        adapter.updateEmptyState(stateLayout,false);
    }

    /**
     * Mirror of pauseAll: a Toggle with enabled false gives the pause-all label before this type's
     * tasks are started.
     */
    public void startAll() {
        updateControlState(false);
        Toggle event = new Toggle();
        event.setEnabled(false);
        EventBus.getDefault().post(event);
        downloadUtils.clickStartAll(downType);
    }

    /**
     * Event state 2: enters edit mode with nothing checked.
     */
    public void showPausedTasks() {
        adapter.uncheckAll();
        adapter.setEditMode(true);
        adapter.updateEmptyState(stateLayout,false);
    }

    /**
     * Event state 1: leaves edit mode with nothing checked.
     */
    public void showDownloadingTasks() {
        adapter.uncheckAll();
        adapter.setEditMode(false);
        adapter.updateEmptyState(stateLayout,false);
    }

    /**
     * Event state 11: clears all checks and keeps the current mode.
     */
    public void refreshOnly() {
        adapter.uncheckAll();
        adapter.updateEmptyState(stateLayout,false);
    }

    @Override
    public void onTasksLoaded(final List<TextDownTaskInfo> taskList) {
        // The update is posted to the main looper because it touches the ListView header and other
        // views.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // tasks（成员变量list） 没有显示的逻辑，只是展示的时候将tasks中的数据传递给adapter中进行展示
                if (taskList == null || taskList.isEmpty()) {
                    // 如果当前没有download数据则不显示暂停/开启的 toggle 头部
                    listView.removeHeaderView(headerView);
                } else {
                    // initView hid the header, so it is shown only once tasks exist; an empty
                    // result removes it from the list instead.
                    controlLayout.setVisibility(View.VISIBLE);
                    tasks.clear();
                    tasks.addAll(taskList);
                }
            }
        });
        // Posted at once, not inside the Runnable. State 10 asks downloadUtils rather than reading
        // tasks, so it does not need the list to be refilled first.
        EventBusHelper.post(new DownloadingEventBean(10));// 通知刷新头部控制状态，收发于同一类中。
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        listView = (ListView) FBIF(R.id.lv_downloading);
        stateLayout = (ProgressFrameLayout) FBIF(R.id.state_layout);
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.offline_fragment_tbook_downloading;
    }

    @Override
    public void initDataAfterView() {
        // Results reach onTasksLoaded, which fills tasks; the adapter is built over that same list
        // here.
        presenter.loadTextDown(downloadUtils, downType);//获取下载中pdf数据
        adapter = new DownloadingAdapter(activity, downloadUtils, tasks);
        // Needs headerView from initView. The header goes in before setAdapter, the order that
        // older Android ListView versions require.
        listView.addHeaderView(headerView);
        listView.setAdapter(adapter);
        adapter.updateEmptyState(stateLayout,false);
    }

    @Override
    public void initDataBeforeView() {
        // Without arguments both flags stay false and downType stays 0.
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            mockCWare = bundle.getBoolean("isMockCWare");
            teacherPdf = bundle.getBoolean("isTeacherPdf");
        }
        presenter = new TextDownLoadPresenter(this);
        downloadUtils = TextDownLoadUtils.getInstance();
        if (mockCWare) {
            downType = 2;
        } else if (teacherPdf) {
            downType = 6;
        }
    }

    @Override
    public void initListener() {
        // Clicks on the header bar are delivered to this fragment's onClick.
        BindingClickHelper.bindClick(controlLayout, this);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        headerView = LayoutInflater.from(AppContextHolder.getContext()).inflate(
                R.layout.offline_item_downloading_top_layout, listView, false);
        bindControlViews(headerView);
        controlLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int i = v.getId();
        if (i == R.id.rl_download_control_layout) {
            // In edit mode the bar only shows a toast. When offline, the exit hook is called
            // before the early return so that each onClickEventEnter stays paired with an exit.
            if (adapter.isEditMode() == false) {
                if (!NetworkUtils2.isNetworkAvailable(activity)) {
                    ToastUtil2.showShortToast("当前网络不可用");
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // The label reads start all when paused, so a match starts everything and any
                // other label pauses; both actions need at least one task.
                if (StringUtils2.getString(R.string.offline_cache_start_all)
                        .equals(controlText.getText().toString())) {
                    if (tasks.size() > 0) {
                        startAll();
                    }
                } else {
                    if (tasks.size() > 0) {
                        pauseAll();
                    }
                }
            } else {
                ToastUtil2.showToast(StringUtils2.getString(R.string.offline_cache_change_all));
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onClickPause(List<TextDownTaskInfo> currenttasks) {
        // Replaces the list with the manager's current tasks after a pause; onClickStart below
        // does the same after a start.
        tasks.clear();
        tasks.addAll(currenttasks);
        adapter.updateEmptyState(stateLayout,false);
    }

    @Override
    public void onClickStart(List<TextDownTaskInfo> currenttasks) {
        tasks.clear();
        tasks.addAll(currenttasks);
        adapter.updateEmptyState(stateLayout,false);
    }

    @Subscribe
    public void onEvent(EventStartinfo event) {
        // For the matching type, a fresh adapter replaces the old one over the same list. The
        // header then shows pause-all while anything of downType is still downloading, and
        // start-all otherwise.
        if (StringUtils2.isNotEmptyList(tasks) && event.getDowntype() == tasks.get(0).getDownType()) {
            adapter = new DownloadingAdapter(activity, downloadUtils, tasks);
            listView.setAdapter(adapter);
            adapter.updateEmptyState(stateLayout,false);
            if (downloadUtils.checkIsHaveDowningInfo(downType))
                updateControlState(false);
            else
                updateControlState(true);
        }
    }

    @Override
    public void onFinishLoad(List<TextDownTaskInfo> dblist, TextDownTaskInfo currentfinishInfo) {
        // An empty dblist leaves tasks as they are; the database update below still runs for the
        // finished task.
        if (StringUtils2.isNotEmptyList(tasks) && tasks.get(0).getDownType() == currentfinishInfo.getDownType()) {
            if (dblist != null && dblist.size() > 0) {
                tasks.clear();
                tasks.addAll(dblist);
                adapter.updateEmptyState(stateLayout,false);
            }
            AbstractDao<TextDownBean, Long> dao = DbHelp.getInstance().getDaoSession()
                    .getTextDownBeanDao();
            QueryBuilder<TextDownBean> builder = dao.queryBuilder();
            builder.where(TextDownBeanDao.Properties.Filepath.eq(
                    currentfinishInfo.getFilepath()));
            // Only the first record with the finished file path is marked downState 1; each list()
            // call runs the query again.
            if (builder.list() != null && !builder.list().isEmpty()) {
                TextDownBean textDownBean = builder.list().get(0);
                textDownBean.setDownState(1);
                dao.update(textDownBean);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posts state 10 to refresh the header only once downloadUtils exists, since that handler
        // calls it.
        if (downloadUtils != null) {
            EventBusHelper.post(new DownloadingEventBean(10));
        }
        adapter.updateEmptyState(stateLayout,false);
    }

    @Override
    public void onclickDelete(List<TextDownTaskInfo> deletelist) {
        // Only the first element of each list is compared, so a mixed-type deletelist is judged by
        // its head; removeAll matches by equals.
        if (tasks.get(0).getDownType() == deletelist.get(0).getDownType()) {
            tasks.removeAll(deletelist);
            adapter.updateEmptyState(stateLayout,false);
            //删除数据库
            AbstractDao<TextDownBean, Long> mTest3Dao = DbHelp.getInstance().getDaoSession()
                    .getTextDownBeanDao();
            // Deletes at most one row per file path and leaves the files on disk, unlike event
            // type 3 in the ActionEventeinfo handler.
            for (int i = 0; i < deletelist.size(); i++) {
                QueryBuilder<TextDownBean> qb = mTest3Dao.queryBuilder();
                qb.where(TextDownBeanDao.Properties.Filepath.eq(
                        deletelist.get(i).getFilepath()));
                qb.list();
                if (qb.list() != null && qb.list().size() > 0) {
                    mTest3Dao.delete(qb.list().get(0));
                }
            }

        }
    }

    @Override
    public void onclickPauseAll(List<TextDownTaskInfo> downinglist) {
        // Refills the list from the database query for the first task's download type;
        // onclickStartALL below does the same.
        List<TextDownTaskInfo> allpausetasks = TextDownLoadUtils.dbUtil
                .queryDowningbyClassIdAndDowntype(tasks.get(0).getDownType());
        tasks.clear();
        tasks.addAll(allpausetasks);
        adapter.updateEmptyState(stateLayout,false);
    }

    @Override
    public void onclickStartALL(List<TextDownTaskInfo> finishstartList) {
        List<TextDownTaskInfo> finishStartAllTasks = TextDownLoadUtils.dbUtil
                .queryDowningbyClassIdAndDowntype(
                        tasks.get(0).getDownType());
        tasks.clear();
        tasks.addAll(finishStartAllTasks);
        adapter.updateEmptyState(stateLayout,false);
    }

    /**
     * 监听需要刷新页面的events
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void receiveEvent(DownloadingEventBean evnet) {
        // Priority 100 lets this run before lower-priority subscribers of the same event, on the
        // main thread. States not listed here are ignored.
        switch (evnet.getState()) {
            case 1:
                showDownloadingTasks();
                break;
            case 2:
                showPausedTasks();
                break;
            case 3:
                refreshList();
                break;
            case 8:
                deleteSelected();
                break;
            case 10:
                if (tasks != null) {
                    // Pause-all label while anything of downType is downloading, start-all label
                    // otherwise.
                    if (downloadUtils.checkIsHaveDowningInfo(downType))
                        updateControlState(false);
                    else
                        updateControlState(true);
                }
                break;
            case 11:
                refreshOnly();
                break;
        }
    }

    @Subscribe
    public void onEvent(RefreshEvent event) { // 刷新列表
        if (adapter != null) {
            adapter.updateEmptyState(stateLayout,false);
        }
    }

    @Subscribe
    public void onEvent(Toggle event) { // 同步头部控制状态
        // enabled true, as posted by pauseAll, gives the start-all label; false, from startAll,
        // gives the pause-all label.
        updateControlState(event.getEnabled());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ActionEventeinfo event) {
        // 下载队列状态变化的通知
        AbstractDao<TextDownBean, Long> mTest3Dao = DbHelp.getInstance().getDaoSession()
                .getTextDownBeanDao();

        // Type 0, for the matching type: the list takes the event's infos, or is emptied when
        // there are none. Then the finished file's first record gets downState 1, and state 10
        // refreshes the header.
        if (event.getEventtype() == 0 && StringUtils2.isNotEmptyList(tasks) &&
                tasks.get(0).getDownType() == event.getCurrentfinishInfo().getDownType()) {

            if (event.getInfos() != null && event.getInfos().size() > 0) {
                tasks.clear();
                tasks.addAll(event.getInfos());
                adapter.updateEmptyState(stateLayout,false);
            } else {
                tasks.clear();
                adapter.updateEmptyState(stateLayout,false);
            }

            QueryBuilder<TextDownBean> builder = mTest3Dao.queryBuilder();
            builder.where(TextDownBeanDao.Properties.Filepath.eq(
                    event.getCurrentfinishInfo().getFilepath()));
            List<TextDownBean> downloadSquareBeans = builder.build().list();
            if (downloadSquareBeans != null && !downloadSquareBeans.isEmpty()) {
                TextDownBean downloadSquareBean = downloadSquareBeans.get(0);
                downloadSquareBean.setDownState(1);
                mTest3Dao.update(downloadSquareBean);
            }
            if (downloadUtils != null) {
                EventBusHelper.post(new DownloadingEventBean(10));
            }
        }
        // Types 1 and 2 compare the type of the first info, replace the list with the infos and
        // refresh the header. Both cast the infos, so they must hold TextDownTaskInfo.
        if (event.getEventtype() == 1 && StringUtils2.isNotEmptyList(tasks) && ((TextDownTaskInfo) event.getInfos().get(0)).getDownType() == tasks.get(0).getDownType()) {
            tasks.clear();
            tasks.addAll(event.getInfos());
            adapter.updateEmptyState(stateLayout,false);
            if (downloadUtils != null) {
                EventBusHelper.post(new DownloadingEventBean(10));
            }
        }
        if (event.getEventtype() == 2 && StringUtils2.isNotEmptyList(tasks) && ((TextDownTaskInfo) event.getInfos().get(0)).getDownType() == tasks.get(0).getDownType()) {
            tasks.clear();
            tasks.addAll(event.getInfos());
            adapter.updateEmptyState(stateLayout,false);
            if (downloadUtils != null) {
                EventBusHelper.post(new DownloadingEventBean(10));
            }

        }
        // Type 3 removes the infos from the list. Then, for each file path, it deletes the first
        // matching row plus the file at that path and at its alternate path.
        if (event.getEventtype() == 3 && StringUtils2.isNotEmptyList(tasks) && tasks.get(0).getDownType() == ((TextDownTaskInfo) event.getInfos().get(0)).getDownType()) {
            tasks.removeAll(event.getInfos());
            adapter.updateEmptyState(stateLayout,false);
            for (int i = 0; i < event.getInfos().size(); i++) {
                QueryBuilder<TextDownBean> qb = mTest3Dao.queryBuilder();
                qb.where(TextDownBeanDao.Properties.Filepath.eq(((TextDownTaskInfo) event.getInfos().get(i)).getFilepath()));
                List<TextDownBean> list = qb.build().list();
                if (list != null && !list.isEmpty()) {
                    mTest3Dao.delete(list.get(0));
                    // The entity read before the delete still carries its path, so the files are
                    // removed after the row.
                    FileUtils.deleteFileByPath(list.get(0).getFilepath());
                    FileUtils.deleteFileByPath(app.util4.FileUtils.buildAlternatePath(list.get(0).getFilepath()));
                }
            }
        }
        // Type 4 builds a new adapter over the current list without the non-empty or type checks
        // that the other branches use.
        if (event.getEventtype() == 4) {
            TextDownLoadUtils.dbUtil
                    .queryDowningbyClassIdAndDowntype(tasks.get(0).getDownType());
            adapter = new DownloadingAdapter(activity, downloadUtils, tasks);
            listView.setAdapter(adapter);
        }
        // Type 5 refills the list from the database query for the current type.
        if (event.getEventtype() == 5 && StringUtils2.isNotEmptyList(tasks)) {
            List<TextDownTaskInfo> allpausetasks = TextDownLoadUtils.dbUtil
                    .queryDowningbyClassIdAndDowntype(
                            tasks.get(0).getDownType());
            tasks.clear();
            tasks.addAll(allpausetasks);
            adapter.updateEmptyState(stateLayout,false);
        }

        // Type 6 only refreshes the header, as state 10 does.
        if (event.getEventtype() == 6) {
            if (downloadUtils.checkIsHaveDowningInfo(downType)) {
                updateControlState(false);
            } else {
                updateControlState(true);
            }
        }
    }
}
