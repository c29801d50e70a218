package com.evdanix.community.ui.post.view;

import app.util.FrescoUtils;
import app.util2.NetworkUtils2;
import app.util.DensityUtils;

import android.Manifest;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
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
import com.evdanix.community.entity.PostLabel;
import com.evdanix.community.ui.choosepic.model.Img;
import com.evdanix.community.ui.choosepic.view.ChoosePicActivity;
import com.evdanix.community.ui.post.adapter.PostImageAdapter;
import com.evdanix.community.view.PostEditText;
import com.evdanix.module_frame.cyleria.TormeVelFrameHelper;
import com.evdanix.signature.MD5;
import com.evdanix.signature.SignatureUtils;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.PermissionRequester;
import com.evdanix.tool_core.helper.ToastUtil2;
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
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.tencent.mars.xlog.Log;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.popup.PostingToastPopup;

import app.popup.ChoosePopup;

import app.media.CommunityUtils;

import app.media.FileUriHelper;

import app.config.OnlineConfigManager;

import app.account.AppInfoUtils;

import app.community.api.CommunityService;

import event.ImageClickEvent;



import speech.SpeechHelper;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permission.PermissionAction;
import permission.PermissionManager;

@NBSInstrumented
public class PostActivity extends DActivity implements SpeechHelper.Callback {
    private int postType = 0;
    private long classId;
    private long bbsId;
    private String titleText;
    private String initialContent;
    private ArrayList<Img> displayImages = new ArrayList<>();
    private ArrayList<Img> selectedImgs = new ArrayList<>();
    private ArrayList<Img> reduceList = new ArrayList<>();
    private PostImageAdapter imageAdapter;
    private String imgContent;
    private long creator;
    private int creatorType;
    private long classType;
    private long bbsCateId;
    private ArrayList<String> addList = new ArrayList<>();
    private ArrayList<String> tagList = new ArrayList<>();
    private ArrayList<PostLabel> labelList = new ArrayList<>();
    private ArrayList<String> imagePaths;
    private ArrayList<String> imgLabelTags = new ArrayList<>();
    private List<String> uploadPaths = new ArrayList<>();
    private RecyclerView imageRecycler;
    private KPSwitchPanelLinearLayout panelRoot;
    private KPSwitchRootLinearLayout keyboardRoot;
    private PostEditText titleEdit;
    private PostEditText contentEdit;
    private TitleView titleView;
    private ConstraintLayout rootLayout;
    private SimpleDraweeView keyboardIcon;
    private SimpleDraweeView mfkIcon;
    private LinearLayout timeLayout;
    private TextView recordTimeText;
    private SimpleDraweeView voiceIcon;
    private boolean audioPermissionGranted;
    private int selectedIndex = 0;
    private ChoosePopup photoDialog;
    private String contentText;
    private ImageView leftWave;
    private ImageView rightWave;
    private TextView pushToTalkText;
    private TextView contentCountText;
    private TextView titleCountText;
    private PostingToastPopup sendDialog;
    private AnimationDrawable leftAnimation;
    private AnimationDrawable rightAnimation;
    private boolean keyboardShown = false;
    private AnimatorSet voiceAnimator;
    private SpeechRecognizer speechRecognizer;
    private SpeechHelper asrHelper = new SpeechHelper();
    private TimerTask recordTimerTask;
    private Timer recordTimer;
    private ImageView voiceBg;
    private int recordCountdown = 60;
    private long tid;
    private String bid;
    private long uid;
    private long ut;
    private long skuId;
    private String lastTag = "";
    private int maxImageKb = 200;
    private int maxPhotoNum = 20;
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    recordCountdown--;
                    recordTimeText.setText(recordCountdown + "´");
                    if (recordCountdown == 0) {
                        stopVoiceRecord();
                        if (speechRecognizer != null) {
                            speechRecognizer.stopListening();
                        }
                    }
                    break;
                case 5:
                    stopVoiceRecord();
                    break;
                case 6:
                    showMfkIcon();
                    break;
            }
        }
    };

    public static String guessMimeType(String path) {
        String contentTypeFor = URLConnection.getFileNameMap().getContentTypeFor(path);
        if (contentTypeFor == null) {
            contentTypeFor = "application/octet-stream";
        }
        return contentTypeFor;
    }

    private void submitPost() {
        int labelLength = 0;
        for (PostLabel postLabel : labelList) {
            labelLength += postLabel.getLabel().length();
        }
        if (!NetworkUtils2.isNetworkConnected(this)) {
            ToastUtil2.showCenter("请检查网络状态");
        } else if (CommunityUtils.isBlank(titleEdit.getText().toString()) || CommunityUtils.isBlank(contentEdit.getText().toString())) {
            ToastUtil2.showCenter(getString(R.string.community_strnull));
        } else if (titleEdit.getText().toString().length() < 6 || titleEdit.getText().toString().length() > 72) {
            Toast.makeText(this, "标题必须在6-72个字符之内", Toast.LENGTH_LONG).show();
        } else if (contentEdit.getText().toString().length() - labelLength < 30 || contentEdit.getText().toString().length() - labelLength > 5000) {
            Toast.makeText(this, "内容必须在30-5000个字符之内", Toast.LENGTH_LONG).show();
        } else {
            showSendDialog();
            Observable.create(new ObservableOnSubscribe<Boolean>() {
                @Override
                public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                    uploadPaths.clear();
                    imageParts.clear();
                    textParams.clear();
                    for (Img img : selectedImgs) {
                        compressAndAddImage(img.getPath(), img.getDisplayName());
                    }
                    for (int i = 0; i < uploadPaths.size(); i++) {
                        String path = uploadPaths.get(i);
                        File file = new File(path);
                        Log.e("filesize", FileUtils.formatFileSize(FileUtils.getDirSize(file)));
                        imageParts.add(MultipartBody.Part.createFormData("img_" + tagList.get(i), "img_" + tagList.get(i), RequestBody.create(MediaType.parse(guessMimeType(file.getName())), file)));
                    }
                    String content = normalizeContent(contentEdit.getText().toString());
                    textParams.put("classId", toTextPart(String.valueOf(classId)));
                    textParams.put("bbsId", toTextPart(String.valueOf(bbsId)));
                    textParams.put("title", toTextPart(titleEdit.getText().toString()));
                    textParams.put("topic", toTextPart(""));
                    textParams.put("content", toTextPart(content));
                    textParams.put("type", toTextPart("0"));
                    textParams.put("creator", toTextPart(String.valueOf(creator)));
                    textParams.put("creatorType", toTextPart(String.valueOf(creatorType)));
                    textParams.put("classType", toTextPart(String.valueOf(classType)));
                    textParams.put("bbsCateId", toTextPart(String.valueOf(bbsCateId)));
                    textParams.put("source", toTextPart("android_" + AppInfoUtils.getAppType2()));
                    textParams.put("appType", toTextPart("" + AppInfoUtils.getAppType2()));
                    String signToken = getSharedPreferences("mac", 4).getString("token", "");
                    textParams.put("signtoken", toTextPart(signToken));
                    textParams.put("platform", toTextPart("1"));
                    PackageManager packageManager = getPackageManager();
                    PackageInfo packageInfo = null;
                    try {
                        packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    String versionName = packageInfo.versionName;
                    textParams.put("AppVersion", toTextPart(versionName));
                    ArrayList signParams = new ArrayList();
                    signParams.add(new SignatureUtils.Param("classId", String.valueOf(classId)));
                    signParams.add(new SignatureUtils.Param("bbsId", String.valueOf(bbsId)));
                    signParams.add(new SignatureUtils.Param("title", titleEdit.getText().toString()));
                    signParams.add(new SignatureUtils.Param("topic", ""));
                    signParams.add(new SignatureUtils.Param("content", content));
                    signParams.add(new SignatureUtils.Param("type", "0"));
                    signParams.add(new SignatureUtils.Param("creator", String.valueOf(creator)));
                    signParams.add(new SignatureUtils.Param("creatorType", String.valueOf(creatorType)));
                    signParams.add(new SignatureUtils.Param("classType", String.valueOf(classType)));
                    signParams.add(new SignatureUtils.Param("bbsCateId", String.valueOf(bbsCateId)));
                    signParams.add(new SignatureUtils.Param("source", "android_" + AppInfoUtils.getAppType2()));
                    signParams.add(new SignatureUtils.Param("appType", "" + AppInfoUtils.getAppType2()));
                    signParams.add(new SignatureUtils.Param("signtoken", signToken));
                    signParams.add(new SignatureUtils.Param("platform", "1"));
                    signParams.add(new SignatureUtils.Param("AppVersion", versionName));
                    textParams.put("signature", toTextPart(signature(signParams)));
                    emitter.onNext(true);
                }
            }).subscribeOn(io.reactivex.schedulers.Schedulers.newThread()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).compose(this.bindToLifecycle()).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object obj) throws Exception {
                    ServiceGenerator.getBBSService(CommunityService.class).publishTopic(textParams, imageParts).compose(RxSchedulers.compose()).subscribe(new BaseObserver<String>() {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            if (sendDialog != null) {
                                sendDialog.dismiss();
                            }
                            ToastUtil2.showCenterSequence("发帖失败，请稍后再试");
                        }

                        @Override
                        protected void onException(BaseModel baseModel) {
                            super.onException(baseModel);
                            if (sendDialog != null) {
                                sendDialog.dismiss();
                            }
                            if (baseModel != null) {
                                switch (baseModel.getState()) {
                                    case -1:
                                        ToastUtil2.showCenterSequence("发生异常");
                                        return;
                                    case 201:
                                        ToastUtil2.showCenterSequence("参数缺失");
                                        return;
                                    case 202:
                                        ToastUtil2.showCenterSequence("不在登录状态");
                                        return;
                                    case 203:
                                        ToastUtil2.showCenterSequence("没有操作权限");
                                        return;
                                    default:
                                        ToastUtil2.showCenterSequence("发帖失败，请稍后再试");
                                        return;
                                }
                            }
                        }

                        @Override
                        protected void onSuccess(String response) {
                            showPostToast();
                            MobclickAgent.onEvent(getBaseContext(), "community_post", TormeVelFrameHelper.getInstance().getSkuNameById(skuId));
                            finish();
                        }
                    });
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    if (sendDialog != null) {
                        sendDialog.dismiss();
                    }
                    ToastUtil2.showCenterSequence("发帖失败，请稍后再试");
                }
            });
        }
    }

    private String normalizeContent(String content) {
        return content.replace("\u0000", "\t");
    }

    private String replaceImageWithHtml(String content, String displayName, String path) {
        return content.replace(displayName, "<img class=\"lazy\" src=\"" + path + "\"/>");
    }

    private Bitmap rotateByExif(String path, Bitmap bitmap) {
        ExifInterface exifInterface;
        try {
            exifInterface = new ExifInterface(path);
        } catch (IOException e) {
            e.printStackTrace();
            exifInterface = null;
        }
        if (exifInterface == null) return bitmap;
        Matrix matrix = new Matrix();
        int degrees = 0;
        switch (exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1)) {
            case 3:
                degrees = 180;
                break;
            case 6:
                degrees = 90;
                break;
            case 8:
                degrees = 270;
                break;
        }
        matrix.postRotate((float) degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    private void openCamera() {
        File file = new File(Environment.getExternalStorageDirectory() + "/shoot/");
        if (!file.exists()) {
            file.mkdirs();
        }
        File photoFile = new File(file, createImageFileName());
        if (!photoFile.exists()) {
            try {
                photoFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Uri uri = FileUriHelper.getFileUri(this, photoFile);
        photoPath = photoFile.getAbsolutePath();
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        intent.putExtra("output", uri);
        startActivityForResult(intent, 50);
    }

    public static RequestBody toTextPart(String text) {
        return RequestBody.create(MediaType.parse("text/plain"), text);
    }

    /** A request's signature: its parameters sorted by key, joined as key=value pairs with '&', salted and hashed. */
    private static String signature(ArrayList<SignatureUtils.Param> signParams) {
        StringBuffer stringBuffer = new StringBuffer();
        if (signParams.size() > 0) {
            Collections.sort(signParams, new Comparator<SignatureUtils.Param>() {
                @Override
                public int compare(SignatureUtils.Param first, SignatureUtils.Param second) {
                    return first.getKey().compareTo(second.getKey());
                }
            });
            for (SignatureUtils.Param param : signParams) {
                stringBuffer.append(param.getKey()).append("=").append(param.getValue()).append("&");
            }
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);
        }
        return MD5.GetMD5Code(stringBuffer.append("SIGN_SALT_PLACEHOLDER").toString());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PostPermissionHook.hookRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    final void handlePermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1311) {
            if (grantResults.length > 0 && grantResults[0] == 0 && grantResults[1] == 0) {
                openCamera();
            } else {
                ToastUtil2.showCenter("没有权限打开相机");
            }
            photoDialog.dismiss();
        }
    }

    public static void hideKeyboard(Activity activity) {
        if (activity != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            View currentFocus = activity.getCurrentFocus();
            if (currentFocus == null) {
                currentFocus = new View(activity);
            }
            inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
    }

    private String createImageFileName() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        photoFileName = simpleDateFormat.format(date) + ".jpg";
        return simpleDateFormat.format(date) + ".jpg";
    }

    private static String photoPath;
    private static String photoFileName;

    public void unselectImage(Img img) {
        int httpCount = 0;
        for (int i = 0; i < selectedImgs.size(); i++) {
            if (selectedImgs.get(i).getPath().startsWith("http")) {
                httpCount++;
            }
        }
        contentText = contentEdit.getText().toString();
        if (img.getPath().startsWith("http")) {
            for (int i = 0; i < imgLabelTags.size(); i++) {
                String tag = imgLabelTags.get(i);
                if (img.getDisplayName().equals(tag)) {
                    contentText = contentText.replace(tag, "");
                    PostLabel postLabel = new PostLabel(tag);
                    contentEdit.addLabel(postLabel);
                }
            }
        } else {
            for (int i = 0; i < selectedImgs.size(); i++) {
                if (selectedImgs.get(i).getDisplayName().equals(img.getDisplayName())) {
                    String label = " \u0000<img_" + tagList.get(i - httpCount) + ">\u0000";
                    contentText = contentText.replace(label, "");
                    PostLabel postLabel = new PostLabel(label);
                    contentEdit.addLabel(postLabel);
                }
            }
        }
    }

    public void removeImageLabels(ArrayList<Img> removedImgs) {
        contentText = contentEdit.getText().toString();
        int httpCount = 0;
        for (int i = 0; i < selectedImgs.size(); i++) {
            if (selectedImgs.get(i).getPath().startsWith("http")) {
                httpCount++;
            }
        }
        ArrayList<String> removedTags = new ArrayList<>();
        Log.e("PostActivity", "labellist.size:" + labelList.size() + "content:" + contentText + "list：" + removedImgs.size() + " " + selectedImgs.size() + " tag:" + tagList.size());
        for (Img removed : removedImgs) {
            for (int i = 0; i < selectedImgs.size(); i++) {
                Img img = selectedImgs.get(i);
                String displayName = img.getDisplayName();
                String removedName = removed.getDisplayName();
                int tagIndex = i - httpCount;
                if (tagIndex < 0) {
                    continue;
                }
                Log.e("PostActivity", "img1：" + displayName + " img2: " + removedName + " tag:" + tagList.get(tagIndex));
                if (img.getDisplayName().equals(removed.getDisplayName())) {
                    String label = " \u0000<img_" + tagList.get(tagIndex) + ">\u0000";
                    contentText = contentText.replace(label, "");
                    PostLabel postLabel = new PostLabel(label);
                    labelList.remove(postLabel);
                    contentEdit.addLabel(postLabel);
                    if (!removedTags.contains(tagList.get(tagIndex))) {
                        removedTags.add(tagList.get(tagIndex));
                    }
                }
            }
        }
        for (String tag : removedTags) {
            if (tagList.contains(tag)) {
                tagList.remove(tag);
            }
        }
    }

    public void showSendDialog() {
        if (sendDialog == null) {
            sendDialog = new PostingToastPopup(this);
        }
        if (!sendDialog.isShowing()) {
            sendDialog.showAtLocation(rootLayout, Gravity.CENTER, 0, 0);
        } else {
            sendDialog.dismiss();
        }
    }

    public void showPostToast() {
        ToastUtil2.setCustomLayout(R.layout.community_toast_post);
        ToastUtil2.setPosition(17, 0, 0);
        ToastUtil2.postShortToast("");
    }

    @SuppressLint("ResourceType")
    public void startVoiceRecord() {
        if (recordTimer != null) {
            recordTimer.cancel();
            recordTimer = null;
        }
        recordTimer = new Timer();
        recordTimerTask = new TimerTask() {
            @Override
            public void run() {
                uiHandler.sendEmptyMessage(1);
            }
        };
        FrescoUtils.loadImageSimple(this, voiceIcon, FrescoUtils.resourceUri(R.drawable.community_voice_pressed));
        voiceBg.setImageResource(R.drawable.community_yuyin_pressed);
        recordTimer.schedule(recordTimerTask, 0, 1000);
        timeLayout.setVisibility(View.VISIBLE);
        pushToTalkText.setVisibility(View.GONE);
        leftWave.setImageResource(R.drawable.community_anim_voiceleft);
        rightWave.setImageResource(R.drawable.community_anim_voiceright);
        leftAnimation = (AnimationDrawable) leftWave.getDrawable();
        rightAnimation = (AnimationDrawable) rightWave.getDrawable();
        leftAnimation.start();
        rightAnimation.start();
        voiceAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.anim.community_anim_voice);
        voiceAnimator.setTarget(voiceBg);
        voiceAnimator.start();
    }

    public void stopVoiceRecord() {
        recordCountdown = 60;
        if (recordTimer != null) {
            recordTimer.cancel();
        }
        FrescoUtils.loadImageSimple(this, voiceIcon, FrescoUtils.resourceUri(R.drawable.community_voice));
        voiceBg.setImageResource(R.drawable.community_yuyin_default);
        timeLayout.setVisibility(View.GONE);
        pushToTalkText.setVisibility(View.VISIBLE);
        if (leftAnimation != null) {
            leftAnimation.stop();
        }
        if (rightAnimation != null) {
            rightAnimation.stop();
        }
        if (voiceAnimator != null) {
            voiceAnimator.cancel();
        }

    }

    @Override
    public String onResult(boolean isLast, String text) {
        if (titleEdit.hasFocus()) {
            titleEdit.append(text);
        } else {
            contentEdit.append(text);
        }
        return null;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && panelRoot.getVisibility() != View.GONE) {
            KPSwitchConflictUtil.hidePanelAndKeyboard(panelRoot);
            return true;
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public void findView(View view, Bundle bundle) {
        titleView = (TitleView) FBIA(R.id.title_view);
        imageRecycler = (RecyclerView) FBIA(R.id.rv_image);
        rootLayout = (ConstraintLayout) FBIA(R.id.cons_all);
        contentEdit = (PostEditText) FBIA(R.id.et_content);
        titleEdit = (PostEditText) FBIA(R.id.et_title);
        contentCountText = (TextView) FBIA(R.id.tv_contentnum);
        panelRoot = (KPSwitchPanelLinearLayout) FBIA(R.id.panel_root);
        mfkIcon = (SimpleDraweeView) FBIA(R.id.sdv_mfk);
        keyboardIcon = (SimpleDraweeView) FBIA(R.id.sdv_jianpan);
        voiceIcon = (SimpleDraweeView) FBIA(R.id.sdv_voice);
        timeLayout = (LinearLayout) FBIA(R.id.ll_time);
        leftWave = (ImageView) FBIA(R.id.iv_left);
        rightWave = (ImageView) FBIA(R.id.iv_right);
        pushToTalkText = (TextView) FBIA(R.id.tv_pushtotalk);
        recordTimeText = (TextView) FBIA(R.id.tv_time);
        voiceBg = (ImageView) FBIA(R.id.iv_voicebg);
        titleCountText = (TextView) FBIA(R.id.tv_titlenum);
        keyboardRoot = (KPSwitchRootLinearLayout) FBIA(R.id.rootView);
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.community_activity_post;
    }

    @Override
    public void initDataAfterView() {
        contentEdit.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (postType == 1) {
                    titleEdit.setText(titleText);
                    contentEdit.setText(imgContent);
                    titleCountText.setText(titleEdit.getText().toString().length() + "/72");
                    for (int i = 0; i < imagePaths.size(); i++) {
                        String path = imagePaths.get(i);
                        Img img = new Img();
                        img.setDisplayName(imgLabelTags.get(i));
                        img.setPath(path);
                        Log.e("PostActivity", "path:" + img.getPath() + "tag:" + img.getDisplayName());
                        displayImages.add(img);
                        selectedImgs.add(img);
                        PostLabel postLabel = new PostLabel(imgLabelTags.get(i));
                        labelList.add(postLabel);
                        contentEdit.setObject(postLabel);
                    }
                    if (imagePaths.size() < maxPhotoNum) {
                        Img placeholder = new Img();
                        placeholder.setDisplayName("null");
                        displayImages.add(placeholder);
                    }
                    imageAdapter.setItems(displayImages);
                    onContentChanged(initialContent);
                }
            }
        }, 100);
    }

    @Override
    public void initDataBeforeView() {
        Intent intent = getIntent();
        postType = intent.getIntExtra("postType", 0);
        classId = intent.getLongExtra("classId", 0);
        bbsId = intent.getLongExtra("bbsId", 0);
        titleText = intent.getStringExtra("tl");
        initialContent = intent.getStringExtra("content");
        imgContent = intent.getStringExtra("imgcontent");
        creator = intent.getLongExtra("creator", 0);
        creatorType = intent.getIntExtra("creatorType", 0);
        classType = intent.getLongExtra("classType", 0);
        bbsCateId = intent.getLongExtra("bbsCateId", 0);
        tid = intent.getLongExtra("tid", 0);
        bid = intent.getStringExtra("bid");
        uid = intent.getLongExtra("uid", 0);
        ut = intent.getIntExtra("ut", 0);
        skuId = intent.getLongExtra("skuId", 0);
        imagePaths = intent.getStringArrayListExtra("imglist");
        if (imagePaths == null) {
            imagePaths = new ArrayList<>();
        }
        displayImages = new ArrayList<>();
        if (initialContent == null) {
            initialContent = "";
        }
        if (imgContent == null) {
            imgContent = "";
        }
        Log.e("PostActivity", "beforeViewpostType" + postType + imagePaths.size() + "content:" + initialContent);

        Pattern p = Pattern.compile("\\t<img.+?>\\t");
        Matcher m = p.matcher(imgContent);
        while (m.find()) {
            imgLabelTags.add(m.group());
        }
        String photoNumConfig = OnlineConfigManager.getInstance().getConfigValue(AppContextHolder.getContext(), "photonum");
        String photoSizeConfig = OnlineConfigManager.getInstance().getConfigValue(AppContextHolder.getContext(), "photosize");
        if (!TextUtils.isEmpty(photoNumConfig)) {
            maxPhotoNum = Integer.valueOf(photoNumConfig);
        }
        if (!TextUtils.isEmpty(photoSizeConfig)) {
            maxImageKb = Integer.valueOf(photoSizeConfig);
        }

    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initListener() {
        BindingClickHelper.bindClick(keyboardIcon, this);
        BindingClickHelper.bindClick(mfkIcon, this);
        BindingClickHelper.bindClick(voiceIcon, this);
        voiceIcon.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    try {
                        if (!audioPermissionGranted && !PermissionManager.isGranted(PostActivity.this, Manifest.permission.RECORD_AUDIO)) {
                            PermissionManager.with(PostActivity.this).runtime().permission(Manifest.permission.RECORD_AUDIO).onGranted(new PermissionAction<List<String>>() {
                                @Override
                                public void onAction(List<String> data) {
                                    audioPermissionGranted = true;
                                }
                            }).onDenied(new PermissionAction<List<String>>() {
                                @Override
                                public void onAction(@NonNull List<String> data) {
                                    ToastUtil2.showCenter("权限获取失败");
                                }
                            }).start();
                            return true;
                        }
                    } catch (Throwable e) {
                        Log.e("LG", "发帖语音权限失败：" + e.getMessage());
                        ToastUtil2.showCenter("权限获取失败");
                        return true;
                    }
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    stopVoiceRecord();
                    if (speechRecognizer != null) {
                        speechRecognizer.stopListening();
                    }
                } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (!NetworkUtils2.isNetworkConnected(PostActivity.this)) {
                        ToastUtil2.showCenter(getString(R.string.community_community_checknet));
                    }
                    startVoiceRecord();
                    speechRecognizer = asrHelper.start(PostActivity.this, "ASR_LANGUAGE_ZH|ASR_LANGUAGE_EN", PostActivity.this);
                }
                return false;
            }
        });
        titleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                int labelLength = 0;
                for (PostLabel postLabel : labelList) {
                    labelLength += postLabel.getLabel().length();
                }
                titleCountText.setText(titleEdit.getText().toString().length() + "/72");
                if (titleEdit.getText().toString().length() <= 6 || titleEdit.getText().toString().length() > 72) {
                    titleView.setTvRightColor(getResources().getColor(R.color.cl_cccccc));
                } else if (contentEdit.getText().toString().length() - labelLength < 30 || contentEdit.getText().toString().length() - labelLength > 5000) {
                    titleView.setTvRightColor(getResources().getColor(R.color.cl_cccccc));
                } else {
                    titleView.setTvRightColor(getResources().getColor(R.color.community_maincolor));
                }
                if (titleEdit.getText().toString().length() > 72) {
                    titleCountText.setTextColor(getResources().getColor(R.color.cl_f85959));
                } else {
                    titleCountText.setTextColor(getResources().getColor(R.color.cl_cccccc));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }
        });
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                int labelLength = 0;
                for (PostLabel postLabel : labelList) {
                    labelLength += postLabel.getLabel().length();
                }
                contentCountText.setText((contentEdit.getText().toString().length() - labelLength) + "/5000");
                if (titleEdit.getText().toString().length() <= 6 || titleEdit.getText().toString().length() > 72) {
                    titleView.setTvRightColor(getResources().getColor(R.color.cl_cccccc));
                } else if (contentEdit.getText().toString().length() - labelLength < 30 || contentEdit.getText().toString().length() - labelLength > 5000) {
                    titleView.setTvRightColor(getResources().getColor(R.color.cl_cccccc));
                } else {
                    titleView.setTvRightColor(getResources().getColor(R.color.community_maincolor));
                }
                if (contentEdit.getText().toString().length() - labelLength > 5000) {
                    contentCountText.setTextColor(getResources().getColor(R.color.cl_f85959));
                } else {
                    contentCountText.setTextColor(getResources().getColor(R.color.cl_cccccc));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }
        });
        contentEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    int selectionStart = contentEdit.getSelectionStart();
                    int index = 0;
                    for (int i = 0; i < labelList.size(); i++) {
                        index = contentEdit.getText().toString().indexOf(labelList.get(i).getLabel(), index);
                        if (index != -1) {
                            // Deleting inside an image label removes the whole label and its image
                            if (selectionStart != 0 && selectionStart >= index && selectionStart <= labelList.get(i).getLabel().length() + index) {
                                contentEdit.addLabel(labelList.get(i));
                                PostLabel postLabel = labelList.get(i);
                                labelList.remove(i);
                                String text = contentEdit.getText().toString();
                                contentEdit.setText(text.substring(0, index) + text.substring(postLabel.getLabel().length() + index));
                                deleteImage(displayImages.get(i), i);
                                contentEdit.setSelection(index);
                                onContentChanged(contentEdit.getText().toString());
                                return true;
                            }
                        } else {
                            index += labelList.get(i).getLabel().length();
                        }
                    }
                }
                return false;
            }
        });
        titleEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    panelWanted = false;
                    showKeyboardIcon();
                    KPSwitchConflictUtil.showKeyboard(panelRoot, titleEdit);
                }
                return false;
            }
        });
        contentEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    panelWanted = false;
                    showKeyboardIcon();
                    KPSwitchConflictUtil.showKeyboard(panelRoot, contentEdit);
                }

                return false;
            }
        });
        keyboardRoot.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    public void initView(View view, Bundle bundle) {
        titleView.setBgColor(R.color.white).setTitle(getResources().getString(R.string.community_community_posttiezi), R.color.community_textcolor).setRightText(getResources().getString(R.string.community_community_post), R.color.cl_cccccc, 14, 15, new TitleView.OnTitleClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (sendDialog != null && sendDialog.isShowing()) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                if (postType == 0) {
                    submitPost();
                } else {
                    submitEdit();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        }).setLeftIcon(R.drawable.community_arrow_back, 10, 17, new TitleView.OnTitleClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        if (postType == 0) {
            Img img = new Img();
            img.setDisplayName("null");
            displayImages.add(img);
        }
        imageAdapter = new PostImageAdapter(this, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        imageRecycler.setLayoutManager(linearLayoutManager);
        imageRecycler.setAdapter(imageAdapter);
        if (postType == 0) {
            imageAdapter.setItems(displayImages);
        }
        if (bundle != null) {
            photoPath = bundle.getString("photoPath");
            photoFileName = bundle.getString("photoFileName");
            postType = bundle.getInt("postType");
            initialContent = bundle.getString("content");
            titleText = bundle.getString("title");
            ArrayList parcelableArrayList = bundle.getParcelableArrayList("list");
            Log.e("PostActivity", "onNewIntent:" + parcelableArrayList.size());
            selectedImgs = parcelableArrayList;
            if (parcelableArrayList.size() > 0) {
                displayImages.clear();
                Iterator it = parcelableArrayList.iterator();
                while (it.hasNext()) {
                    Img img = (Img) it.next();
                    displayImages.add(img);
                }
                if (displayImages.size() < maxPhotoNum) {
                    Img placeholder = new Img();
                    placeholder.setDisplayName("null");
                    displayImages.add(placeholder);
                }
                imageAdapter.setItems(displayImages);
            }
        }

        KeyboardUtil.attach(this, panelRoot);
        KPSwitchConflictUtil.showKeyboard(panelRoot, titleEdit);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 20) {
            if (intent == null) {
                return;
            }

            displayImages.clear();
            Bundle bundleExtra = intent.getBundleExtra("choosebundle");
            reduceList = bundleExtra.getParcelableArrayList("reducelist");
            Log.e("PostActivity", "onActivityResult ");
            removeImageLabels(reduceList);
            ArrayList parcelableArrayList = bundleExtra.getParcelableArrayList("list");
            selectedImgs = parcelableArrayList;
            addList = bundleExtra.getStringArrayList("addlist");
            Iterator it = parcelableArrayList.iterator();
            while (it.hasNext()) {
                Img img = (Img) it.next();
                displayImages.add(img);
            }
            if (displayImages.size() < maxPhotoNum) {
                Img placeholder = new Img();
                placeholder.setDisplayName("null");
                displayImages.add(placeholder);
            }
            imageAdapter.setItems(displayImages);
            insertVoiceTags(addList);
        } else if (requestCode == 50) {
            if (resultCode == 0) {
                return;
            }
            displayImages.remove(displayImages.size() - 1);
            Img shotImg = new Img();
            shotImg.setPath(photoPath);
            shotImg.setDisplayName(photoFileName.replace(".jpg", ""));
            displayImages.add(shotImg);
            if (displayImages.size() < maxPhotoNum) {
                Img placeholder = new Img();
                placeholder.setDisplayName("null");
                displayImages.add(placeholder);
            }
            selectedImgs.add(shotImg);
            ArrayList<Img> shotImages = new ArrayList<>();
            shotImages.add(shotImg);
            insertImageTags(shotImages);
            imageAdapter.setItems(displayImages);
        }
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (view.getId() == R.id.sv_addimage) {
            if (photoDialog == null) {
                photoDialog = new ChoosePopup(this, this);
            }
            if (!photoDialog.isShowing()) {
                photoDialog.showAtLocation(rootLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                KPSwitchConflictUtil.hidePanelAndKeyboard(panelRoot);
            }
        } else if (view.getId() == R.id.rl_bg) {
            photoDialog.dismiss();
        } else if (view.getId() == R.id.tv_shoot) {
            PermissionRequester.requestPermissions(this, new PermissionRequester.PermissionCallback() {
                @Override
                public void onGranted() {
                    openCamera();
                    photoDialog.dismiss();
                }

                @Override
                public void onDenied(List<String> deniedPermissions) {
                    ToastUtil2.showCenter("权限获取失败");
                }
            }, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else if (view.getId() == R.id.tv_pic) {
            PermissionRequester.requestPermissions(this, new PermissionRequester.PermissionCallback() {
                @Override
                public void onGranted() {
                    Intent intent = new Intent(PostActivity.this, ChoosePicActivity.class);
                    selectedIndex = displayImages.size() - 1;
                    intent.putExtra("type", 1);
                    intent.putExtra("picnum", selectedIndex);
                    intent.putExtra("photonum", maxPhotoNum);
                    intent.putParcelableArrayListExtra("list", selectedImgs);
                    startActivityForResult(intent, 20);
                    photoDialog.dismiss();
                }

                @Override
                public void onDenied(List<String> deniedPermissions) {
                    ToastUtil2.showCenter("权限获取失败");
                }
            }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else if (view.getId() == R.id.sdv_jianpan) {
            panelWanted = false;
            showKeyboardIcon();
            if (titleEdit.hasFocus()) {
                KPSwitchConflictUtil.showKeyboard(panelRoot, titleEdit);
            } else {
                KPSwitchConflictUtil.showKeyboard(panelRoot, contentEdit);
            }
        } else if (view.getId() == R.id.sdv_mfk) {
            panelWanted = true;
            showMfkIcon();
            KPSwitchConflictUtil.showPanel(panelRoot);
            if (!mfkRequested) {
                mfkRequested = true;
                mfkIcon.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onClick(mfkIcon);
                    }
                }, 100);//延迟后点击
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onDestroy() {
        if (recordTimer != null) {
            recordTimer.cancel();
            recordTimer = null;
        }
        if (recordTimerTask != null) {
            recordTimerTask.cancel();
            recordTimerTask = null;
        }
        if (panelRoot.getVisibility() != View.GONE) {
            KPSwitchConflictUtil.hidePanelAndKeyboard(panelRoot);
        }
        super.onDestroy();
    }

    @Override
    public void onError(int i) {
        uiHandler.sendEmptyMessage(5);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Bundle bundleExtra = intent.getBundleExtra("choosebundle");
        reduceList = bundleExtra.getParcelableArrayList("reducelist");
        Log.e("PostActivity", "onNewIntent");
        removeImageLabels(reduceList);
        ArrayList parcelableArrayList = bundleExtra.getParcelableArrayList("list");
        Log.e("PostActivity", "onNewIntent:" + parcelableArrayList.size());
        selectedImgs = parcelableArrayList;
        addList = bundleExtra.getStringArrayList("addlist");
        if (parcelableArrayList.size() > 0) {
            displayImages.clear();
            Iterator it = parcelableArrayList.iterator();
            while (it.hasNext()) {
                Img img = (Img) it.next();
                displayImages.add(img);
            }
            if (displayImages.size() < maxPhotoNum) {
                Img placeholder = new Img();
                placeholder.setDisplayName("null");
                displayImages.add(placeholder);
            }
            imageAdapter.setItems(displayImages);
        }
        insertVoiceTags(addList);

        super.onNewIntent(intent);
    }

    @Override
    public void onPause() {
        hideKeyboard(this);
        KPSwitchConflictUtil.hidePanelAndKeyboard(panelRoot);
        mfkRequested = false;
        stopVoiceRecord();
        if (speechRecognizer != null) {
            speechRecognizer.stopListening();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();

        Log.e("PostActivity", "onResume " + audioPermissionGranted + " panelRoot:" + panelRoot.isVisible());
        if (titleEdit.hasFocus()) {
            KPSwitchConflictUtil.showKeyboard(panelRoot, titleEdit);
        } else if (contentEdit.hasFocus()) {
            KPSwitchConflictUtil.showKeyboard(panelRoot, contentEdit);
        }
        if (panelWanted && panelRoot.isVisible()) {
            panelRoot.setVisibility(View.VISIBLE);
        }

        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putParcelableArrayList("list", selectedImgs);
        bundle.putInt("postType", postType);
        bundle.putString("title", titleText);
        bundle.putString("content", initialContent);
        bundle.putString("photoPath", photoPath);
        bundle.putString("photoFileName", photoFileName);
    }

    public void insertVoiceTags(ArrayList<String> addedPaths) {
        StringBuilder contentBuilder = new StringBuilder();
        contentBuilder.append(contentText);
        for (int i = 0; i < addedPaths.size(); i++) {
            String path = addedPaths.get(i);
            lastTag = "" + System.currentTimeMillis() + i;
            StringBuilder sb = new StringBuilder();
            sb.append(" ");
            sb.append("\u0000");
            sb.append("<img_");
            sb.append(lastTag);
            if (path.endsWith(".jpg") || path.endsWith(".JPG")) {
                sb.append(".jpg");
                lastTag += ".jpg";
            } else {
                sb.append(".png");
                lastTag += ".png";
            }
            tagList.add(lastTag);
            sb.append(">");
            sb.append("\u0000");
            String label = sb.toString();
            contentBuilder.append(label);
            PostLabel postLabel = new PostLabel(label);
            labelList.add(postLabel);
            contentEdit.setObject(postLabel);
        }
        String newContent = contentBuilder.toString();
        contentEdit.setText(newContent);

        onContentChanged(newContent);
    }

    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void receiveEvent(ImageClickEvent event) {
        Img img = new Img();
        img.setDisplayName(event.getDisplayName());
        img.setPath(event.getPath());
        unselectImage(img);
        if (displayImages.get(event.getPosition() - 1).getPath().startsWith("http")) {
            imgLabelTags.remove(event.getPosition() - 1);
            imagePaths.remove(event.getPosition() - 1);
        } else {
            int httpCount = 0;
            for (int i = 0; i < selectedImgs.size(); i++) {
                if (selectedImgs.get(i).getPath().startsWith("http")) {
                    httpCount++;
                }
            }

            tagList.remove(event.getPosition() - 1 - httpCount);
        }
        selectedImgs.remove(event.getPosition() - 1);
        labelList.remove(event.getPosition() - 1);
        displayImages.remove(event.getPosition() - 1);
        if (displayImages.size() < maxPhotoNum && !displayImages.get(displayImages.size() - 1).getDisplayName().equals("null")) {
            Img placeholder = new Img();
            placeholder.setDisplayName("null");
            displayImages.add(placeholder);
        }
        Log.e("PostActivity", " receiveEvent labellist.size:" + labelList.size() + "content:" + contentText);
        imageAdapter.setItems(displayImages);
        contentEdit.setText(contentText);

        onContentChanged(contentText);
    }

    public void insertImageTags(ArrayList<Img> addedImages) {
        contentText = contentEdit.getText().toString();
        StringBuilder contentBuilder = new StringBuilder();
        contentBuilder.append(contentText);
        for (int i = 0; i < addedImages.size(); i++) {
            lastTag = "" + System.currentTimeMillis() + i;
            StringBuilder sb = new StringBuilder();
            sb.append(" ");
            sb.append("\u0000");
            sb.append("<img_");
            sb.append(lastTag);
            if (addedImages.get(i).getPath().endsWith(".jpg") || addedImages.get(i).getPath().endsWith(".JPG")) {
                sb.append(".jpg");
                lastTag += ".jpg";
            } else {
                sb.append(".png");
                lastTag += ".png";
            }
            tagList.add(lastTag);
            sb.append(">");
            sb.append("\u0000");
            String label = sb.toString();
            contentBuilder.append(label);
            PostLabel postLabel = new PostLabel(label);
            labelList.add(postLabel);

            contentEdit.setObject(postLabel);
        }
        String newContent = contentBuilder.toString();
        contentEdit.setText(newContent);

        onContentChanged(newContent);
    }

    private void onContentChanged(String content) {

    }

    public void showKeyboardIcon() {
        FrescoUtils.loadImageSimple(this, keyboardIcon, FrescoUtils.resourceUri(R.drawable.community_jianpian_pressed));
        FrescoUtils.loadImageSimple(this, mfkIcon, FrescoUtils.resourceUri(R.drawable.community_mkf_default));
    }

    public void showMfkIcon() {
        FrescoUtils.loadImageSimple(this, keyboardIcon, FrescoUtils.resourceUri(R.drawable.community_jianpian_default));
        FrescoUtils.loadImageSimple(this, mfkIcon, FrescoUtils.resourceUri(R.drawable.community_mkf_pressed));
    }


    @Override
    public void onVolumeChanged(int i) {

    }

    public void compressAndAddImage(String originPath, String name) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        Bitmap decodeFile = NBSBitmapFactoryInstrumentation.decodeFile(originPath, options);
        int width = options.outWidth;
        int height = options.outHeight;

        if (width > 1080) {
            Bitmap scaledBitmap = rotateByExif(originPath, Bitmap.createScaledBitmap(decodeFile, 1080, (height * 1080) / width, true));
            File file = new File(FileUtils.getRootDir() + "shequ/");
            if (!file.exists()) {
                file.mkdirs();
            }
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            int quality = 80;
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 80, byteArrayOutputStream);
            // Lower the JPEG quality step by step until the size limit is met
            while (byteArrayOutputStream.toByteArray().length / 1024 > maxImageKb) {
                byteArrayOutputStream.reset();
                quality -= 10;
                scaledBitmap.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream);
                if (quality == 10) {
                    break;
                }
            }
            scaledBitmap.recycle();
            decodeFile.recycle();
            String fileName = "IMG_" + name + ".jpg";
            File compressedFile = new File(file, fileName);
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(compressedFile);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                uploadPaths.add(originPath);
                return;
            }
            try {
                fileOutputStream.write(byteArrayOutputStream.toByteArray());
                fileOutputStream.flush();
                fileOutputStream.close();
                byteArrayOutputStream.close();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
            uploadPaths.add(FileUtils.getRootDir() + "shequ/" + fileName);
            return;
        }
        uploadPaths.add(originPath);
    }

    public void deleteImage(Img img, int index) {
        ArrayList<Img> imgArrayList = new ArrayList<>();
        imgArrayList.add(img);
        boolean labelsRemoved = false;
        if (!img.getPath().startsWith("http") && tagList != null && tagList.size() > index) {
            Log.e("PostActivity", "deleteTage");
            removeImageLabels(imgArrayList);
            labelsRemoved = true;
        }
        selectedImgs.remove(index);
        displayImages.remove(index);
        if (!labelsRemoved && !(tagList == null || tagList.size() <= index)) {
            tagList.remove(index);
        }

        if (displayImages.size() < maxPhotoNum && !displayImages.get(displayImages.size() - 1).getDisplayName().equals("null")) {
            Img placeholder = new Img();
            placeholder.setDisplayName("null");
            displayImages.add(placeholder);
        }
        imageAdapter.setItems(displayImages);
    }

    public void submitEdit() {
        int labelLength = 0;
        for (PostLabel postLabel : labelList) {
            labelLength += postLabel.getLabel().length();
        }
        if (!NetworkUtils2.isNetworkConnected(this)) {
            ToastUtil2.showCenter("请检查网络状态");
        } else if (CommunityUtils.isBlank(titleEdit.getText().toString())) {
            ToastUtil2.showCenter(getString(R.string.community_strnull));
        } else if (titleEdit.getText().toString().length() < 6 || titleEdit.getText().toString().length() > 72) {
            Toast.makeText(this, "标题必须在6-72个字符之内", Toast.LENGTH_LONG).show();
        } else if (contentEdit.getText().toString().length() - labelLength < 30 || contentEdit.getText().toString().length() - labelLength > 5000) {
            Toast.makeText(this, "内容必须在30-5000个字符之内", Toast.LENGTH_LONG).show();
        } else {
            showSendDialog();
            final List parts = new ArrayList();
            final Map params = new HashMap();
            Observable.create(new ObservableOnSubscribe<Boolean>() {
                @Override
                public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                    uploadPaths.clear();
                    String content = normalizeContent(contentEdit.getText().toString());
                    for (Img img : selectedImgs) {
                        if (img.getPath().startsWith("http")) {
                            content = replaceImageWithHtml(content, img.getDisplayName(), img.getPath());
                        } else {
                            compressAndAddImage(img.getPath(), img.getDisplayName());
                        }
                    }
                    for (int i = 0; i < uploadPaths.size(); i++) {
                        String path = uploadPaths.get(i);
                        File file = new File(path);
                        parts.add(MultipartBody.Part.createFormData("img_" + tagList.get(i), "img_" + tagList.get(i), RequestBody.create(MediaType.parse(guessMimeType(file.getName())), file)));
                    }
                    params.put("tid", toTextPart(String.valueOf(tid)));
                    params.put("bid", toTextPart(String.valueOf(bid)));
                    params.put("tl", toTextPart(titleEdit.getText().toString()));
                    params.put("content", toTextPart(content));
                    params.put("uid", toTextPart(String.valueOf(uid)));
                    params.put("ut", toTextPart(String.valueOf(ut)));
                    params.put("appType", toTextPart("" + AppInfoUtils.getAppType2()));
                    String signToken = getSharedPreferences("mac", 4).getString("token", "");
                    params.put("signtoken", toTextPart(signToken));
                    params.put("platform", toTextPart("1"));
                    PackageManager packageManager = getPackageManager();
                    PackageInfo packageInfo = null;
                    try {
                        packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    String versionName = packageInfo.versionName;
                    params.put("AppVersion", toTextPart(versionName));
                    ArrayList signParams = new ArrayList();
                    signParams.add(new SignatureUtils.Param("tid", String.valueOf(tid)));
                    signParams.add(new SignatureUtils.Param("bid", String.valueOf(bid)));
                    signParams.add(new SignatureUtils.Param("tl", titleEdit.getText().toString()));
                    signParams.add(new SignatureUtils.Param("content", content));
                    signParams.add(new SignatureUtils.Param("uid", String.valueOf(uid)));
                    signParams.add(new SignatureUtils.Param("ut", String.valueOf(ut)));
                    signParams.add(new SignatureUtils.Param("appType", "" + AppInfoUtils.getAppType2()));
                    signParams.add(new SignatureUtils.Param("signtoken", signToken));
                    signParams.add(new SignatureUtils.Param("platform", "1"));
                    signParams.add(new SignatureUtils.Param("AppVersion", versionName));
                    params.put("signature", toTextPart(signature(signParams)));
                    emitter.onNext(true);
                }
            }).subscribeOn(io.reactivex.schedulers.Schedulers.newThread()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).compose(this.bindToLifecycle()).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object obj) throws Exception {
                    ServiceGenerator.getBBSService(CommunityService.class).updateTopic(params, parts).compose(RxSchedulers.compose()).subscribe(new BaseObserver<String>() {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            if (sendDialog != null) {
                                sendDialog.dismiss();
                            }
                        }

                        @Override
                        protected void onException(BaseModel baseModel) {
                            super.onException(baseModel);
                            if (sendDialog != null) {
                                sendDialog.dismiss();
                            }
                        }

                        @Override
                        protected void onSuccess(String response) {
                            showPostToast();
                            MobclickAgent.onEvent(getBaseContext(), "community_editpaste");
                            finish();
                        }
                    });
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    if (sendDialog != null) {
                        sendDialog.dismiss();
                    }
                }
            });
        }
    }


    boolean mfkRequested = false;
    Map<String, RequestBody> textParams = new HashMap<>();
    List<MultipartBody.Part> imageParts = new ArrayList<>();
    private boolean panelWanted = false;

    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            keyboardRoot.getWindowVisibleDisplayFrame(r);
            if (r.bottom >= DensityUtils.getScreenHeight(getBaseContext())) { // 隐藏状态
                if (keyboardShown) {
                    if (panelRoot.getVisibility() == View.INVISIBLE) {
                        if (panelWanted) {
                            panelRoot.setVisibility(View.VISIBLE);
                        } else {
                            panelRoot.setVisibility(View.GONE);
                        }
                    } else if (panelRoot.getVisibility() == View.VISIBLE) {
                        uiHandler.sendEmptyMessage(6);
                    }
                }
                keyboardShown = false;
            } else { // 显示状态
                keyboardShown = true;
                if (panelRoot.getVisibility() == View.GONE) {
                    panelRoot.setVisibility(View.INVISIBLE);
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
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
