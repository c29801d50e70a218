/*
 * Lists the downloaded recorded lessons of one class in a ListView with an optional add-more-cache
 * header, and reacts to the edit, select and delete states sent by the host screen. Arguments are
 * read in initDataBeforeView and initView inflates the header and attaches DownedAdapter.
 * initDataAfterView then creates ClassDownedPresenter, and initListener starts the load, so it
 * depends on both of those steps. Results come back through onClassDownedLoaded, which fills the
 * adapter, decides whether the header shows, and stores the class info in OfflineFrameHelper and
 * ShareCommonStore. Deleting removes files through DuiaDownManager off the main thread and then
 * reloads the list.
 */
package com.evdanix.duia_offline.ui.cet4.offlinecache.view;

import app.account.UserInfoUtils;
import app.offline.adapter.DownedAdapter;
import app.offline2.ClassDownedCallback;
import app.util2.NetworkUtils2;
import app.offline.ClassDownedPresenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.duia_offline.R;
import com.evdanix.duia_offline.ui.cet4.offlinecache.other.MyClassRecordEventBean;
import com.evdanix.duiadown.DuiaDownManager;
import com.evdanix.module_frame.offline.ClassDownedBean;
import com.evdanix.module_frame.offline.OffLineClassInfo;
import com.evdanix.module_frame.offline.OfflineCallBack;
import com.evdanix.module_frame.offline.OfflineFrameHelper;
import com.evdanix.module_frame.offline.OfflineVideoRecord;
import com.evdanix.tool_core.base.DFragment;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.SchemeHelper;
import com.evdanix.tool_core.helper.ShareCommonStore;
import com.evdanix.tool_core.helper.ToastUtils2;
import com.evdanix.tool_core.view.ProgressFrameLayout;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tencent.mars.xlog.Log;

import coreutils.DateUtils;
import app.helper.StringUtils2;

import io.reactivex.Observable;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

@NBSInstrumented
public class MyClassRecordFragment extends DFragment implements ClassDownedCallback {
    private ListView listView;
    private ProgressFrameLayout stateLayout;
    /**
     * Defaults to 0, and stays 0 when the argument bundle has no classId. It is passed to the
     * presenter as a string.
     */
    private int classId = 0;
    private DownedAdapter adapter;
    private View headerView;
    private ClassDownedPresenter presenter;
    private String classImg;
    /**
     * Set only by a non-empty load and never cleared, so it keeps describing the last class seen.
     */
    private OffLineClassInfo classInfo;
    private RelativeLayout controlLayout;
    private ImageView controlIcon;
    private TextView controlText;


    /**
     * 设置补充缓存
     */
    private void initDownloadControl(View view) {
        // These lookups run against the header view, so they only work after initView has inflated
        // the header layout.
        controlLayout = view.findViewById(R.id.rl_download_control_layout);
        controlIcon = view.findViewById(R.id.iv_download_control);
        controlText = view.findViewById(R.id.tv_download_control);
        controlText.setText(StringUtils2.getString(R.string.offline_cache_addmore));
        controlIcon.setImageResource(R.drawable.offline_cache_addmore);
    }

    /**
     * 点击ITEM播放视频
     */
    private void playVideo(ClassDownedBean detail) {
        // getDownUrl is passed on as lectureId. The class id is parsed from a string, and an empty
        // string gives 0.
        String lecturePath = detail.getFilePath();
        String lectureId = detail.getDownUrl();
        int lastVideoLength = DateUtils.parseVideoLength(detail.getVideo_length());
        String playerType = detail.getVideo_playertype();
        String classIdStr = detail.getClassID();
        int classId = !TextUtils.isEmpty(classIdStr) ? Integer.parseInt(classIdStr) : 0;
        long courseId = detail.getCourseId();

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("landvideo://" + activity.getPackageName() + ".duiavideo"));
        OfflineVideoRecord record = null;
        OfflineCallBack callBack = OfflineFrameHelper.getInstance().getCallBack();
        // Saved progress is looked up only when a callback is set and the user is logged in.
        // Otherwise playback starts at 0 and is not marked finished.
        if (callBack != null && UserInfoUtils.isLogin2()) {
            record = callBack.findVideoRecordById(classId, courseId,
                    (int) UserInfoUtils.getStudentId2());
            intent.putExtra("studentId", (int) UserInfoUtils.getStudentId2());
            intent.putExtra("userId", (int) UserInfoUtils.getUserId2());
        }
        int watchProgress;
        int lastMaxProgress;
        int isFinish;
        if (record != null) {
            watchProgress = record.getLastProgress();
            lastMaxProgress = record.getLastMaxProgress();
            // A lesson counts as finished only when the furthest point watched equals the parsed
            // video length exactly. For example, 1800 against 1800 gives 1, and 1799 against 1800
            // gives 0.
            isFinish = (lastMaxProgress == lastVideoLength) ? 1 : 0;
        } else {
            watchProgress = 0;
            lastMaxProgress = 0;
            isFinish = 0;
        }
        intent.putExtra("classId", classId);
        // courseId is a long narrowed to int here, as the student and user ids are above.
        intent.putExtra("courseId", (int) courseId);
        // A classArg1 of 2 marks a sit-in lesson.
        if (detail.getClassArg1() == 2) {
            intent.putExtra("isSitInOnLesson", 1);
        } else {
            intent.putExtra("isSitInOnLesson", 0);
        }
        intent.putExtra("courseName", detail.getCourseName());
        intent.putExtra("chapterName", detail.getChapterName());
        intent.putExtra("lastVideoLength", lastVideoLength);
        intent.putExtra("watchProgress", watchProgress);
        intent.putExtra("lastMaxProgress", lastMaxProgress);
        intent.putExtra("isFinish", isFinish);
        intent.putExtra("lectureId", lectureId);
        intent.putExtra("player_type", playerType);
        intent.putExtra("videoPath", lecturePath);
        intent.putExtra("isCacheVideo", true);
        startActivity(intent);
    }


    /**
     * 删除选中的内容
     */
    public void deleteSelected() {
        List<ClassDownedBean> checkedItems = adapter.getCheckedItems();

        if (checkedItems != null && !checkedItems.isEmpty()) {
            // Each checked item's file is deleted by file name on the io scheduler. doOnComplete
            // runs on that background thread once every deletion has finished, so the reload is
            // posted to the main looper, where its result can update the list views.
            Observable.fromIterable(checkedItems).observeOn(io.reactivex.schedulers.Schedulers.io()).doOnComplete(new Action() {
                @Override
                public void run() throws Exception {
                    //删除完成后在主线程刷新数据源
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            presenter.loadDownedClasses(String.valueOf(classId));
                        }
                    });
                }
            }).subscribe(new Consumer<ClassDownedBean>() {
                @Override
                public void accept(ClassDownedBean classDownedBean) throws Exception {
                    //从下载器删除
                    DuiaDownManager.getInstance().delete(classDownedBean.getFileName());
                }
            });

        } else {
            // A null or empty selection deletes nothing and only shows a toast.
            ToastUtils2.showCenterSequence("请选择需要删除的内容！");
        }
    }

    /**
     * 全选和取消全选
     */
    public void refreshList() {
        // Both the select-all and the deselect state call this, so it flips the adapter's checked
        // state instead of setting it. The label and the adapter stay in step because entering and
        // leaving edit mode clear all checks.
        adapter.toggleAllChecked();
        adapter.notifyDataSetChanged();
    }

    /**
     * 补充缓存
     *
     * @param classId 班型id
     */
    public void openAddMore(int classId) {
        OfflineCallBack callBack = OfflineFrameHelper.getInstance().getCallBack();
        if (callBack != null) {
            // A user id of 0 counts as logged out and leads to login with type and task extras.
            // With no callback, the method does nothing.
            if (UserInfoUtils.getUserId2() == 0) {
                Bundle bundle = new Bundle();
                bundle.putString("type", "duiaapp");
                bundle.putString("task", "finish");
                callBack.toLogin(bundle);
            } else {
                if (!NetworkUtils2.isConnected(AppContextHolder.getContext())) {
                    ToastUtils2.showCenterSequence("网络异常");
                } else {
                    // SchemeHelper resolves the target from code 61574. NEW_TASK is set before the
                    // class id and image extras are attached.
                    Intent intent = SchemeHelper.buildSchemeIntent(61574, null);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("classId", classId);
                    intent.putExtra("classImg", classImg);
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * 开启编辑模式
     */
    public void enterEditMode() {
        // The selection is cleared before the mode switches, so no checks carry over between edit
        // sessions.
        adapter.unselectAll();
        adapter.setEditMode(true);
        adapter.notifyDataSetChanged();
    }

    /**
     * 取消编辑模式
     */
    public void exitEditMode() {
        adapter.unselectAll();
        adapter.setEditMode(false);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClassDownedLoaded(List<ClassDownedBean> list) {
        // A null or empty result removes the header and shows the empty state, but
        // adapter.setItems below still receives the list.
        if (list == null || list.isEmpty()) {
            listView.removeHeaderView(headerView);
            stateLayout.showEmpty(R.drawable.offline_cache_empty_download, "暂无缓存", "", null);
        } else {
            // The first item stands for the whole class: its classArg1 and ids drive the header
            // and the stored class info. A classArg1 of 0 or 1 shows the add-more control; any
            // other value drops the header.
            ClassDownedBean detail = list.get(0);
            int classArg1 = detail.getClassArg1();
            switch (classArg1) {
                case 1:
                case 0:
                    controlLayout.setVisibility(View.VISIBLE);
                    break;
                default:
                    listView.removeHeaderView(headerView);
                    break;
            }
            stateLayout.showContent();
            // getClassID must hold a decimal integer here, and the last argument is true when
            // classArg1 is 2. The info is stored as JSON keyed by its class id.
            classInfo = new OffLineClassInfo(Integer.parseInt(detail.getClassID()), detail.getSkuName(), (int) detail.getSkuId(), classImg, detail.getClassName(), detail.getClassArg1() == 2);
            OfflineFrameHelper.getInstance().setClassInfo(classInfo);
            ShareCommonStore.setRecruitOfflineClassInfo(NBSGsonInstrumentation.toJson(new Gson(), classInfo),
                    classInfo.getClassId());

        }
        adapter.setItems(list);
        // Makes the final header decision: when classInfo's getIsCourse is true the header is
        // removed, otherwise it is re-added if absent, which can undo an earlier removal.
        // classInfo is not cleared, so an empty load still uses the info from the last non-empty
        // one.
        if (classInfo != null) {
            if (classInfo.getIsCourse()) {
                if (listView.getHeaderViewsCount() > 0) {
                    listView.removeHeaderView(headerView);
                }
            } else {
                if (listView.getHeaderViewsCount() == 0) {
                    listView.addHeaderView(headerView);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void findView(View rootView, Bundle savedInstanceState) {
        listView = (ListView) FBIF(R.id.lv_download);
        stateLayout = (ProgressFrameLayout) FBIF(R.id.state_layout);
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.offline_fragment_offline_downloaded;
    }

    @Override
    public void initDataAfterView() {
        presenter = new ClassDownedPresenter(this);
    }

    @Override
    public void initDataBeforeView() {
        // Without arguments, classId stays 0 and classImg stays null.
        if (null != getArguments()) {
            Bundle bundle = getArguments();
            classId = bundle.getInt("classId");
            classImg = bundle.getString("classImg");
        }
    }

    /** The presenter that initListener starts loading with is made in initDataAfterView. */
    @Override
    protected boolean listenersAfterData() {
        return true;
    }

    @Override
    public void initListener() {
        // Needs controlLayout from initView, and the adapter and presenter from the earlier steps;
        // run any sooner, it would hit null fields.
        BindingClickHelper.bindClick(controlLayout, this);
        presenter.loadDownedClasses(String.valueOf(classId));
        adapter.setItemClickListener(new DownedAdapter.DownedItemClickListener() {
            @Override
            public void onItemClick(View view, ClassDownedBean detail) {
                if (null == detail) {
                    return;
                }
                // Routes by download type: 10 and 20 go to the callback's toRecord, 30 goes to
                // toAudioPlay, and 99 goes to playVideo in this fragment. Other types do nothing.
                if (detail.getDownType() == 20 || detail.getDownType() == 10) {
                    //网课录播
                    OfflineFrameHelper.getInstance().getCallBack().toRecord(detail);
                } else if (detail.getDownType() == 30) {
                    OfflineFrameHelper.getInstance().getCallBack().toAudioPlay(detail);
                } else if (detail.getDownType() == 99) {
                    playVideo(detail);
                }
            }
        });
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        //设置补充缓存
        headerView = LayoutInflater.from(activity).inflate(R.layout.offline_item_downloading_top_layout, listView, false);
        initDownloadControl(headerView);
        listView.addHeaderView(headerView);
        adapter = new DownedAdapter(activity);
        listView.setAdapter(adapter);
        // Stays hidden until onClassDownedLoaded sees a classArg1 of 0 or 1.
        controlLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.rl_download_control_layout) {
            // Ignored in edit mode. Otherwise the network is checked here, and again inside
            // openAddMore after the login check.
            if (adapter.isEditMode()) {
                /*当前处于编辑模式下不处理*/
            } else {
                if (StringUtils2.isNetworkConnected()) {
                    openAddMore(classId);
                } else {
                    ToastUtils2.showCenterSequence("暂无网络连接");
                }
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void receiveEvent(MyClassRecordEventBean bean) {
        Log.d("MyClassRecordFragment", "MyClassRecordEventBean" + bean.getState());
        // Reacts only to states 1, 2, 3, 5 and 8. Others, including 9 to 11, which the activity
        // uses for other tabs, fall to default and are ignored.
        switch (bean.getState()) {
            case 1://退出编辑模式
                exitEditMode();
                break;
            case 2://进入编辑模式
                enterEditMode();
                break;
            case 3://全选
            case 5://取消全选
                refreshList();
                break;
            case 8://录播---删除选中的内容
                deleteSelected();
                break;
            default:
                break;
        }
    }

}
