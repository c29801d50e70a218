package com.evdanix.community.ui.answer.view;

import app.community.api.CommunityService;
import app.media.CommunityUtils;
import app.media.FileUriHelper;
import app.popup.ChoosePopup;
import app.popup.PostingToastPopup;
import app.util.DensityUtils;
import app.util.FrescoUtils;
import app.util2.NetworkUtils2;
import app.config.OnlineConfigManager;
import app.account.AppInfoUtils;
import com.evdanix.community.utils.CommunityNavigator;

import android.Manifest;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;
import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil;
import cn.dreamtobe.kpswitch.util.KeyboardUtil;
import cn.dreamtobe.kpswitch.widget.KPSwitchRootLinearLayout;

import com.evdanix.community.R;
import com.evdanix.community.ui.choosepic.model.Img;
import com.evdanix.community.ui.choosepic.view.ChoosePicActivity;
import com.evdanix.community.ui.post.adapter.PostImageAdapter;
import com.evdanix.module_frame.cyleria.TormeVelFrameHelper;
import com.evdanix.signature.MD5;
import com.evdanix.signature.SignatureUtils;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.PermissionRequester;
import com.evdanix.tool_core.helper.ToastUtils2;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.utils.FileUtils;
import com.evdanix.tool_core.view.TitleView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.iflytek.cloud.SpeechRecognizer;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.tencent.mars.xlog.Log;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import speech.SpeechHelper;

import event.ImageClickEvent;

import app.helper.StringUtils2;

import permission.PermissionAction;
import permission.PermissionManager;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements TextWatcher only to keep the character counter current, and SpeechHelper.Callback to
 * receive recognized speech text and recognizer errors; the activity itself is also the click
 * handler passed to BindingClickHelper.
 */
@NBSInstrumented
public class AnswerActitivty extends DActivity implements TextWatcher
        ,SpeechHelper.Callback{

    /**
     * 标题栏
     */
    private TitleView titleView;
    /**
     * 问题
     */
    private TextView tvQuestion;
    /**
     * 去题目详情
     */
    private TextView tvForDetail;
    /**
     * 答案编辑
     */
    private EditText etAnswer;
    /**
     * 字数
     */
    private TextView tvAnswerNum;
    /**
     * 图片列表
     */
    private RecyclerView rvImage;
    /**
     * 最外层布局
     */
    private ConstraintLayout consAll;
    /**
     * 图片集合
     */
    private ArrayList<Img> imgList;
    /**
     * Created lazily on the first sv_addimage click and reused afterwards; the camera, gallery and
     * rl_bg branches dismiss it.
     */
    private ChoosePopup imageChoosePopup;
    /**
     * Created by showLoadingDialog; while it is showing, the title-bar submit button returns at
     * once, which blocks a second request during the first.
     */
    private PostingToastPopup loadingDialog;
    /**
     * Absolute path of the empty file that openCamera creates for the camera app to fill, read
     * back when request code 50 returns.
     */
    private String photoPath;
    /**
     * Set as a side effect of createImageFileName; with ".jpg" removed it becomes the displayName
     * of the captured photo.
     */
    private String photoName;
    /**
     * Renders imgList; every change to imgList is followed by setItems so the strip matches the
     * list.
     */
    private PostImageAdapter imageAdapter;
    //已选择的图片
    private ArrayList<Img> selectedImgs = new ArrayList<>();
    //上传的图片
    private List<String> imgPaths = new ArrayList<>();
    //上传的图片的名字
    private ArrayList<String> imgNames = new ArrayList<>();
    //原内容中的图片标签
    private ArrayList<String> imgTags = new ArrayList<>();
    /**
     * Voice panel that KPSwitchConflictUtil shows or hides in place of the soft keyboard; its
     * visibility is also driven by layoutListener.
     */
    private KPSwitchPanelLinearLayout panelRoot;
    /**
     * Root view whose visible display frame layoutListener measures to tell whether the soft
     * keyboard is up.
     */
    private KPSwitchRootLinearLayout rootView;
    /**
     * Sent with replyId and replyUserId only by submitAnswer, and topicId also opens the question
     * detail page; all three default to 0 when the extra is absent.
     */
    private long topicId;
    private long replyId;
    private long replyUserId;
    /**
     * Mode toggles: keyboardIcon selects keyboard input and micIcon selects the voice panel, each
     * swapping both icons' pressed and default images.
     */
    private SimpleDraweeView micIcon,keyboardIcon;
    /**
     * 语音识别
     */
    private SpeechHelper speechHelper = new SpeechHelper();
    /**
     * Returned by speechHelper.start on each press; null until the first press, so every
     * stopListening call checks it first.
     */
    private SpeechRecognizer speechRecognizer;
    /**
     * 语音动画
     */
    private SimpleDraweeView voiceButton;
    /**
     * Push-to-talk hint and countdown label; startVoiceInput and stopVoiceInput swap which of the
     * two is visible.
     */
    private TextView tvPushToTalk,tvTime;
    private LinearLayout timeLayout;
    /**
     * Frame-animated waves beside the voice button and the background that the inflated
     * AnimatorSet animates.
     */
    private ImageView leftWave, rightWave,voiceBg;
    /**
     * 定时器
     */
    private Timer countdownTimer;
    /**
     * Task scheduled on countdownTimer; onDestroy cancels it separately from the timer.
     */
    private TimerTask countdownTask;
    /**
     * Seconds left in the current voice session; timerHandler decrements it once per tick and
     * stopVoiceInput resets it to 60.
     */
    private int remainingSeconds = 60;
    /**
     * Frame animations taken from the wave ImageViews in startVoiceInput; null until the first
     * voice session, hence the checks in stopVoiceInput.
     */
    private AnimationDrawable leftWaveAnim, rightWaveAnim;
    private AnimatorSet waveAnimator;
    //问题
    private String question;
    /**
     * 答疑类型
     * 0为新增答疑，1、2为编辑答疑
     */
    private int answerType = 0;
    /**
     * 图片最大尺寸
     */
    private int maxPhotoSize = 200;
    /**
     * 图片最大数量
     */
    private int maxPhotoNum = 3;
    /**
     * Server image URLs from the "imglist" extra, never null after initDataBeforeView; when
     * editing they lead the strip, and receiveEvent removes entries at the same index as imgTags.
     */
    private ArrayList<String > initialImgUrls;
    //帖子ID
    private long bbsId;
    //题目ID
    private long qrId;
    //用户ID
    private long uid;
    //当前用户身份
    private int ut;
    //部分重新编辑ID
    private long tid;
    //编辑时的初始文本
    private String imgContent;
    //图片和文字
    private String contentText;
    //移除已删除图片占位符后的文本
    private String editedText;
    /**
     * Images the picker reports as deselected; their tags are stripped from the editor text.
     */
    private ArrayList<Img> removedImgs = new ArrayList<>();
    /**
     * Paths the picker reports as newly added; each gets a generated upload name through
     * addImageNames.
     */
    private ArrayList<String > addedImgPaths = new ArrayList<>();
    /**
     * 选取图片时已有的图片数量
     */
    private int picIndex = 0;
    /**
     * 倒计时处理函数
     */
    private Handler timerHandler = new Handler() {
        // Runs on the thread that built the activity, so Timer ticks from the background thread
        // reach the views safely through it.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message 1, the countdown tick, is handled; every other what value passes
            // through unchanged.
            if (msg.what == 1) {
                remainingSeconds--;
                // Worked case: the first tick fires at once, so 60 becomes 59 and the label shows
                // 59 followed by the ´ mark.
                tvTime.setText(+ remainingSeconds + "´");
                // At zero the session ends exactly as on finger release: UI reset, timer
                // cancelled, and recognition stopped if a recognizer exists.
                if(remainingSeconds == 0) {
                    stopVoiceInput();
                    if(speechRecognizer != null){
                        speechRecognizer.stopListening();
                    }
                }
            }
        }
    };
    /**
     * 键盘面板部分
     */
    private boolean keyboardOpen = false;
    /**
     * Chosen mode for when the keyboard closes: true after a micIcon click shows the panel, false
     * after a keyboardIcon click hides it.
     */
    private boolean showPanelOnClose = false;
    /**
     * Used only after a successful new answer, to look up a name for the analytics event.
     */
    private long skuId;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.community_activity_answer;
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        // FBIA looks up views by id; every field here must be bound before initView and
        // initListener use them.
        titleView = (TitleView) FBIA(R.id.title_view);
        tvQuestion = (TextView) FBIA(R.id.tv_question);
        tvForDetail = (TextView) FBIA(R.id.tv_fordetail);
        etAnswer = (EditText) FBIA(R.id.et_answer);
        tvAnswerNum = (TextView) FBIA(R.id.tv_answernum);
        rvImage = (RecyclerView) FBIA(R.id.rv_image);
        consAll = (ConstraintLayout) FBIA(R.id.cons_all);
        panelRoot = (KPSwitchPanelLinearLayout) FBIA(R.id.panel_root);
        rootView = (KPSwitchRootLinearLayout) FBIA(R.id.rootView);
        micIcon = (SimpleDraweeView) FBIA(R.id.sdv_mfk);
        keyboardIcon = (SimpleDraweeView) FBIA(R.id.sdv_jianpan);
        voiceButton = (SimpleDraweeView) FBIA(R.id.sdv_voice);
        timeLayout = (LinearLayout) FBIA(R.id.ll_time);
        leftWave = (ImageView) FBIA(R.id.iv_left);
        rightWave = (ImageView) FBIA(R.id.iv_right);
        tvPushToTalk = (TextView) FBIA(R.id.tv_pushtotalk);
        tvTime = (TextView) FBIA(R.id.tv_time);
        voiceBg = (ImageView) FBIA(R.id.iv_voicebg);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // The two branches differ only in the title text; both submit handlers choose the request
        // by answerType at click time.
        if(answerType == 0){
            titleView.setBgColor(R.color.white)
                    .setMiddleTv( "输入答案", R.color.community_textcolor)
                    .setRightTv( "提交", R.color.community_maincolor, 14, 15, new TitleView.OnTitleClickListener() {
                        @Override
                        public void onClick(View view) {
                            NBSActionInstrumentation.onClickEventEnter(view, this);
                            //防止重复点击
                            if(loadingDialog!=null&&loadingDialog.isShowing()){
                                NBSActionInstrumentation.onClickEventExit();
                                return;
                            }
                            // answerType 0 posts a new answer with the ids from the intent; 1 and
                            // 2 go through the partial-edit request.
                            if(answerType==0){
                                submitAnswer(topicId,replyId,replyUserId);
                            }else{
                                submitEditedAnswer();
                            }
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    })
                    .setLeftImageView(R.drawable.community_arrow_back, 10, 17, new TitleView.OnTitleClickListener() {
                        @Override
                        public void onClick(View view) {
                            NBSActionInstrumentation.onClickEventEnter(view, this);
                            finish();
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
        }else {
            titleView.setBgColor(R.color.white)
                    .setMiddleTv( "编辑答案", R.color.community_textcolor)
                    .setRightTv( "提交", R.color.community_maincolor, 14, 15, new TitleView.OnTitleClickListener() {
                        @Override
                        public void onClick(View view) {
                            NBSActionInstrumentation.onClickEventEnter(view, this);
                            //防止重复点击
                            if(loadingDialog!=null&&loadingDialog.isShowing()){
                                NBSActionInstrumentation.onClickEventExit();
                                return;
                            }
                            if(answerType==0){
                                submitAnswer(topicId,replyId,replyUserId);
                            }else{
                                submitEditedAnswer();
                            }
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    })
                    .setLeftImageView(R.drawable.community_arrow_back, 10, 17, new TitleView.OnTitleClickListener() {
                        @Override
                        public void onClick(View view) {
                            NBSActionInstrumentation.onClickEventEnter(view, this);
                            finish();
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
        }
        imgList = new ArrayList<>();
        // New answers start with just the add entry; edit mode appends it in initDataAfterView
        // after the server images, so it stays last.
        if(answerType!=1&&answerType!=2){
            //增加最后一个添加图片占位符
            Img img = new Img();
            img.setDisplayName("null");
            imgList.add(img);
        }
        imageAdapter = new PostImageAdapter(this,this);
        rvImage.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        rvImage.setAdapter(imageAdapter);
        imageAdapter.setItems(imgList);
        // question comes from the intent and may be null when the extra is missing.
        tvQuestion.setText(question);
        AnswerActitivty target = AnswerActitivty.this;
        // Registers panelRoot with the KPSwitch keyboard utility for this activity; the
        // KPSwitchConflictUtil calls in onClick and onDestroy act on this same panel.
        KeyboardUtil.attach(target, panelRoot);
    }

    /**
     * 移除已删除图片在文本中的占位符
     * @param imgList   已删除的图片
     */
    public void removeDeletedImgTags(ArrayList<Img> imgList){
        editedText = etAnswer.getText().toString();
        for(Img img:imgList){
            for(Img selectedImg:selectedImgs){
                if(selectedImg.getDisplayName().equals(img.getDisplayName())){
                    String imgTag = "\0<img_"+selectedImg.getDisplayName()+">\0";
                    editedText = editedText.replace(imgTag,"");
                }
            }
        }
    }

    @Override
    public void initDataBeforeView() {
        // Missing numeric extras default to 0, so a new answer without "answerType" runs in
        // new-answer mode.
        Intent intent  = getIntent();
        answerType = intent.getIntExtra("answerType",0);
        topicId = intent.getLongExtra("topicId",0);
        replyId = intent.getLongExtra("replyId",0);
        replyUserId = intent.getLongExtra("replyUserId",0);
        question = intent.getStringExtra("question");
        bbsId = intent.getLongExtra("bid",0);
        qrId = intent.getLongExtra("qrId",0);
        uid = intent.getLongExtra("uid",0);
        ut = intent.getIntExtra("ut",0);
        tid = intent.getLongExtra("tid",0);
        contentText = intent.getStringExtra("content");
        imgContent = intent.getStringExtra("imgContent");
        skuId = intent.getLongExtra("skuId",0);
        initialImgUrls = intent.getStringArrayListExtra("imglist");
        // Null strings and lists are normalized so the substring, regex and loops below never see
        // null.
        if(initialImgUrls==null){
            initialImgUrls = new ArrayList<>();
        }
        if(contentText==null){
            contentText = "";
        }
        if(imgContent==null){
            imgContent = "";
        }
        // Keeps the part of contentText after the first imgContent.length() characters; this
        // requires imgContent to be no longer than contentText, or substring throws.
        String textContent = contentText.substring(imgContent.length());
        // Non-greedy match of tab-wrapped tags ending in "/>", so "x\t<img a/>\ty\t<img b/>\t"
        // yields two separate tags in order.
        java.util.regex.Pattern pattern = Pattern.compile("\\t<img.+?/>\\t");
        java.util.regex.Matcher matcher = pattern.matcher(textContent);
        // Order matters: submitEditedAnswer appends these tags in this order, and receiveEvent
        // removes them by strip index.
        while (matcher.find()) {
            imgTags.add(matcher.group(0));
        }
        //获取最大图片限制配置
        String strSize = OnlineConfigManager.getInstance().getConfigValue(AppContextHolder.getContext(), "photosize");
        String strNum = OnlineConfigManager.getInstance().getConfigValue(AppContextHolder.getContext(), "answerphotonum");
        if(!TextUtils.isEmpty(strSize)){
            maxPhotoSize = Integer.valueOf(strSize);
        }
        if(!TextUtils.isEmpty(strNum)){
            maxPhotoNum = Integer.valueOf(strNum);
        }
    }

    @Override
    public void initDataAfterView() {
        // Editing shows imgContent as the text and each server URL as an image whose path and name
        // are the URL. Example with maxPhotoNum 3: two URLs give two items plus the add entry,
        // while three URLs leave no add entry.
        if(answerType==1||answerType==2){
            etAnswer.setText(imgContent);
            for(String url:initialImgUrls){
                Img img = new Img();
                img.setDisplayName(url);
                img.setPath(url);
                imgList.add(img);
            }
            if(initialImgUrls.size()<maxPhotoNum){
                Img img = new Img();
                img.setDisplayName("null");
                imgList.add(img);
            }
            imageAdapter.setItems(imgList);
            // Sets the counter directly from the loaded text, in the same length/2000 form as
            // afterTextChanged.
            tvAnswerNum.setText(etAnswer.getText().toString().length() + "/2000");
        }
    }

    /**
     * 语音识别结果回调
     */
    @Override
    public String onResult(boolean isLast, String text) {
        // Each partial or final result is appended at the end of the text whatever isLast is; the
        // null return carries nothing back to SpeechHelper.
        etAnswer.append(text);
        return null;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * 设置答案字数动态变化
     */
    @Override
    public void afterTextChanged(Editable s) {
        // Counts every char of the editor, image tags included, which is the same length the
        // submit checks enforce.
        tvAnswerNum.setText(s.toString().length() + "/2000");
    }

    /**
     * 创建图片名称
     * @return  时间戳
     */
    private String createImageFileName() {
        // Both format calls use the same Date, so the stored photoName equals the returned name:
        // literal IMG, an underscore, yyyyMMdd_HHmmss, then ".jpg". Two shots within the same
        // second get the same name.
        Date now = new Date(System.currentTimeMillis());
        SimpleDateFormat formatter = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        photoName = formatter.format(now) + ".jpg";
        return formatter.format(now) + ".jpg";
    }

    /**
     * 获取上传图片类型
     * @param url   图片路径
     * @return      图片类型
     */
    public static String guessMimeType(String url) {
        // Looks the name up in the JDK file-name map, so "a.png" normally gives image/png; an
        // unknown extension falls back to application/octet-stream.
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String contentType = fileNameMap.getContentTypeFor(url);
        if (contentType == null) {
            contentType = "application/octet-stream";
        }
        return contentType;
    }
    /**
     * Converts NUL-wrapped image tags into tab-wrapped ones, e.g. "\0<img_x>\0" becomes
     * "\t<img_x>\t", the form the regex in initDataBeforeView recognizes.
     */
    private String sanitizeContent(String content) {
        // 将 \0 替换为 \t（制表符）
        return content.replace("\0", "\t");
    }
    /**
     * 添加图片名称
     * @param imgPaths  图片路径集合
     */
    public void addImageNames(ArrayList<String > imgPaths){
        // Each name is the current millisecond count joined as text with the loop index plus an
        // extension: ".jpg" for .jpg or .JPG paths, ".png" for any other. Example: index 2 of
        // "a.JPG" at millis T gives "T2.jpg". Names are appended, so imgNames grows in call order.
        for (int i = 0; i<imgPaths.size(); i++) {
            String path = imgPaths.get(i);
            String name = "" + System.currentTimeMillis() + i;
            if (path.endsWith(".jpg") || path.endsWith(".JPG")) {
                name += ".jpg";
            } else {
                name += ".png";
            }
            imgNames.add(name);
        }
    }

    /**
     * 添加图片名称
     * @param imgList   图片集合
     */
    public void addImgNames(ArrayList<Img> imgList){
        // Same naming rule as addImageNames, taken from each Img's path; used for camera shots so
        // imgNames stays aligned with selectedImgs.
        for (int i = 0; i<imgList.size(); i++) {
            String name = "" + System.currentTimeMillis() + i;
            if (imgList.get(i).getPath().endsWith(".jpg") || imgList.get(i).getPath().endsWith(".JPG")) {
                name += ".jpg";
            } else {
                name += ".png";
            }
            imgNames.add(name);
        }
    }
    //拍照
    private void openCamera() {
        // Creates the shoot folder and an empty target file, stores its path, and launches the
        // camera app with request code 50, writing to a URI from FileUriHelper.
        File dir = new File(FileUtils.getRootDir() + "shoot/");
        if(!dir.exists()){
            dir.mkdirs();
        }
        File f = new File(dir, createImageFileName());
        if(!f.exists()){
            try {
                f.createNewFile();
            } catch (IOException e) {
                // A failed createNewFile is only printed; photoPath is still set and the camera is
                // still launched.
                e.printStackTrace();
            }
        }
        photoPath = f.getAbsolutePath();
        Uri uri = FileUriHelper.getFileUri(AnswerActitivty.this, f);
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(captureIntent, 50);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passes the permission result to RequestPermissionsHook without calling the super
        // implementation here.
        RequestPermissionsHook.hookRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Handles only request code 1311 and opens the camera only when the first two results both
     * equal 0, the granted value. It reads index 1, so that request must have asked for at least
     * two permissions.
     */
    final void handlePermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1311) {
            if (grantResults.length > 0 && grantResults[0] == 0 && grantResults[1] == 0) {
                openCamera();
            } else {
                ToastUtils2.showCenter("没有权限打开相机");
            }
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void initListener() {
        // All bound clicks arrive in onClick on this activity; the text watcher drives the
        // counter.
        BindingClickHelper.bindClick(tvForDetail, this);
        etAnswer.addTextChangedListener(this);
        BindingClickHelper.bindClick(keyboardIcon, this);
        BindingClickHelper.bindClick(micIcon, this);
        BindingClickHelper.bindClick(voiceButton, this);
        // A press without the granted flag first asks for RECORD_AUDIO when it is missing and
        // consumes the event. Because the flag is set only in onGranted, a permission that was
        // already held leaves it false, and each press repeats the hasPermissions check.
        voiceButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                        try {
                            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && !micPermissionGranted){
                                    if (!PermissionManager.hasPermissions(AnswerActitivty.this, Manifest.permission.RECORD_AUDIO)){
                                        PermissionManager.with(AnswerActitivty.this)
                                                .runtime()
                                                .permission(Manifest.permission.RECORD_AUDIO)
                                                .onGranted(new PermissionAction<List<String>>() {
                                                                    @Override
                                                                    public void onAction(List<String> data) {
                                                                        micPermissionGranted = true;
                                                                    }
                                                                }
                                                ).onDenied(new PermissionAction<List<String>>() {
                                            @Override
                                            public void onAction(@NonNull List<String> data) {
                                                ToastUtils2.showCenter("权限获取失败");
                                            }
                                        }).start();
                                        return true;
                                    }
                            }
                        }
                        catch (Throwable e) {
                            Log.e("LG", "发帖语音权限失败：" +e.getMessage());
                            ToastUtils2.showCenter("权限获取失败");
                            return true;
                        }

                         // Release ends the session; a press starts the countdown UI and then
                         // recognition, but only with a network connection. Returning false leaves
                         // the event for other handlers, such as the bound click.
                         if(motionEvent.getAction()== MotionEvent.ACTION_UP){
                            stopVoiceInput();
                            if(speechRecognizer != null){
                                speechRecognizer.stopListening();
                            }
                        } else if(motionEvent.getAction()== MotionEvent.ACTION_DOWN){
                            if(!NetworkUtils2.isConnected(AnswerActitivty.this)){
                                ToastUtils2.showCenter(AnswerActitivty.this.getString(R.string.community_community_checknet));
                                return false;
                            }
                            startVoiceInput();
                            //开启语音识别
                            speechRecognizer = speechHelper.start(AnswerActitivty.this, "ASR_LANGUAGE_ZH|ASR_LANGUAGE_EN", AnswerActitivty.this);
                        }
                    return false;

            }
        });
        // Fires on every layout pass of the root, including those caused by the keyboard opening
        // or closing.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    /**
     * Keyboard detection: a visible-frame bottom above the full screen height means something
     * covers the lower screen, treated as the keyboard. keyboardOpen remembers the open state, so
     * the closing branch acts only on the first pass after a close.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            //获取当前页面可视区域
            Rect r = new Rect();
            rootView.getWindowVisibleDisplayFrame(r);

            int screenHeight = DensityUtils.getScreenHeight(getBaseContext());
            if (r.bottom<screenHeight){
                //键盘弹起时，面板由GONE改为INVISIBLE
                keyboardOpen = true;
                if (panelRoot.getVisibility()==View.GONE) {
                    panelRoot.setVisibility(View.INVISIBLE);
                }
            } else {
                //键盘关闭时根据所选模式显示或隐藏面板
                if (keyboardOpen){
                    // After the keyboard closes, a panel kept INVISIBLE becomes VISIBLE in voice
                    // mode and GONE in keyboard mode, following showPanelOnClose.
                    if (panelRoot.getVisibility()==View.INVISIBLE) {
                        if (showPanelOnClose) {
                            panelRoot.setVisibility(View.VISIBLE);
                        } else {
                            panelRoot.setVisibility(View.GONE);
                        }
                    } else if(panelRoot.getVisibility()==View.VISIBLE){
                        timerHandler.sendEmptyMessage(6);
                    }
                }
                keyboardOpen = false;
            }
            Log.e("PostActivity","rect.bottom"+r.bottom);
        }
    };

    /**
     * 切换到键盘模式
     */
    public void switchToKeyboardMode(){
        FrescoUtils.loadImageSimple(this, keyboardIcon, FrescoUtils.resourceUri(R.drawable.community_jianpian_pressed));
        FrescoUtils.loadImageSimple(this,micIcon,FrescoUtils.resourceUri(R.drawable.community_mkf_default));
    }

    /**
     * 切换到语音模式
     */
    public void switchToVoiceMode(){
        FrescoUtils.loadImageSimple(this, keyboardIcon, FrescoUtils.resourceUri(R.drawable.community_jianpian_default));
        FrescoUtils.loadImageSimple(this,micIcon,FrescoUtils.resourceUri(R.drawable.community_mkf_pressed));
    }

    //私有标记，麦克风权限是否已授予
    private boolean micPermissionGranted;

    /**
     * 开始语音输入
     * 显示语音窗口并开始波浪动画和倒计时
     */
    @SuppressLint("ResourceType")
    public void startVoiceInput() {
        // 取消之前的定时器
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }

        // 开始新的倒计时
        countdownTimer = new Timer();
        // TimerTask runs on the Timer's own thread and only posts message 1; all view changes
        // happen in timerHandler.
        countdownTask = new TimerTask() {
            @Override
            public void run() {
                timerHandler.sendEmptyMessage(1);
            }
        };
        voiceBg.setImageResource(R.drawable.community_yuyin_pressed);
        FrescoUtils.loadImageSimple(this, voiceButton, FrescoUtils.resourceUri(R.drawable.community_voice_pressed));
        // Zero delay and a 1000 ms period: the first tick lands immediately, then one per second
        // until cancelled.
        countdownTimer.schedule(countdownTask, 0, 1000); // 每秒更新一次
        timeLayout.setVisibility(View.VISIBLE);
        tvPushToTalk.setVisibility(View.GONE);
        // The wave resources must be animation-list drawables, or the casts below throw
        // ClassCastException.
        leftWave.setImageResource(R.drawable.community_anim_voiceleft);
        rightWave.setImageResource(R.drawable.community_anim_voiceright);
        // 初始化动画
        leftWaveAnim = (AnimationDrawable) leftWave.getDrawable();
        rightWaveAnim = (AnimationDrawable) rightWave.getDrawable();
        leftWaveAnim.start();
        rightWaveAnim.start();
        // 启动波浪动画
        waveAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.anim.community_anim_voice);
        waveAnimator.setTarget(voiceBg);
        waveAnimator.start();

    }

    /**
     * 停止语音输入
     * 隐藏语音窗口并停止波浪动画和倒计时
     */
    public void stopVoiceInput() {
        // Resetting here means the next session starts from 60. A cancelled Timer cannot be
        // rescheduled, which is why startVoiceInput builds a new one each time.
        remainingSeconds=60;
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        FrescoUtils.loadImageSimple(this, voiceButton, FrescoUtils.resourceUri(R.drawable.community_voice));
        voiceBg.setImageResource(R.drawable.community_yuyin_default);
        timeLayout.setVisibility(View.GONE);
        tvPushToTalk.setVisibility(View.VISIBLE);
        // Null checks allow this to run from onPause or onError before any session has started.
        if (leftWaveAnim != null) {
            leftWaveAnim.stop();
        }
        if (rightWaveAnim != null) {
            rightWaveAnim.stop();
        }
        if (waveAnimator != null) {
            waveAnimator.cancel();
        }
    }

    /**
     * Guards run in order (network, blank text, length) and each failure only shows a message. The
     * length is inclusive: 9 chars are rejected, 10 and 2000 pass, 2001 is rejected.
     */
    public void submitAnswer(long topicId, long replyId,long replyUserId){
        if(!NetworkUtils2.isConnected(this)){
            ToastUtils2.showCenter("请检查网络状态");
            return;
        }
        if (CommunityUtils.isBlank(etAnswer.getText().toString())) {
            ToastUtils2.showCenter(AnswerActitivty.this.getString(R.string.community_strnull));
            return;
        }
        if(etAnswer.getText().toString().length()<10||etAnswer.getText().toString().length()>2000){
            Toast.makeText(this,"内容必须在10-2000个字符之内",Toast.LENGTH_LONG).show();
            return;
        }
        // The dialog stays up until an error callback dismisses it; on success the activity
        // finishes instead.
        showLoadingDialog();
        // imgPaths is rebuilt on every submit, from each selected image with maxPhotoSize passed
        // to CommunityUtils.compressAndAddImage.
        imgPaths.clear();

        // 遍历所有图片，压缩并添加到 imgPaths
        for (Img selectedImg : selectedImgs) {
            CommunityUtils.compressAndAddImage(selectedImg.getPath(),
                    selectedImg.getDisplayName(), imgPaths, maxPhotoSize);
        }


        List<MultipartBody.Part> parts = new ArrayList<MultipartBody.Part>();
        // Part i takes its form field and file name from imgNames.get(i), so imgNames must hold at
        // least as many entries as imgPaths, in the same order. The MIME type comes from the
        // file's name.
        for (int i = 0; i < imgPaths.size(); i++) {
            String path = imgPaths.get(i);
            File file = new File(path);
            MultipartBody.Part part = MultipartBody.Part.createFormData("img_" + imgNames.get(i), "img_" + imgNames.get(i),
                    RequestBody.create(MediaType.parse(guessMimeType(file.getName())), file));
            parts.add(part);
        }
        // Every scalar field is sent as its own text/plain part, built by createTextPart.
        Map<String, RequestBody> params = new HashMap<String, RequestBody>();
        params.put("topicId", createTextPart(String.valueOf(topicId)));
        params.put("replyId", createTextPart(String.valueOf(replyId)));
        params.put("replyUserId", createTextPart(String.valueOf(replyUserId)));
        params.put("bbsId", createTextPart(String.valueOf(bbsId)));
        params.put("source", createTextPart("android_"+ AppInfoUtils.getAppType2()));
        String fullContent = etAnswer.getText().toString();
        // The sent text has NUL characters turned into tabs; the same transformed text is signed
        // below.
        String safeContent = sanitizeContent(fullContent);
        params.put("content", createTextPart(safeContent));
        params.put("appType",  createTextPart(""+ AppInfoUtils.getAppType2()));
        // Token read from the "mac" preferences; an empty string is sent and signed when none is
        // stored.
        SharedPreferences sp = this.getSharedPreferences("mac", MODE_MULTI_PROCESS);
        String token = sp.getString("token", "");
        params.put("signtoken", createTextPart(token));
        params.put("platform",  createTextPart("1"));

        PackageManager pm = this.getPackageManager();
        PackageInfo info = null;
        try {
            info = pm.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String versionName = info.versionName; // 版本名
        params.put("AppVersion",  createTextPart(versionName));

       // The signed list must mirror the text params exactly, key for key and value for value,
       // with only "signature" left out; a new param needs an entry in both places.
       ArrayList<SignatureUtils.Param> list = new ArrayList<>();
        StringBuffer buffer = new StringBuffer();
       list.add(new SignatureUtils.Param("topicId", String.valueOf(topicId)));
       list.add(new SignatureUtils.Param("replyId", String.valueOf(replyId)));
       list.add(new SignatureUtils.Param("replyUserId", String.valueOf(replyUserId)));
       list.add(new SignatureUtils.Param("bbsId", String.valueOf(bbsId)));
       list.add(new SignatureUtils.Param("source", "android_"+ AppInfoUtils.getAppType2()));
        String answerText = etAnswer.getText().toString();
       list.add(new SignatureUtils.Param("content", sanitizeContent(answerText)));
       list.add(new SignatureUtils.Param("appType", ""+ AppInfoUtils.getAppType2()));
       list.add(new SignatureUtils.Param("signtoken", token));
       list.add(new SignatureUtils.Param("platform", "1"));
       list.add(new SignatureUtils.Param("AppVersion", versionName));
        if (list.size()>0){
            // String.compareTo orders by char code, so uppercase comes first: AppVersion, appType,
            // bbsId, content, platform, replyId, replyUserId, signtoken, source, topicId.
            Collections.sort(list, new Comparator<SignatureUtils.Param>() {
                @Override
                public int compare(SignatureUtils.Param o1, SignatureUtils.Param o2) {
                    return o1.getKey().compareTo(o2.getKey());
                }
            });
            // Builds "k1=v1&k2=v2&..." with raw, unescaped values; deleteCharAt drops the trailing
            // ampersand.
            for (SignatureUtils.Param item : list) {
                buffer.append(item.getKey());
                buffer.append("=");
                buffer.append(item.getValue());
                buffer.append("&");
            }
            buffer.deleteCharAt(buffer.length() - 1);
        }
        // The fixed suffix follows the last value directly, with no separator, and the MD5 of the
        // whole string becomes the "signature" field.
        String networkString = buffer.append("SIGNATURE_SALT_PLACEHOLDER").toString();
        String signature = MD5.GetMD5Code(networkString);
        params.put("signature", createTextPart(signature)); // signature


        // The multipart call goes through the BBS service with RxSchedulers.compose applied;
        // BaseObserver routes the result to onError, onException or onSuccess below.
        ServiceGenerator.getBBSService(CommunityService.class)
                .publishAnswer(params, parts)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if(loadingDialog!=null){
                            loadingDialog.dismiss();
                        }
                    }
                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        if(loadingDialog!=null){
                            loadingDialog.dismiss();
                        }
                        // Maps server state codes to messages: -2 shows the server's own
                        // stateInfo, the known codes get fixed texts, and any other state gets a
                        // generic failure text.
                        if (baseModel != null) {
                            switch (baseModel.getState()) {
                                case -2:
                                    ToastUtils2.showCenter(baseModel.getStateInfo());
                                    break;
                                case -1:
                                    ToastUtils2.showCenterSequence("发生异常");
                                    break;
                                case 201://参数缺失
                                    ToastUtils2.showCenterSequence("参数缺失");
                                    break;
                                case 202://未登录
                                    ToastUtils2.showCenterSequence("不在登录状态");
                                    break;
                                case 203://该题已过期
                                    ToastUtils2.showCenterSequence("答疑已过期");
                                    break;
                                default:
                                    ToastUtils2.showCenterSequence("发帖失败，请稍后再试");
                                    break;
                            }
                        }
                    }

                    @Override
                    protected void onSuccess(String s) {
                        // On success: show the posted toast, log an analytics event tagged with
                        // the SKU name only when one is found, then close the screen.
                        showPostSuccessToast();
                        String targetSkuNameById =  TormeVelFrameHelper.getInstance().getSkuNameById(skuId);
                        if(StringUtils2.isNotEmpty(targetSkuNameById)){
                            MobclickAgent.onEvent(getBaseContext(),"community_answer",targetSkuNameById);
                        }
                        finish();
                    }
                });
    }

    //显示发帖成功toast
    public void showPostSuccessToast() {
        // The toast uses a custom centered layout, so the empty text passed to postShortToast is
        // enough.
        ToastUtils2.setCustomLayout(R.layout.community_toast_post);
        ToastUtils2.setPosition(Gravity.CENTER, 0, 0);
        ToastUtils2.postShortToast("");
    }

    /**
     * Wraps a value as a text/plain request body; used for every non-file field.
     */
    public static RequestBody createTextPart(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }



    @Override
    public void onClick(View v) {
        // Dispatches by view id; the NBSActionInstrumentation enter and exit calls bracket the
        // whole method.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v.getId()== R.id.sv_addimage){
                //选择照片弹窗
                if(imageChoosePopup==null){
                    imageChoosePopup= new ChoosePopup(this,this);
                }
                if(!imageChoosePopup.isShowing()){
                    imageChoosePopup.showAtLocation(consAll, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    KPSwitchConflictUtil.hidePanelAndKeyboard(panelRoot);
                }
        }else if(v.getId()== R.id.rl_bg){
                // rl_bg closes the popup; imageChoosePopup exists only after an sv_addimage click
                // has created it.
                imageChoosePopup.dismiss();
        }else if(v.getId()== R.id.tv_shoot){
            // The camera path needs camera and both storage permissions; once granted, it launches
            // the capture and closes the chooser.
            PermissionRequester.requestPermissions(this, new PermissionRequester.PermissionCallback() {
                @Override
                public void onGranted() {
                    openCamera();
                    imageChoosePopup.dismiss();
                }

                @Override
                public void onDenied(List<String> permissions) {
                    ToastUtils2.showCenter("权限获取失败");
                }
            }, android.Manifest.permission.CAMERA,android.Manifest.permission.READ_EXTERNAL_STORAGE,android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }else if(v.getId()== R.id.tv_pic){
            PermissionRequester.requestPermissions(this, new PermissionRequester.PermissionCallback() {
                @Override
                public void onGranted() {
                    Intent in = new Intent(AnswerActitivty.this, ChoosePicActivity.class);
                    // Counts strip items before the add entry. Example: two images plus the add
                    // entry give size 3, so picnum is 2.
                    picIndex = imgList.size()-1;
                    in.putExtra("picnum",picIndex);
                    in.putExtra("type",3);
                    in.putParcelableArrayListExtra("list", selectedImgs);
                    in.putExtra("photonum",maxPhotoNum);
                    // Request code 20 is handled in onActivityResult; the current selectedImgs and
                    // maxPhotoNum travel with the request.
                    startActivityForResult(in, 20);
                    imageChoosePopup.dismiss();
                }

                @Override
                public void onDenied(List<String> permissions) {
                    ToastUtils2.showCenter("权限获取失败");
                }
            }, android.Manifest.permission.READ_EXTERNAL_STORAGE,android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }else if (v.getId()== R.id.tv_fordetail){
            //去题目详情
            CommunityNavigator.getInstance().openPasteDetail(this,topicId);
        }else if (v.getId()==R.id.sdv_jianpan){
            //点击切换成键盘
            showPanelOnClose = false;
            switchToKeyboardMode();
            KPSwitchConflictUtil.showKeyboard(panelRoot, etAnswer);
        }else if (v.getId()==R.id.sdv_mfk){
            //点击切换成面板语音
            showPanelOnClose = true;
            switchToVoiceMode();
            KPSwitchConflictUtil.showPanel(panelRoot);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so no tick is posted to timerHandler after the views are gone, and
        // closes the panel or keyboard if either is up.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        if (countdownTask != null) {
            countdownTask.cancel();
            countdownTask = null;
        }
        if(panelRoot.getVisibility()!=View.GONE){
            KPSwitchConflictUtil.hidePanelAndKeyboard(panelRoot);
        }
        super.onDestroy();
    }
    /**
     * 部分重新编辑回答
     *
     */
    public void submitEditedAnswer() {
        // Same guards and image packing as submitAnswer, but the request targets the existing
        // reply through qrId, uid, ut and tid.
        if(!NetworkUtils2.isConnected(this)){
            ToastUtils2.showCenter("请检查网络状态");
            return;
        }
        if (CommunityUtils.isBlank(etAnswer.getText().toString())) {
            ToastUtils2.showCenter(AnswerActitivty.this.getString(R.string.community_strnull));
            return;
        }
        if(etAnswer.getText().toString().length()<10||etAnswer.getText().toString().length()>2000){
            Toast.makeText(this,"内容必须在10-2000个字符之内",Toast.LENGTH_LONG).show();
            return ;
        }
         showLoadingDialog();
        imgPaths.clear();

        // 遍历所有图片，压缩并添加到 imgPaths
        for (Img selectedImg : selectedImgs) {
            CommunityUtils.compressAndAddImage(selectedImg.getPath(),
                    selectedImg.getDisplayName(), imgPaths, maxPhotoSize);
        }


        List<MultipartBody.Part> parts = new ArrayList<MultipartBody.Part>();
        for (int i = 0; i < imgPaths.size(); i++) {
            String path = imgPaths.get(i);
            File file = new File(path);
            MultipartBody.Part part = MultipartBody.Part.createFormData("img_" + imgNames.get(i), "img_" + imgNames.get(i),
                    RequestBody.create(MediaType.parse(guessMimeType(file.getName())), file));
            parts.add(part);
        }
        Map<String, RequestBody> params = new HashMap<String, RequestBody>();
        params.put("qrId", createTextPart(String.valueOf(qrId)));
        params.put("uid", createTextPart(String.valueOf(uid)));
        // The original tab-wrapped tags still kept in imgTags are appended after the edited text,
        // so server images the user did not delete stay in the content.
        String tagStr = "";
        for(String tag:imgTags){
            tagStr+=tag;
        }
        params.put("content", createTextPart(sanitizeContent(etAnswer.getText().toString()) + tagStr));
        params.put("ut", createTextPart(String.valueOf(ut)));
        params.put("tid", createTextPart(String.valueOf(tid)));
        params.put("bbsId", createTextPart(String.valueOf(bbsId)));
        params.put("appType",  createTextPart(""+ AppInfoUtils.getAppType2()));
        SharedPreferences sp = this.getSharedPreferences("mac", MODE_MULTI_PROCESS);
        String token = sp.getString("token", "");
        params.put("signtoken", createTextPart(token));
        params.put("platform",  createTextPart("1"));

        PackageManager pm = this.getPackageManager();
        PackageInfo info = null;
        try {
            info = pm.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String versionName = info.versionName; // 版本名
        params.put("AppVersion",  createTextPart(versionName));

        ArrayList<SignatureUtils.Param> list = new ArrayList<>();
        StringBuffer buffer = new StringBuffer();
        // Sorted by the same rule, the signed order is AppVersion, appType, bbsId, content,
        // platform, qrId, signtoken, tid, uid, ut.
        list.add(new SignatureUtils.Param("qrId", String.valueOf(qrId)));
        list.add(new SignatureUtils.Param("uid", String.valueOf(uid)));
        list.add(new SignatureUtils.Param("content", sanitizeContent(etAnswer.getText().toString()) + tagStr));
        list.add(new SignatureUtils.Param("ut", String.valueOf(ut)));
        list.add(new SignatureUtils.Param("tid", String.valueOf(tid)));
        list.add(new SignatureUtils.Param("bbsId", String.valueOf(bbsId)));
        list.add(new SignatureUtils.Param("appType", ""+ AppInfoUtils.getAppType2()));
        list.add(new SignatureUtils.Param("signtoken", token));
        list.add(new SignatureUtils.Param("platform", "1"));
        list.add(new SignatureUtils.Param("AppVersion", versionName));
        if (list.size()>0){
            Collections.sort(list, new Comparator<SignatureUtils.Param>() {
                @Override
                public int compare(SignatureUtils.Param o1, SignatureUtils.Param o2) {
                    return o1.getKey().compareTo(o2.getKey());
                }
            });
            for (SignatureUtils.Param item : list) {
                buffer.append(item.getKey());
                buffer.append("=");
                buffer.append(item.getValue());
                buffer.append("&");
            }
            buffer.deleteCharAt(buffer.length() - 1);
        }
        String networkString = buffer.append("SIGNATURE_SALT_PLACEHOLDER").toString();
        String signature = MD5.GetMD5Code(networkString);
        params.put("signature", createTextPart(signature)); // signature
        ServiceGenerator.getBBSService(CommunityService.class)
                .updateQuestionReply(params, parts)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if(loadingDialog!=null){
                            loadingDialog.dismiss();
                        }
                    }
                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        if(loadingDialog!=null){
                            loadingDialog.dismiss();
                        }

                        // Only state 203 gets a message of its own here; every other state just
                        // dismisses the dialog.
                        if(baseModel.getState()==203){
                            ToastUtils2.showCenter("答疑已过期");
                        }
                    }

                    @Override
                    protected void onSuccess(String s) {
                        showPostSuccessToast();
                        // Logs the edit event without a SKU label, then shows the toast and
                        // finishes.
                        MobclickAgent.onEvent(getBaseContext(),"community_editanswer");
                        finish();
                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker result: a null intent leaves everything unchanged. Otherwise the tags of removed
        // images are stripped from the text first, while selectedImgs still holds the old names,
        // then the bundle's list replaces selectedImgs.
        if (requestCode == 20) {
            if(data==null){
                return ;
            }
            imgList.clear();
            Bundle b = data.getBundleExtra("choosebundle");
            removedImgs = b.getParcelableArrayList("reducelist");
            removeDeletedImgTags(removedImgs);
            etAnswer.setText(editedText);
            selectedImgs = b.getParcelableArrayList("list");
            addedImgPaths = b.getStringArrayList("addlist");
            // Only answerType 1 puts the server URLs back at the front of the strip; type 2
            // rebuilds it from the picked images alone.
            if(answerType==1){
                for(String url:initialImgUrls){
                    Img img = new Img();
                    img.setDisplayName(url);
                    img.setPath(url);
                    imgList.add(img);
                }
            }
            for (Img selectedImg : selectedImgs){
                imgList.add(selectedImg);
            }
            // Example with maxPhotoNum 3: one URL and one picked image give two items, so the add
            // entry is appended; three items leave none.
            if(imgList.size()<maxPhotoNum){
                Img img = new Img();
                img.setDisplayName("null");
                imgList.add(img);
            }
            imageAdapter.setItems(imgList);
            //更新上传的新图片名称
            addImageNames(addedImgPaths);
        }else if (requestCode == 50) {
            // 0 is the cancelled result code, so a cancelled capture leaves the strip unchanged.
            if (resultCode == 0)  //判断是否拍照
                return;

            // Drops the last strip item, expected to be the add entry, so the photo takes its
            // place before a new add entry is considered.
            imgList.remove(imgList.size()-1);
            Img img = new Img();
            img.setPath(photoPath);
            // Example: "IMG_x.jpg" becomes the display name "IMG_x".
            img.setDisplayName(photoName.replace(".jpg",""));
            imgList.add(img);
            if(imgList.size()<maxPhotoNum){
                Img addImg = new Img();
                addImg.setDisplayName("null");
                imgList.add(addImg);
            }
            // The photo joins selectedImgs and gets one name through addImgNames, so both lists
            // grow together by one.
            selectedImgs.add(img);
            ArrayList<Img> imgs = new ArrayList<>();
            imgs.add(img);
            addImgNames(imgs);
            imageAdapter.setItems(imgList);
        }
    }
    /**
     * 删除图片时通知删除
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void receiveEvent(ImageClickEvent event) {
        ArrayList<Img> list = new ArrayList<>();
        Img img = new Img();
        img.setDisplayName(event.getPath());
        list.add(img);
        removeDeletedImgTags(list);
        // Server images sit at the front of the strip in the same order as imgTags and
        // initialImgUrls, so their strip index also indexes those lists.
        if(imgList.get(event.getPosition()-1).getPath().startsWith("http")){
            imgTags.remove(event.getPosition()-1);
            initialImgUrls.remove(event.getPosition()-1);
        }else{
            // A local image's index in selectedImgs is its strip index minus the server images
            // before it. Example: strip [url, url, local, add] and position 3 give 2 - 2 = 0.
            int localIndex = event.getPosition()-1;
            for(int i = 0; i < event.getPosition()-1; i++){
                if(imgList.get(i).getPath().startsWith("http")){
                    localIndex--;
                }
            }
            selectedImgs.remove(localIndex);
            imgNames.remove(localIndex);
        }
        // After the removal, an add entry is appended when the strip is below the limit and does
        // not already end with one. Example with limit 3: deleting from three images leaves two
        // and re-adds the add entry.
        imgList.remove(event.getPosition()-1);
        if(imgList.size()<maxPhotoNum){
            android.util.Log.e("imgpos",""+imgList.size());
            if(!imgList.get(imgList.size()-1).getDisplayName().equals("null")){
                Img addImg = new Img();
                addImg.setDisplayName("null");
                imgList.add(addImg);
            }
        }
        imageAdapter.setItems(imgList);
        // Applies the stripped text only after the strip update, so the text and the strip change
        // together.
        etAnswer.setText(editedText);
    }

    /**
     * 显示加载进度条
     */
    public void showLoadingDialog(){
        // One popup is reused across submits, and it is shown only when not already up.
        if (loadingDialog == null) {
            loadingDialog = new PostingToastPopup(this);
        }
        if(!loadingDialog.isShowing()){
            loadingDialog.showAtLocation(consAll, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Volume changes are ignored, so no level meter is driven.
     */
    @Override
    public void onVolumeChanged(int volume) {
    }

    /**
     * A recognizer error resets only the voice UI and countdown; stopListening is not called here.
     */
    @Override
    public void onError(int code) {
        stopVoiceInput();
    }

    /**
     * Same rebuild as picker result 20, but without the server URLs or the editor text update.
     * imgList is cleared before the bundle check, so an intent without "choosebundle" still
     * empties the list without refreshing the adapter.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        imgList.clear();
        Bundle b = intent.getBundleExtra("choosebundle");
        if(b!=null){
            removedImgs = b.getParcelableArrayList("reducelist");
            removeDeletedImgTags(removedImgs);
            selectedImgs = b.getParcelableArrayList("list");
            addedImgPaths = b.getStringArrayList("addlist");
            for (Img selectedImg : selectedImgs){
                imgList.add(selectedImg);
            }
            if(imgList.size()<maxPhotoNum){
                Img img = new Img();
                img.setDisplayName("null");
                imgList.add(img);
            }
            imageAdapter.setItems(imgList);
            addImageNames(addedImgPaths);
        }
        super.onNewIntent(intent);
    }

    @Override
    public void onPause() {
        // Leaving the screen ends any active voice session and its countdown.
        stopVoiceInput();
        if(speechRecognizer != null){
            speechRecognizer.stopListening();
        }
        super.onPause();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The NBS tracing calls wrap each lifecycle super call at its start and end, and they do
        // not change the activity's own behavior.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key code before the default key handling, whose result is returned
        // unchanged.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
