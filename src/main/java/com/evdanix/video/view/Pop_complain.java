/*
 * Shows a bottom-anchored feedback dialog over a video screen. It takes a contact (phone or email)
 * and free text, validates them, and sends them to the server. In playing mode (complainMode 0) it
 * reads skuId, courseId, userId and the chapter name from the host VideoPlayActivity, and it
 * restarts that activity's player when closing. In offline mode it uses the stored UserVideoInfo
 * and the course id of the downloaded video. onCreateView must run initData first because every
 * later step uses the activity, window and rootView it sets. A stored "iscomplain" flag decides
 * between a confirm dialog and a direct submit. The choice is upload logs (mode 2) or not (mode
 * 1).
 */
package com.evdanix.video.view;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import app.util2.SpUtils;
import app.util2.ToastUtils2;
import app.util2.VideoManager;

import com.evdanix.logupload.LogUploader;
import com.evdanix.unique_id.DuiaUniqueID;
import com.evdanix.video.R;
import com.evdanix.video.VideoPlayActivity;
import com.evdanix.video.bean.BaseModle;
import com.evdanix.video.bean.DownLoadVideo;
import com.evdanix.video.bean.Lecture;
import com.evdanix.video.bean.UserVideoInfo;
import com.evdanix.video.utils.VideoUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.tencent.mars.xlog.Log;

import app.data.dao.DownLoadVideoManager;
import app.data.dao.UserVideoInfoManager;
import app.data.dao.VideoRepository;

import video.VideoHttp;
import com.evdanix.tool_core.net.ACache;
import app.helper.StringUtils2;
import screen.VideoSizeUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

/*
 * 意见反馈
 */
@NBSInstrumented
public class Pop_complain extends DialogFragment implements
        TextWatcher,View.OnClickListener{
    /**
     * Inflated once in initData and returned from onCreateView, so initViews must run after
     * initData.
     */
    private View rootView;
    /**
     * Created lazily on the first confirm dialog and reused afterwards. Its non-null state later
     * decides who restarts the player.
     */
    private Dialog alertDialog;
    public EditText phoneInput;
    private EditText contentInput;
    private TextView wordCountView;
    private LinearLayout closeLayout;
    private Button submitButton;
    private int dialogHeight;
    private int complainMode =0;//0代表是正在播放视频反馈，1代表正在下载的视频反馈
    private Window window;
    private UserVideoInfo userVideoInfo;
    private Activity activity;
    /**
     * Disk cache under the app's files directory holding the last contact entered, so the next
     * dialog is prefilled with it.
     */
    private ACache complainCache;
    private DownLoadVideoManager downloadManager;
    /**
     * Stays 0 unless fillFormFromCache finds the downloaded video, which gives it that video's
     * course id for offline submits.
     */
    private int courseId=0;

    /**
     * 初始化相关数据
     */
    private void initData() {
        // getDialog() below relies on the fragment's dialog already existing when onCreateView
        // runs.
        activity = getActivity();
        complainCache = ACache.get(new File(activity.getFilesDir(), "myComplain"),
                50000000L, Integer.MAX_VALUE);
        userVideoInfo = UserVideoInfoManager.getInstance().getUserVideoInfo(activity);
        window = getDialog().getWindow();
        rootView = View.inflate(activity, R.layout.video_pop_complain, null);
        downloadManager = new DownLoadVideoManager(activity);
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        View rootLayout =
                rootView.findViewById(R.id.complain_root_layout);
        closeLayout = (LinearLayout) rootView.findViewById(R.id.complain_close);
        FrameLayout fl_ext = (FrameLayout) rootView.findViewById(R.id.complain_fl_ext);
        phoneInput = (EditText) rootView.findViewById(R.id.complain_phone);
        contentInput = (EditText) rootView.findViewById(R.id.complain_content);
        wordCountView = (TextView) rootView.findViewById(R.id.complain_wordsize);
        submitButton = (Button) rootView.findViewById(R.id.complain_submit);
    }

    /**
     * 验证手机号或者邮箱，验证通过进行提交
     */
    private void validateAndSubmit() {
        // An empty phone or empty content skips straight to the "fill in both" toast in the else
        // branch.
        if (!TextUtils.isEmpty(getContent()) && !TextUtils.isEmpty(getPhone())) {
            // The contact passes if either check accepts it; failing both stops here without
            // saving or submitting.
            if (!VideoUtils.isEmail(getPhone()) && !VideoUtils.isPhoneNumber(getPhone())) {
                ToastUtils2.showWithGravity(activity, "请输入正确的邮箱或手机号", Toast.LENGTH_SHORT, Gravity.CENTER_VERTICAL, 0, 50);
                return;
            }
            //弹出dialog  确定重新上传 还是直接上传
            if (SpUtils.getBoolean(activity, "iscomplain",true)){
                // The flag defaults to true when never stored, so a fresh install always sees the
                // upload-or-not confirm dialog first.
                int appType = VideoManager.getInstance().getVideoAppType();
                // In playing mode the host activity must be a VideoPlayActivity, otherwise this cast throws.
                int skuId = complainMode==0 ? ((VideoPlayActivity)activity).userVideoInfo.getSkuId() : userVideoInfo.getSkuId();
                int courseId = complainMode==0 ? ((VideoPlayActivity)activity).courseId : this.courseId;
                int userId = complainMode==0 ? ((VideoPlayActivity)activity).userVideoInfo.getUserId() : userVideoInfo.getUserId();
                showConfirmDialog(appType,skuId,courseId,userId,1);
            }else {
                // Without the confirm dialog, log upload is always chosen; the arguments come from
                // the player in playing mode and from stored data otherwise.
                if (complainMode==0){
                    //在播课件
                    int appType = VideoManager.getInstance().getVideoAppType();
                    int skuId = ((VideoPlayActivity)activity).userVideoInfo.getSkuId();
                    int courseId = ((VideoPlayActivity)activity).courseId;
                    int userId = ((VideoPlayActivity)activity).userVideoInfo.getUserId();
                    uploadLogsAndSubmit(appType,skuId,courseId,userId,1);
                }else {
                    int appType = VideoManager.getInstance().getVideoAppType();
                    int skuId = userVideoInfo.getSkuId();
                    int userId = userVideoInfo.getUserId();
                    // The courseId here is the field set from the downloaded video, or 0 if none
                    // was found.
                    uploadLogsAndSubmit(appType,skuId,courseId,userId,1);
                }
            }

        } else {
            ToastUtils2.showWithGravity(activity, "您需要填写联系方式和反馈内容后才可以提交", Toast.LENGTH_SHORT, Gravity.CENTER_VERTICAL, 0, 50);
        }
    }

    /**
     * Keys are derived from the user id. For example, userId 42 with count 2 stores the current
     * millis under "42date" and 3 under "42".
     */
    private void recordComplainSubmitTime(int count,int userId){
        long time =System.currentTimeMillis();
        SpUtils.putLong(activity, userId+"date",time);
        SpUtils.putInt(activity,userId+"",count+1);
    }
    /**
     * Runs before fillFormFromCache, so filling the content already triggers the watcher's word
     * count update.
     */
    private void bindListeners() {
        closeLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        contentInput.addTextChangedListener(this);
    }

    /**
     * Worked example: screen height 1920, video height 608, status bar 72 and 5dp as 15px give
     * 1920 - 608 - 72 + 15 = 1255 px.
     */
    private void initDialogLayout() {
        //屏幕高度 - 视频高度(尺寸是16：9) - statusBar高度 + 5dp
        dialogHeight = VideoUtils.getScreenHeight(activity) - VideoSizeUtils.getVideoSize(activity, 16, 9).height
                - VideoUtils.getStatusBarHeight(activity) + VideoUtils.dp2px(activity, 5.0F);
        // The transparent background and full-width bottom gravity let the layout cover only the
        // area below the video.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, dialogHeight);
        window.setGravity(Gravity.BOTTOM);
    }

    /*
    * 回填缓存的联系方式并生成默认反馈内容
    * */
    private void fillFormFromCache() {
        // The cached contact is restored when present; otherwise the field is cleared.
        String tempPhone = complainCache.getAsString("complainPhone");
        if (!TextUtils.isEmpty(tempPhone)) {
            phoneInput.setText(tempPhone);
        }else {
            phoneInput.setText(null);
        }
        contentInput.setText(null);
        // A default description is prefilled only when the flag is false or unset, which is the
        // opposite default from validateAndSubmit.
        if(!SpUtils.getBoolean(activity, "iscomplain",false)){
            StringBuilder builder = new StringBuilder();
            // complainType 0 builds the text from the playing lecture and the host's chapter name;
            // any other value uses a downloaded video record.
            if (SpUtils.getInt(activity, "complainType",0)==0){
                Lecture lecture = VideoRepository.getInstance(activity)
                        .getLecture(activity,SpUtils.getInt(activity, "complainVideoId" ,0));
                if (!TextUtils.isEmpty(((VideoPlayActivity)activity).chapterName))
                    builder.append(((VideoPlayActivity)activity).chapterName);
                if (lecture!=null)
                    builder.append(lecture.getLectureName());

                builder.append(SpUtils.getString(activity, "failureMsg", ""));
                builder.append(getString(R.string.video_complain_hint_video));
            }else {
                // If no downloaded record matches, the builder stays empty and the content ends up
                // blank.
                DownLoadVideo video = downloadManager.getByDuiaId(SpUtils.getInt(
                        activity, "complainVideoId" ,0));
                if (video!=null){
                    // This is the only place the courseId field is set, and the offline submit
                    // path reads it.
                    courseId =video.getCourseId();
                    builder.append(video.getDiccodeName());
                    builder.append(video.getChapterName());
                    builder.append(video.getTitle());
                    builder.append(SpUtils.getString(activity, "failureMsg", ""));
                    builder.append(getString(R.string.video_complain_hint_down));
                }

            }
            // The pieces are joined with no separator in the order appended, ending with the
            // failure message and the hint string.
            contentInput.setText(builder);
        }
        // The count is refreshed whichever branch ran, including when the content was only
        // cleared.
        updateWordCount(getContent());
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The counter tracks every edit to the content field; the other two watcher callbacks do
        // nothing.
        updateWordCount(s.toString());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Returns "" until initViews has bound the field, so the emptiness checks never see null.
     */
    public String getContent() {
        if (contentInput != null) {
            return contentInput.getText().toString();
        }
        return "";
    }

    public String getPhone() {
        if (phoneInput != null) {
            return phoneInput.getText().toString();
        }
        return "";
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Closing saves the contact before dismissing, so it is prefilled next time even without a
        // submit.
        if (v.getId() == R.id.complain_close) {
            savePhone();
            if (complainMode == 0) {
                Log.e("videostart", "吐槽");
                ((VideoPlayActivity)activity).player.start();
            }
            dismiss();
        } else if (v.getId() == R.id.complain_submit) {
            validateAndSubmit();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        // A dialog with no title bar, styled by MyDialog2.
        setStyle(STYLE_NO_TITLE, R.style.MyDialog2);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),"com.evdanix.video.view.Pop_complain", container);
        // Order matters: data and window, then window size, then view lookup, then listeners, then
        // the form fill that needs all of them.
        initData();
        initDialogLayout();
        initViews();
        bindListeners();
        fillFormFromCache();
        View rootView = this.rootView;
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),"com.evdanix.video.view.Pop_complain");
        return rootView;
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),"com.evdanix.video.view.Pop_complain");
        super.onResume();
        // Each time the dialog resumes, the success flag is reset to false; only a state 0 server
        // reply sets it back to true.
        SpUtils.putBoolean(activity,"comfeedbacksucess",false);
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),"com.evdanix.video.view.Pop_complain");
    }

    public void savePhone() {
        if (!TextUtils.isEmpty(getPhone())) {
            // An empty contact is never written, so an earlier cached value survives a blank
            // field.
            complainCache.put("complainPhone", getPhone());
        }
    }

    public void setWindowGravity(int gravity) {
        // Has no effect before initData has stored the window.
        if (window != null)
            window.setGravity(gravity);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Any previous attachment of this instance is removed before showing it again. An
            // exception from either step is printed and swallowed, and the dialog is then not
            // shown.
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 0 在播反馈 1离线反馈
     */
    public void  setComplainMode(int mode){
        complainMode =mode;
    }

    public void updateWordCount(String content){
        if (!TextUtils.isEmpty(content)){
            // For example, 37 characters show "37/500". At 500 or more the counter turns red, but
            // the length is not limited here.
            wordCountView.setText(content.length()+"/500");
            if (content.length()>=500)
                wordCountView.setTextColor(Color.RED);
            else
                wordCountView.setTextColor(activity.getResources().getColor(R.color.video_complain_wordsize_color));
        }else {
            wordCountView.setText("0/500");
            wordCountView.setTextColor(activity.getResources().getColor(R.color.video_complain_wordsize_color));
        }
    }

    public void showConfirmDialog(int appType,int skuId,int courseId,int userId,int type) {
        // The dialog object is reused, but a fresh content view and fresh listeners are set on
        // each call, so the latest arguments apply.
        if (alertDialog==null)
            alertDialog = new Dialog(activity, R.style.MyDialog1);
        View view = View.inflate(activity,
                R.layout.video_dialog_alert, null);
        TextView dialog_alert_left = (TextView) view.findViewById(R.id.dialog_alert_left);
        TextView dialog_alert_right = (TextView) view.findViewById(R.id.dialog_alert_right);

        dialog_alert_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Left button: upload logs, then submit with mode 2.
                uploadLogsAndSubmit(appType,skuId,courseId,userId,type);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        dialog_alert_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Right button: submit without logs, mode 1.
                submitWithNetworkCheck(  appType,
                         skuId,
                         courseId,
                         userId,
                         type,1);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        alertDialog.setContentView(view);
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Closing the confirm dialog, by a button or by cancelling, restarts the
                // player in playing mode.
                if (complainMode == 0) {
                    Log.e("videostart", "吐槽");
                    ((VideoPlayActivity)activity).player.start();
                }
            }
        });
        alertDialog.show();

    }
    /**
     * 上传日志后提交反馈
     */
    private void uploadLogsAndSubmit(int appType,int skuId,int courseId,int userId,int type) {
        // File names and directories passed to the log uploader; the directories sit under the
        // app's external data folder.
        List<String> fileUUidList = new ArrayList<>();
        fileUUidList.add("User_info.db");
        fileUUidList.add("videodata");
        fileUUidList.add("shejujun_download_xutils.db");
        List<String> logPathList = new ArrayList<>();
        logPathList.add(Environment.getExternalStorageDirectory()
                + "/Android/data/" + activity.getPackageName() + "/lelog/");
        logPathList.add(Environment.getExternalStorageDirectory()
                + "/Android/data/" + activity.getPackageName() + "/files/video/videolog/");
        // The pattern is passed as given. For example, "tiku_5.db-journal" matches its first
        // alternative, and any name containing "native" matches the second.
        LogUploader.getInstance().upload(fileUUidList, null, getReportId(activity), logPathList, ".*tiku_(.+)\\.db(.*)|.*native.*");
        // The submit does not wait for the upload; it goes out right after the upload call
        // returns.
        submitWithNetworkCheck(  appType,
         skuId,
         courseId,
         userId,
         type,2);
    }
    /**
     * 网络验证；
     * 提交入口：上传日志和不上传日志
     */
    private void submitWithNetworkCheck(int appType,int skuId,int courseId,int userId,int type,int mode) {
        // The contact is cached before the network check, so it survives both the online and
        // offline outcomes.
        savePhone();
        // appVersion, deviceModel and osVersion are read here and passed on; the names of the
        // locals do not match what they hold.
        if (VideoUtils.isNetworkConnected(activity)) {
            String appName =VideoUtils.getAppVersion(activity) ;
            String versionName = VideoUtils.getDeviceModel();
            String osversion = VideoUtils.getOsVersion();
             submitToServer(  appType,
                     skuId,
                     courseId,
                     userId,
                     type,
                     mode,
                     appName,
                     versionName,
                     osversion);
            // Dismissing the confirm dialog restarts the player through its dismiss listener;
            // without that dialog the player is restarted directly.
            if (alertDialog!=null)
                alertDialog.dismiss();
            else {
                if (complainMode == 0) {
                    Log.e("videostart", "吐槽");
                    ((VideoPlayActivity)activity).player.start();
                }
            }
            // The fragment closes right after the request is subscribed, so the reply is handled
            // after the dialog is gone.
            dismiss();
        } else {
            // When offline, the form closes and a toast asks the user to connect; nothing is sent.
            savePhone();
            if (alertDialog!=null)
                alertDialog.dismiss();
            dismiss();
            ToastUtils2.show( activity, "没有网络，请联网提交～", Toast.LENGTH_SHORT);
        }
    }

    private String getReportId(Context context) {
        // The report id is the user id in decimal, for example 42 gives "42".
        String reportID = String.valueOf(userVideoInfo.getUserId());
        try {
            if (TextUtils.isEmpty(reportID)) {
                reportID = DuiaUniqueID.Companion.getINSTANCE().getUniqueID();
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return reportID;
    }

    /**
     * 提交到服务器，联系方式加密后上传
     * @param appVersion APP的版本号
     * @param deviceModel 手机型号
     * @param osVersion 系统版本
     */
    public void submitToServer(    int appType
                                    ,int skuId
                                    ,int courseId
                                    ,int userId
                                    ,int type
                                    ,int mode
                                    ,String appVersion
                                    , String deviceModel
                                    , String osVersion
                                     ){
        // Only the encrypted contact is sent; the content goes as plain text from getContent.
        String encodephone = StringUtils2.encryptWithPublicKey(getPhone(),"MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBAMG83UpdJeDHk5P3hlyrdqlKgB+nHlLxFps75oDnHqscqb8Y/ChIGJYH5hzP8mVyyLcMALg175LiGRT0/EAQ318CAwEAAQ==");
        // The three literal values are fixed arguments; type and mode come from the caller.
        Observable<BaseModle> observable = VideoHttp.getVideoService(activity).collectFeedBack( appType
                 , skuId
                 , courseId
                 , userId
                 , type
                 , mode
                 , getContent()
                , 1
                 , appVersion
                 , deviceModel
                 , osVersion
                , encodephone
                , 1);
       final Observer<BaseModle> observer = new Observer<BaseModle>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }
            @Override
            public void onNext(BaseModle baseModel) {
                // State 0 is success and -1 is a server-side failure; any other state is ignored
                // with no toast and no flag change.
                if (baseModel.getState() == 0) {
                    ToastUtils2.show( activity, activity.getString(R.string.video_complain_submit_sucess), Toast.LENGTH_SHORT);
                    SpUtils.putBoolean(activity,"comfeedbacksucess",true);
                    if (complainCache != null) {
                        complainCache.remove("complainContent");
                    }
                    if (contentInput != null) {
                        contentInput.setText(null);
                    }
                    if (phoneInput!=null){
                        phoneInput.setText(null);
                    }
                    // The fields were just cleared, so this resets the counter to "0/500".
                    updateWordCount(contentInput.getText().toString());
                    // The previous count for this user (0 if none) is read and stored plus one,
                    // together with the submit time.
                    recordComplainSubmitTime(SpUtils.getInt(activity,userId+"",0),userId);
                } else if (baseModel.getState()  == -1) {
                    SpUtils.putBoolean(activity,"comfeedbacksucess",false);
                    if (!TextUtils.isEmpty(baseModel.getStateInfo())) {
                        ToastUtils2.show( activity, baseModel.getStateInfo(), Toast.LENGTH_SHORT);
                        Log.e("Pop_complain", " submitComplain server exception :" + baseModel.getStateInfo());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Transport errors are only logged; the user sees no message.
                Log.e("Pop_complain", " submitComplain onError exception :" + e.toString());
            }

            @Override
            public void onComplete() {
            }
        };
        // The request runs on the IO scheduler and its callbacks run on the main thread, where the
        // views and toasts are touched.
        observable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);
    }



    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),"com.evdanix.video.view.Pop_complain");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),"com.evdanix.video.view.Pop_complain");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
