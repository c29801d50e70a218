/*
 * Lists one kind of learning record and turns a tap on a row into playback, practice or a forum
 * post. onResume waits 800 ms and then calls loadRecords, which picks a presenter request by
 * recordType. The presenter answers through showRecords, onVideoHistoryFailed, onWatchPermission,
 * onCourseExtraInfo or onTikuCourseExtraInfo. recordType is fixed once in initDataBeforeView and
 * decides both what is loaded and which tap payload is handled. A single progressDialog is shown
 * before slow requests and dismissed in the callbacks, and the presenter is detached in onDetach.
 */
package com.evdanix.cyleria.ui.learningrecord.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.cyleria.R;
import com.evdanix.cyleria.entity.BbsRecordBean;
import com.evdanix.cyleria.entity.TikuRecordBeanV3;
import com.evdanix.cyleria.entity.VideoRecordingBean;
import com.evdanix.cyleria.hepler.TormeVelHelper;
import com.evdanix.cyleria.hepler.LivingVodHelperProxy;
import com.evdanix.cyleria.hepler.UrlHostHelper;
import com.evdanix.cyleria.ui.learningrecord.adapter.LearnRecordAdapterNew;
import com.evdanix.duiadown.DuiaDownData;
import com.evdanix.module_frame.cyleria.TormeVelFrameHelper;
import com.evdanix.module_frame.cyleria.ClassListBean;
import com.evdanix.module_frame.cyleria.CourseExtraInfoBean;
import com.evdanix.qbank_transfer.QbankCodes;
import com.evdanix.textdown.DownTaskEntity;
import com.evdanix.tool_core.base.DFragment;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.TimeHelper;
import com.evdanix.tool_core.helper.ToastUtils2;
import com.evdanix.tool_core.helper.StatisticsHelper;
import com.evdanix.tool_core.view.ProgressDialog;
import com.evdanix.videotransfer.VideoTransferHelper;
import com.evdanix.videotransfer.entity.UploadBean;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.util2.NetworkUtils2;

import event.ItemClickEvent;

import classrecord.CourseRecordPresenter;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import recordview.CourseRecordView;

import app.util4.DateUtils;
import app.helper.StringUtils2;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.account.SessionUtils;
import app.account.UserInfoUtils;

/**
 * Shows one kind of learning record, chosen by the "intent_int_index" argument: 0 class lessons
 * watched (live and replay), 1 recorded-video watch history, 2 question bank practice, 3 forum
 * posts. Item taps arrive through an EventBus ItemClickEvent, and presenter callbacks arrive
 * through CourseRecordView.
 */
@NBSInstrumented
public class LearnRecordFragment extends DFragment implements CourseRecordView{

    /**
     * Read once from the arguments. Only 0 to 3 are handled: any other value loads nothing and
     * ignores every tap.
     */
    private int recordType;
    private SmartRefreshLayout refreshLayout;
    private CourseRecordPresenter presenter;
    private RecyclerView recyclerView;
    /**
     * Created on the first non-null result and then reused, so later loads refill its list instead
     * of replacing the adapter.
     */
    private LearnRecordAdapterNew adapter;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.ai_fragment_banji_learning_record;
    }

    @Override
    public void initDataBeforeView() {
        // Bundle.getInt returns 0 when the key is absent, so a fragment built without the key
        // shows class lessons.
        recordType = getArguments().getInt("intent_int_index");
        // The presenter gets this fragment as its CourseRecordView, which is how its results come
        // back to the callbacks below.
        presenter = new CourseRecordPresenter(this);
        // One dialog instance is shared by every request, so it must exist before onResume or a
        // tap can show it.
        progressDialog = new ProgressDialog();
        progressDialog.setCanceledBack(true);
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        recyclerView = (RecyclerView) FBIF(R.id.rv_learning_record);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        refreshLayout = (SmartRefreshLayout) FBIF(R.id.smartrl);
        initStateView(R.id.loading_layout);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Pull-to-refresh reloads only when a connection exists. Otherwise the spinner is stopped
        // at once so it does not keep spinning.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (NetworkUtils2.isConnected(AppContextHolder.getContext())) {
                    loadRecords();
                } else {
                    ToastUtils2.showToast("请检查网络");
                    finishRefresh();
                }
            }
        });
    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onResume() {
        // Records reload on every resume, not only the first, so the list also refreshes when the
        // user returns from a player or answer page.
        super.onResume();
        // Only class lessons show the blocking dialog during the load. showRecords still calls
        // dismiss for every type.
        if (recordType == 0) {
            progressDialog.show(getChildFragmentManager(), "");
        }
        // The no-argument Handler posts to the looper of the calling thread, here the main thread.
        // The load therefore starts 800 ms after resume.
        new android.os.Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadRecords();
            }
        }, 800);
    }

    /**
     * Each branch starts one presenter request. Ids from UserInfoUtils are narrowed to int with a
     * cast. Forum records pass 0 as the second argument.
     */
    private void loadRecords() {
        if (recordType == 0) {
            presenter.loadCourseRecords();
        } else if (recordType == 1) {
            presenter.loadVideoHistory();
        } else if (recordType == 2) {
            int userId = (int) UserInfoUtils.getUserId2();
            int studentId = (int) UserInfoUtils.getStudentId2();
            presenter.loadTikuRecords(userId,studentId);
        } else if (recordType == 3){
            int userId = (int) UserInfoUtils.getUserId2();
            presenter.loadBbsRecords(userId,0);
        }
    }

    /**
     * The null check covers calls that come before findView has assigned the layout.
     */
    public void finishRefresh() {
        if (refreshLayout != null)
            refreshLayout.finishRefresh();
    }

    /**
     * Shown in onResume for type 0 and before the requests started from a tap. Dismissed in
     * showRecords, onWatchPermission and onCourseExtraInfo.
     */
    ProgressDialog progressDialog;

    @Override
    public void showRecords(final List<Object> records) {
        // Dismissed on the calling thread before the list update is posted.
        progressDialog.dismiss();
        // Adapter and view changes are posted to the UI thread, so this callback can be called
        // from any thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finishRefresh();
                // Only null switches to the empty view. An empty but non-null list goes to the
                // adapter and shows zero rows with no empty message.
                if (records != null) {
                    if (adapter == null) {
                        adapter = new LearnRecordAdapterNew(records, recordType);
                        recyclerView.setAdapter(adapter);
                    } else {
                        // The adapter's own list is refilled in place, so it keeps the same
                        // instance. The whole data set is reported as changed.
                        adapter.getData().clear();
                        adapter.getData().addAll(records);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    setStateView(2);
                }
            }
        });
    }



    @Override
    public void setStateView(int status) {
        // Status 2 is replaced by this fragment's own empty image and text. Every other status
        // goes to DFragment's default handling.
        if (status == 2) {
            state_layout.showEmpty(R.drawable.ai_v510_ic_def_empty, "暂无学习记录", "", null);
        } else {
            super.setStateView(status);
        }
    }

    /**
     * Runs on the main thread. Each branch acts only on the bean class that matches recordType,
     * and any other payload is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onItemClick(ItemClickEvent event) {
        final Object data = event.getData();
        if (recordType == 0) {
            if (data instanceof VideoRecordingBean) {
                VideoRecordingBean itemData = (VideoRecordingBean) data;
                // A class missing from the locally held class list is reported with a toast and
                // cannot be opened.
                ClassListBean classListBean = TormeVelFrameHelper.findClassById(itemData.getClassId());
                if (classListBean == null) {
                    ToastUtils2.showCenter("旁听班级暂不支持");
                } else {
                    // The checks run in a fixed order: a suspended class is refused first. Type 6
                    // or isShow 1 may play only from downloads, type 4 is refused, and anything
                    // else is fetched online.
                    if (classListBean.getSuspend() == 1) {
                        ToastUtils2.showCenter("本班级暂时无法进入，请联系教务");
                    } else if (classListBean.getType() == 6 || classListBean.getIsShow() == 1) {
                        DownTaskEntity downEntity = null;
                        // Scans every download task for the first one whose course id and class id
                        // both match. The class id is compared as text, so a classId of 123
                        // matches a ClassID of "123".
                        Map<String, DownTaskEntity> downEntityMap = DuiaDownData.getDownTasks();
                        Set<String> keys = downEntityMap.keySet();
                        for (String key : keys) {
                            DownTaskEntity value = downEntityMap.get(key);
                            if (value.getCourseId() == itemData.getClassScheduleCourseId() && value.getClassID().equals("" + itemData.getClassId())) {
                                downEntity = value;
                                break;
                            }
                        }
                        if (downEntity != null) {
                            // downType 30 plays the cached audio and 99 plays the offline video.
                            // Any other type plays a local course record.
                            if (downEntity.getDownType() == 30) {
                                TormeVelHelper.playAudioCache(classListBean.getClassId(), itemData.getClassScheduleCourseId(),
                                        downEntity.getCustomJson(), classListBean.getSkuId(), downEntity.getClassName(), downEntity.getChapterId(),
                                        itemData.getChapterName(),downEntity.getChapterOrder(), downEntity.getVideo_videoLength(), downEntity.getFileName());
                            } else if (downEntity.getDownType() == 99) {
                                TormeVelHelper.playVideoOffline(activity, downEntity.getFilePath(), downEntity.getDownUrl(), downEntity.getVideo_videoLength(),
                                        classListBean.getClassId(), downEntity.getCourseId(), downEntity.getClassArg1() == 1 ? false : true, downEntity.getCourseName(), downEntity.getChapterName(), downEntity.getVideo_player_type());
                            } else {
                                String playPath = "";
                                CourseExtraInfoBean courseExtraInfoBean = null;
                                int playType;
                                // Type 20 plays the file path directly with playType 1. Other
                                // types play a record.xml with playType 2.
                                if (downEntity.getDownType() == 20) {
                                    playPath = downEntity.getFilePath();
                                    playType = 1;
                                } else {
                                    // A path such as /a/b becomes /a/b plus the separator plus
                                    // record.xml. A path that already contains record.xml is used
                                    // unchanged.
                                    playPath = downEntity.getFilePath().contains("record.xml") ? downEntity.getFilePath() : (downEntity.getFilePath() + File.separator + "record.xml");
                                    playType = 2;
                                }
                                // The task's customJson is parsed with Gson. ClassID and SkuId are
                                // parsed with Integer.parseInt below, which throws
                                // NumberFormatException on non-numeric text.
                                courseExtraInfoBean = (new Gson()).fromJson(downEntity.getCustomJson(), CourseExtraInfoBean.class);
                                TormeVelFrameHelper.playCourseRecord(
                                        downEntity.getClassArg1() == 2,
                                        Integer.parseInt(downEntity.getClassID()),
                                        Integer.parseInt(downEntity.getClassID()),
                                        (int) downEntity.getCourseId(),
                                        downEntity.getClassName(),
                                        downEntity.getChapterName(),
                                        downEntity.getCourseName(),
                                        null,
                                        null,
                                        downEntity.getColumn2(),
                                        true,
                                        playType,
                                        true,
                                        playPath,
                                        courseExtraInfoBean,
                                        Integer.parseInt(downEntity.getSkuId()),null);

                            }
                        } else {
                            // With no matching download task, an offline-only class cannot be
                            // played and the user is told it has expired.
                            ToastUtils2.showCenter("该班级已过期，不能继续学习");
                        }
                    } else if (classListBean.getType() == 4) {
                        ToastUtils2.showCenter("该班级分期已过期，不能继续学习");
                    } else {
                        // The online path needs a network. The dialog stays up until
                        // onCourseExtraInfo dismisses it.
                        if (!NetworkUtils2.isConnected(AppContextHolder.getContext())) {
                            ToastUtils2.showToast("请检查网络");
                            return;
                        }
                        progressDialog.show(getChildFragmentManager(), "");
                        presenter.loadCourseExtraInfo(itemData, classListBean.getClassStudentId(), classListBean.getClassTypeId());
                    }
                }
            }
        } else if (recordType == 1) {
            if (data instanceof UploadBean) {
                if (!NetworkUtils2.isConnected(AppContextHolder.getContext())) {
                    ToastUtils2.showToast("请检查网络");
                    return;
                }
                UploadBean dataBean = (UploadBean) data;
                progressDialog.show(getChildFragmentManager(), "");
                // The user id is narrowed to int for the permission check. Playback starts only
                // from onWatchPermission on success.
                presenter.checkWatchPermission((int) UserInfoUtils.getUserId2(), dataBean.getSkuId(), dataBean.getCourseId(), dataBean);
            }
        } else if (recordType == 2) {
            if (data instanceof TikuRecordBeanV3) {//开通的练习历史
                final TikuRecordBeanV3 paper = (TikuRecordBeanV3) data;
                // SKU info is reset before the checks. The paths that fall through reset it again
                // before opening the answer page.
                TormeVelFrameHelper.getInstance().resetTkSkuInfo(paper.getSkuId());
                // Paper types 1 and 9 that belong to a class need that class to exist locally and
                // to be neither type 6 nor isShow 1. Type 6 is refused here, while class lessons
                // play it offline.
                if ((paper.getPaperType()== 1 || paper.getPaperType() == 9) && paper.getClassId() > 0) {
                    ClassListBean bean = TormeVelFrameHelper.findClassById(paper.getClassId());
                    if (bean == null || bean.getType() == 6 || bean.getIsShow() == 1) {
                        ToastUtils2.showCenter("该班级已过期，不能继续学习");
                        return;
                    }
                } else if ((paper.getPaperType() == 3 || paper.getPaperType() == 5) && paper.getSkuId() > 0) {
                    if (!UserInfoUtils.isSkuVip2(paper.getSkuId())) {
                        ToastUtils2.showToast("只有本项目的VIP学员才可以学习");
                        return;
                    }
                } else if (paper.getPaperType() == 18) {
                    if (!NetworkUtils2.isConnected(AppContextHolder.getContext())) {
                        ToastUtils2.showToast("请检查网络");
                        return;
                    }
                    ClassListBean bean = TormeVelFrameHelper.findClassById(paper.getClassId());
                    // A class missing from the local list cannot be opened.
                    if (bean == null) {
                        ToastUtils2.showCenter("该班级已过期，不能继续学习");
                        return;
                    }
                    presenter.loadTikuCourseExtraInfo(paper,bean.getClassStudentId(),bean.getClassTypeId());
                    return;
                }
                // Every paper type that is not refused or sent to type 18 ends here: the SKU and
                // subject data are reset, then the answer page opens.
                TormeVelFrameHelper.getInstance().resetTkSkuInfo(paper.getSkuId());
                TormeVelFrameHelper.getInstance().resetTkSubjectData(paper.getSkuId(),null,paper.getSubId());
                openTikuAnswer(paper);

            }
        } else if (recordType == 3){
            if (data instanceof BbsRecordBean) {
                BbsRecordBean bbsRecordBean = (BbsRecordBean)data;
                // Forum checks run in order: an expired class, then a deleted post, then the
                // network. The first one that fails shows its toast and stops.
                if(bbsRecordBean.getClassStatus() == 0){
                    ToastUtils2.showToast("该班级已过期，不能继续学习");
                    return ;
                }
                if(bbsRecordBean.getDelType() != 0){
                    ToastUtils2.showToast("内容已被删除");
                    return ;
                }
                if (!NetworkUtils2.isConnected(AppContextHolder.getContext())) {
                    ToastUtils2.showToast("请检查网络");
                    return;
                }
                if(StringUtils2.isNotEmpty(bbsRecordBean.getCreator()) && bbsRecordBean.getCreator().equals(""+UserInfoUtils.getUserId2())){
                    jumpToBbsDetail(getActivity(),bbsRecordBean);
                }else if(bbsRecordBean.getDelType() == 0 ){
                    jumpToBbsDetail(getActivity(),bbsRecordBean);
                }
            }
        }

    }

    @Override
    public void onWatchPermission(boolean isSuccess, UploadBean dataBean) {
        // Dismissed before the result is checked, so the dialog closes on failure too. Playback
        // needs both success and a non-null bean.
        progressDialog.dismiss();
        if (isSuccess && dataBean != null) {
            playUploadedVideo(dataBean);
        }
    }

    @Override
    public void onVideoHistoryFailed() {
        // The refresh spinner is stopped and status 3 is handed to DFragment's state view.
        finishRefresh();
        setStateView(3);
    }

    @Override
    public void RequestInterfaceAgain() {
        // A retry from the state view repeats the same load that onResume runs.
        loadRecords();
    }

    /**
     * 跳转贴子详情页
     */
    public void jumpToBbsDetail(Context context, BbsRecordBean postBeam) {
        // Only the post id is used to open the detail page.
        UrlHostHelper.schemeJumpPastedetail(context,postBeam.getId());
    }

    public void playUploadedVideo(UploadBean uploadBean) {
        // The SKU comes from the current session, not from the uploaded record. The lecture id is
        // narrowed to int.
        VideoTransferHelper.getInstance().gotoVideoPlay(true, true, 0,
                uploadBean.getCourseId(), (int) uploadBean.getLectureId(),
                (int) SessionUtils.getSkuId(activity), 2);
        StatisticsHelper.trackEvent("视频历史",null);
    }


    /**
     * 上课播放视频
     */
    private void launchVideoPlayer(VideoRecordingBean recordBean, CourseExtraInfoBean bean) {
        if (bean != null) {
            // Uses an implicit VIEW intent whose URI is built from the app's own package name, so
            // the player is found through its intent filter.
            Intent intent = new Intent("android.intent.action.VIEW");
            Uri uri = Uri.parse("landvideo://" + AppContextHolder.getContext().getPackageName() + ".duiavideo");
            intent.setData(uri);
            // Type 96 sends the video id with lecture type "6". Other types need a non-empty
            // courseLectureId: without one a toast is shown and nothing starts.
            if(bean.getType() == 96){
                intent.putExtra("lectureId", bean.getVideoId());
                intent.putExtra("lectureType", "6");
            }else{
                if(StringUtils2.isNotEmpty(bean.getCourseLectureId())){
                    intent.putExtra("lectureId", "" + bean.getCourseLectureId());
                }else{
                    ToastUtils2.showToast("数据异常");
                    return ;
                }
            }
            String player_type = "" + bean.getPlayerType();
            int progress = recordBean.getProgress();
            int max_progress = recordBean.getMaxProgress();
            int videoLength = recordBean.getVideoLength();
            // The lesson counts as finished when the furthest point reached is within 5 of the
            // length. A length of 600 with a max of 596 gives 1, and a max of 590 gives 0.
            int isFinished = videoLength - max_progress <= 5 ? 1 : 0;
            intent.putExtra("studentId", (int) UserInfoUtils.getStudentId2());
            intent.putExtra("userId", (int) UserInfoUtils.getUserId2());
            intent.putExtra("classId", recordBean.getClassId());
            // getClassScheduleCourseId is boxed and unboxed here with intValue.
            intent.putExtra("courseId", recordBean.getClassScheduleCourseId().intValue());
            intent.putExtra("type", recordBean.getType());
            intent.putExtra("courseName", recordBean.getCourseName());
            intent.putExtra("chapterName", recordBean.getChapterName());
            intent.putExtra("lastVideoLength", videoLength);
            intent.putExtra("watchProgress", progress);
            intent.putExtra("lastMaxProgress", max_progress);
            intent.putExtra("isFinish", isFinished);
            intent.putExtra("player_type", player_type);
            // NEW_TASK is set, so the player starts as a new task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }else{
            ToastUtils2.showToast("数据异常");
        }

    }

    @Override
    public void onCourseExtraInfo(CourseExtraInfoBean bean, VideoRecordingBean recordBean) {
        // Dismissed first so the dialog closes even when the bean is null and nothing opens.
        progressDialog.dismiss();
        if (bean == null)
            return;
        // Type 95 opens the audio page. Types 99 and 96 launch the video player. Other types use
        // the lesson's end time to choose between replay and live.
        if (bean.getType() == 95) {
            TormeVelHelper.setClassAudioList(bean, recordBean);
            TormeVelFrameHelper.getInstance().jumpAudioPage(activity);
        } else {
            if (bean.getType() == 99 || bean.getType() == 96) {//纯视频课 和 主播非直接课
                launchVideoPlayer(recordBean, bean);
            } else {
                // Class date and end time are joined and parsed with the yyyy-MM-dd HH:mm pattern.
                // An end time earlier than TimeHelper's current time means the lesson is over and
                // is replayed.
                String endTime = bean.getClassDate() + " " + bean.getEndTime();
                long endLong = DateUtils.parseDate(endTime, "yyyy-MM-dd HH:mm");
                if (endLong < TimeHelper.getCurrentTime()) {//已经结束 点播
                    // Replay is offered when the extra field yields no video bean or a bean whose
                    // status is not 0. Status 0 shows the no-replay toast.
                    if (TormeVelHelper.getVideoBean(bean.getExtra()) == null || TormeVelHelper.getVideoBean(bean.getExtra()).getStatus() != 0) {
                        ClassListBean classListBean = TormeVelFrameHelper.findClassById(recordBean.getClassId());
                        // When the class is missing locally, an empty ClassListBean stands in, so
                        // its getters supply the class type, chat flag and SKU values.
                        if(classListBean == null){
                            classListBean = new ClassListBean();
                        }
                        TormeVelFrameHelper.playCourseRecord(
                                recordBean.getType() == 2,
                                recordBean.getClassId(),
                                recordBean.getClassId(),
                                recordBean.getClassScheduleCourseId().intValue(),
                                recordBean.getTitle(),
                                recordBean.getChapterName(),
                                recordBean.getCourseName(),
                                null,
                                null,
                                String.valueOf(classListBean.getClassTypeId()),
                                classListBean.getClassChat() == 1,
                                bean.getType(),
                                false,
                                null,
                                bean,classListBean.getSkuId(),
                                null);
                    } else {
                        ToastUtils2.showCenter("本节课不支持回放");
                    }
                } else {//未结束或者正在直播 直播
                    // Face-to-face classes of type 2 get a toast and no playback. Other types go
                    // to the chapter live helper.
                    if ("INTERVIEW_CLASS".equals(bean.getClassType())) {//面授课程
                        if (bean.getType() == 2) {//面授课
                            ToastUtils2.showCenter("请到官网上课");
                        } else {
                            LivingVodHelperProxy.toMNChapterLiving(recordBean.getClassId(), recordBean.getClassScheduleCourseId().intValue(), bean);
                        }
                    } else {
                        // Live path for normal classes. It uses the same empty-bean fallback as
                        // the replay path and also passes the red-packet notice.
                        ClassListBean classListBean = TormeVelFrameHelper.findClassById(recordBean.getClassId());
                        if(classListBean == null){
                            classListBean = new ClassListBean();
                        }
                        TormeVelFrameHelper.playCourseLiving(
                                recordBean.getType() == 2,
                                recordBean.getClassId(),
                                recordBean.getClassId(),
                                recordBean.getClassScheduleCourseId().intValue(),
                                recordBean.getTitle(),
                                recordBean.getChapterName(),
                                recordBean.getCourseName(),
                                null,
                                null,
                                String.valueOf(classListBean.getClassTypeId()), classListBean.getClassChat() == 1,
                                classListBean.getRedpackNotice(),
                                bean.getType(),
                                bean, classListBean.getSkuId());
                    }
                }
            }

        }
    }

    /**
     * The course type comes from the class id, and the menu id is looked up by SKU and passed as
     * text. doUserPaperId fills two parameters.
     */
    public void openTikuAnswer(TikuRecordBeanV3 paper){
        int courseType = TormeVelHelper.findCourseType(paper.getClassId());
        TormeVelFrameHelper.getInstance().toAnswerPage(paper.getPaperType(), paper.getDoStatus(), paper.getDoUserPaperId(), paper.getDoUserPaperId(),  paper.getMockId(),
                1, paper.getClassId(), null,
                "" + TormeVelFrameHelper.getInstance().getMenuIdBySkuId(paper.getSkuId()),paper.getReportTime(),"",courseType);
    }

    @Override
    public void onTikuCourseExtraInfo(TikuRecordBeanV3 tiku, CourseExtraInfoBean bean) {
        // A failed load hands nulls.
        if (tiku == null || bean == null)
            return;
        // Without a locally held class, nothing opens and no message is shown.
        ClassListBean classListBean = TormeVelFrameHelper.findClassById(tiku.getClassId());
        if(classListBean == null){
            return ;
        }
        // The question bank parameters are built from the extra info, the class and the course id.
        // SKU and subject data are reset before the answer page opens.
        int courseType = TormeVelHelper.findCourseType(tiku.getClassId());
        Map<String, Object> map = TormeVelHelper.getQBankParamsMap(bean,classListBean,tiku.getCourseId());
        TormeVelFrameHelper.getInstance().resetTkSkuInfo(tiku.getSkuId());
        TormeVelFrameHelper.getInstance().resetTkSubjectData(tiku.getSkuId(),null,tiku.getSubId());
        // Opens with the exam-point paper type, and the exam point ids come from the extra info
        // rather than from the record.
        TormeVelFrameHelper.getInstance().toAnswerPage(QbankCodes.Companion.getExamPointPaperType(),tiku.getDoStatus(), TormeVelHelper.getExamPointIds(bean.getExamPoints()),
                tiku.getDoUserPaperId(), -1, -1, tiku.getClassId(), (HashMap<String, Object>) map, null, -1, "",courseType);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The presenter is detached only after the fragment's own onDetach has run.
        presenter.detachView();
    }
}
