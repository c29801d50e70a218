/*
 * Lets a user write text, attach photos and dictate speech, then sends it as a new question, a
 * reply, an edit or an update, choosing the endpoint by the questionType intent extra. Intent
 * extras and online config are read in initDataBeforeView, views are built in initView and
 * initDataAfterView, and images then arrive from the picker, the camera or delete events from the
 * adapter. These images are kept in parallel lists (selectedImages, displayImages with a trailing
 * add placeholder, imageNames) that must stay aligned by index. Each submit path compresses local
 * images, builds multipart parts and text fields, signs the sorted fields with MD5 and posts them.
 * Voice input runs a 60-second countdown through the handler, and a layout listener switches
 * between the keyboard and the emoji panel.
 */
package com.evdanix.community.ui.question.view;

import app.util.FrescoUtils;
import app.util.DensityUtils;
import app.util2.NetworkUtils2;

import android.Manifest;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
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
import com.evdanix.tool_core.helper.ClickHelper;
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
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tencent.mars.xlog.Log;
import com.umeng.analytics.MobclickAgent;


import app.helper.StringUtils2;

import speech.SpeechHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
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

import event.ImageClickEvent;

import app.community.api.CommunityService;

import app.popup.ChoosePopup;
import app.popup.PostingToastPopup;

import app.media.CommunityUtils;
import app.media.FileUriHelper;

import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.android.schedulers.AndroidSchedulers;

import app.config.OnlineConfigManager;

import io.reactivex.functions.Consumer;

import permission.PermissionAction;
import permission.PermissionManager;

import app.account.AppInfoUtils;

/**
 * Acts as its own TextWatcher for the publish colour and the character counter, and as the speech
 * callback that appends recognised text to the editor. It is passed as the listener to
 * PostImageAdapter and ChoosePopup and is bound to the buttons through ClickHelper, so every click
 * arrives in onClick, which dispatches by view id.
 */
@NBSInstrumented
public class QuestionActvity extends DActivity implements TextWatcher, SpeechHelper.Callback {

    private TitleView titleView;//标题栏
    private LinearLayout timeLayout;
    private ImageView leftWave;
    private ImageView rightWave;
    private AnimationDrawable leftWaveAnim;
    private AnimationDrawable rightWaveAnim;
    private TextView pushToTalkText;
    private TextView timeText;
    private ImageView voiceBg;
    private KPSwitchRootLinearLayout rootPanel;

    private PostImageAdapter imageAdapter;
    /**
     * Images chosen for upload, in order. For types 2 and 3 the remote http images are in this
     * list too. removeImageTags pairs index i here with imageNames[i]. The picker result replaces
     * this list as a whole, and it is saved and restored across recreation.
     */
    private ArrayList<Img> selectedImages = new ArrayList<>();
    /**
     * Images the picker reports as removed. They are used only to strip their inline markers from
     * the editor text.
     */
    private ArrayList<Img> reduceImages = new ArrayList<>();
    /**
     * Paths the picker reports as newly added. Each one gets a generated upload name in
     * generateImageNames.
     */
    private ArrayList<String> addImagePaths = new ArrayList<>();
    /**
     * Generated upload names, one appended per newly added local image. The i-th name becomes the
     * "img_" form field and file name of the i-th upload path, so its order must follow the order
     * of the local images.
     */
    private ArrayList<String> imageNames = new ArrayList<>();

    private ArrayList<String> imgPaths;//问题编辑里的所有图片
    /**
     * The list shown by the adapter: remote images, then local ones, plus a trailing Img whose
     * displayName is "null" while the count is below maxPhotoNum. That trailing entry serves as
     * the add button, and delete positions are one-based into this list.
     */
    private ArrayList<Img> displayImages;//页面列表的图片
    /**
     * Tab-wrapped img tags found in the content after the imgContent prefix. A remote-image delete
     * removes entries here at the same index as imgPaths, and submitQrQuestion appends whatever
     * remains to the sent content.
     */
    private ArrayList<String> contentImageTags = new ArrayList<>();//问题内容里的所有图片

    /**
     * Set when the picker is opened to displayImages.size() - 1, which is the number of shown
     * images when the placeholder is present.
     */
    private int selectedIndex = 0;//已选择照片的当前位置

    private EditText questionEdit;
    private ConstraintLayout rootLayout;
    private SimpleDraweeView emojiButton;
    private TextView countView;//文本框限制
    private KPSwitchPanelLinearLayout panelView;
    private SimpleDraweeView keyboardButton;
    private SimpleDraweeView voiceButton;

    /**
     * Filled by compressAndSaveImage with one path per processed image, and cleared at the start
     * of each submit so that a retry does not upload earlier files twice.
     */
    private List<String> uploadPaths = new ArrayList<>();//压缩后上传的图片列表

    private String content;//内容
    /**
     * Text prefix passed in with the intent. It is put into the editor for types 2 and 3, and the
     * content after this many characters is scanned for image tags.
     */
    private String imgContent;

    private long classId;
    private long bbsId;
    private long creator;
    private int creatorType;
    private long classType;
    /**
     * Any value other than 0, 1 and 2 (such as 3) is submitted through submitQrQuestion. Types 2
     * and 3 both prefill the editor and the remote images.
     */
    private int questionType = 0;//0 发问题 1回复老师\回复问题 2 编辑问题
    private SpeechHelper speechHelper = new SpeechHelper();
    private SpeechRecognizer speechRecognizer;
    /**
     * Seconds left in the current recording. The handler's message 1 decrements it once per tick,
     * and stopVoiceRecord sets it back to 60.
     */
    private int countdown = 60;
    private Timer countdownTimer;
    private TimerTask countdownTask;
    private AnimatorSet voiceAnimator;

    /**
     * Overridden in initDataBeforeView by the online config key "questionphotonum" when that value
     * is non-empty.
     */
    private int maxPhotoNum = 3;//默认3最多能发3张图
    private long bbsCateId;
    private long courseId = 0;
    /**
     * Size target in KB for the JPEG quality loop in compressAndSaveImage. It is overridden by the
     * online config key "photosize".
     */
    private int photoSizeLimit = 200;//默认200K

    private String photoPath;//拍照得到的图片的path
    /**
     * Set by createPhotoFileName. The camera result uses it, minus ".jpg", as the display name of
     * the new photo.
     */
    private String photoName;

    private long topicId;
    private long bid;
    private long replyId;
    private long replyUserId;
    private long tid;
    private long uid;
    private long userType;
    private long skuId;
    private long qrId;
    /**
     * Cached once the microphone permission is granted, so later presses skip the permission
     * check.
     */
    private boolean recordPermissionGranted;

    /**
     * Editor text with the removed images' markers stripped. removeImageTags computes it, and the
     * editor is reset to it after picker results and deletions.
     */
    private String savedText;
    private PostingToastPopup loadingDialog;
    private ChoosePopup imagePopup;

    private RecyclerView imageRecycler;


    /**
     * Main-thread handler. Message 1 is the countdown tick posted from the Timer thread, and
     * message 6 comes from the layout listener to switch the button icons to the emoji state.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // The timer fires first with no delay, so the label goes from 60 to 59 at once
                    // and reaches 0 about 59 seconds later. At 0 the recording stops
                    // automatically, just as it does on finger release.
                    countdown--;
                    timeText.setText(countdown + "´");
                    if (countdown == 0) {
                        stopVoiceRecord();
                        if (speechRecognizer != null) {
                            speechRecognizer.stopListening();
                        }
                    }
                    break;
                case 6:
                    showEmojiPanel();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 所有要上传的图片parts
     */
    List<MultipartBody.Part> imageParts = new ArrayList<>();

    /**
     * 请求的参数集合
     */
    Map<String, RequestBody> requestParams = new HashMap<>();


    /**
     * Turns NUL separators (the ones around the markers removeImageTags looks for) into tabs.
     * Every submit path uses the same normalized text in the request field and in the signature
     * list, so the two values match.
     */
    private String normalizeContent(String content) {
        return content.replace("\0", "\t");
    }

    /**
     * Reads the EXIF orientation from the file at path. If the EXIF data cannot be read, the input
     * bitmap is returned as is. Otherwise the bitmap is redrawn through a rotation matrix: 90, 180
     * or 270 degrees for those tags, and 0 for every other tag, including the mirrored ones.
     */
    private Bitmap rotateByExif(String path, Bitmap bitmap) {
        ExifInterface exifInterface = null;
        try {
            exifInterface = new ExifInterface(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (exifInterface == null) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        int rotation = 0;
        switch (exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                rotation = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                rotation = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                rotation = 270;
                break;
        }

        // With rotation 0 the matrix is identity, so the image keeps its orientation while still
        // going through createBitmap.
        matrix.postRotate(rotation);

        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    private boolean keyboardShown = false;
    private boolean emojiPanelWanted = false;

    /**
     * Creates the shoot directory and an empty, timestamp-named file, then asks the camera app to
     * write the full-size photo there through a Uri from FileUriHelper. The result comes back in
     * onActivityResult with request code 50, which reads photoPath.
     */
    private void openCamera() {
        File fullDirPath = new File(FileUtils.internalRootPath + "shoot/");

        if (!fullDirPath.exists()) {
            fullDirPath.mkdirs();
        }
        File photoFile = new File(fullDirPath, createPhotoFileName());
        if (!photoFile.exists()) {
            try {
                photoFile.createNewFile();
            } catch (IOException ep) {
                ep.printStackTrace();
            }
        }

        // photoPath must be set before the camera starts, because the result branch builds the new
        // Img from this field.
        photoPath = photoFile.getAbsolutePath();
        Uri photoUri = FileUriHelper.getFileUri(this, photoFile);
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(cameraIntent, 50);
    }

    /**
     * Wraps a string as a text/plain part so it can sit in the multipart field map next to the
     * image parts.
     */
    public static RequestBody toTextBody(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results go through QuestionPermissionHook. handlePermissionResult below is
        // the package-visible handler for request code 1311.
        QuestionPermissionHook.hookRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Handles only request code 1311. It dismisses the image popup, then opens the camera when the
     * first two results are granted and otherwise shows a toast.
     */
    final void handlePermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1311) {
            imagePopup.dismiss();
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                //权限拿到后干的操作
                openCamera();
            } else {
                ToastUtil2.showCenter("没有权限打开相机");
            }
        }
    }


    /**
     * Submits a new question (type 0). The network and length checks run on the main thread. An
     * Observable on the io thread then compresses the images and builds the parts, the fields and
     * the signature, and emits once. The consumer on the main thread starts publishQuestion. On
     * success it shows the post toast, logs an analytics event and finishes.
     */
    private void submitQuestion() {
        if (!NetworkUtils2.isNetworkAvailable(QuestionActvity.this)) {
            ToastUtil2.showCenter("请检查网络状态");
            return;
        }
        // Length is counted in UTF-16 chars: 5 is rejected, 6 is accepted, 2000 is accepted and
        // 2001 is rejected. The blank check comes after it, so six spaces pass this check and are
        // stopped by the next one.
        if (questionEdit.getText().toString().length() < 6 || questionEdit.getText().toString().length() > 2000) {
            Toast.makeText(this, "内容必须在6-2000个字符之内", Toast.LENGTH_LONG).show();
        } else {
            if (CommunityUtils.isBlank(questionEdit.getText().toString())) {
                Toast.makeText(this, "请输入提问内容", Toast.LENGTH_LONG).show();
            } else {
                // The title's publish handler ignores taps while this dialog is showing, which
                // keeps one submit in flight at a time.
                showLoading();
                // The work runs on the io thread because decoding, scaling and writing bitmaps is
                // heavy. It fills the shared fields imageParts and requestParams, which the
                // consumer later reads, so it clears them first.
                Observable<Boolean> observable = Observable.create((ObservableEmitter<Boolean> emitter) -> {
                    uploadPaths.clear();
                    imageParts.clear();
                    requestParams.clear();

                    // One uploadPaths entry is added per selected image, in selection order. That
                    // keeps index i in step with imageNames[i] below.
                    for (int i = 0; i < selectedImages.size(); i++) {
                        Img img = selectedImages.get(i);
                        compressAndSaveImage(img.getPath(), img.getDisplayName());
                    }

                    // Parts are built only when there are at least as many names as paths.
                    // Otherwise no images are sent at all: with 2 images and 1 name, imageParts
                    // stays empty and the text is still posted.
                    if (StringUtils2.isNotEmpty(imageNames) && imageNames.size() >= uploadPaths.size()) {
                        for (int i = 0; i < uploadPaths.size(); i++) {
                            String path = uploadPaths.get(i);
                            //多文件上传
                            File file = new File(path);
                            //创建RequestBody,用于封装构建RequestBody
                            RequestBody imageBody = RequestBody.create(MediaType.parse(getMimeType(file.getName())), file);
                            //MultipartBody.Part
                            MultipartBody.Part part = MultipartBody.Part.createFormData("img_" + imageNames.get(i), "img_" + imageNames.get(i), imageBody);
                            //添加到集合
                            imageParts.add(part);
                        }
                    }

                    requestParams.put("classId", toTextBody(String.valueOf(classId)));
                    requestParams.put("bbsId", toTextBody(String.valueOf(bbsId)));
                    // Title and topic are sent as empty strings and type as "1". The same constant
                    // values appear in the signature list below.
                    requestParams.put("title", toTextBody(""));
                    requestParams.put("topic", toTextBody(""));
                    requestParams.put("content", toTextBody(normalizeContent(questionEdit.getText().toString())));
                    requestParams.put("type", toTextBody("1"));
                    requestParams.put("creator", toTextBody(String.valueOf(creator)));
                    requestParams.put("creatorType", toTextBody(String.valueOf(creatorType)));
                    requestParams.put("classType", toTextBody(String.valueOf(classType)));
                    requestParams.put("bbsCateId", toTextBody(String.valueOf(bbsCateId)));
                    // courseId is sent only when it is positive, and the signature list uses the
                    // same condition so that both sets of fields match.
                    if (courseId > 0) {
                        requestParams.put("courseId", toTextBody(String.valueOf(courseId)));
                    }
                    requestParams.put("source", toTextBody("android_" + AppInfoUtils.getAppType2()));
                    requestParams.put("appType", toTextBody("" + AppInfoUtils.getAppType2()));
                    // The token is read from the "mac" preferences, with an empty string when it
                    // is missing. It is both sent and signed.
                    SharedPreferences sp = getSharedPreferences("mac", Context.MODE_MULTI_PROCESS);
                    String token = sp.getString("token", "");
                    requestParams.put("signtoken", toTextBody(token));
                    requestParams.put("platform", toTextBody("1"));

                    PackageManager manager = this.getPackageManager();
                    PackageInfo info = null;
                    try {
                        info = manager.getPackageInfo(this.getPackageName(), 0);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    String appVersionName = info.versionName; // 版本名
                    requestParams.put("AppVersion", toTextBody(appVersionName));


                    // Every text field except signature is repeated here with the same value,
                    // because the server presumably checks the MD5 of exactly this set. When you
                    // add or change a field, change it in both places.
                    List<SignatureUtils.Param> paramList = new ArrayList<>();
                    StringBuffer signatureStr = new StringBuffer();
                    paramList.add(new SignatureUtils.Param("classId", String.valueOf(classId)));
                    paramList.add(new SignatureUtils.Param("bbsId", String.valueOf(bbsId)));
                    paramList.add(new SignatureUtils.Param("title", ""));
                    paramList.add(new SignatureUtils.Param("topic", ""));
                    paramList.add(new SignatureUtils.Param("content", normalizeContent(questionEdit.getText().toString())));
                    paramList.add(new SignatureUtils.Param("type", "1"));
                    paramList.add(new SignatureUtils.Param("creator", String.valueOf(creator)));
                    paramList.add(new SignatureUtils.Param("creatorType", String.valueOf(creatorType)));
                    paramList.add(new SignatureUtils.Param("classType", String.valueOf(classType)));
                    paramList.add(new SignatureUtils.Param("bbsCateId", String.valueOf(bbsCateId)));
                    if (courseId > 0) {
                        paramList.add(new SignatureUtils.Param("courseId", String.valueOf(courseId)));
                    }
                    paramList.add(new SignatureUtils.Param("source", "android_" + AppInfoUtils.getAppType2()));
                    paramList.add(new SignatureUtils.Param("appType", "" + AppInfoUtils.getAppType2()));
                    paramList.add(new SignatureUtils.Param("signtoken", token));
                    paramList.add(new SignatureUtils.Param("platform", "1"));
                    paramList.add(new SignatureUtils.Param("AppVersion", appVersionName));

                    if (paramList.size() > 0) {
                        // Keys are sorted with String.compareTo, which is case-sensitive, so
                        // uppercase sorts first: "AppVersion" comes before "appType", which comes
                        // before "bbsCateId". The joined text begins
                        // "AppVersion=x&appType=y&bbsCateId=z".
                        Collections.sort(paramList, new Comparator<SignatureUtils.Param>() {
                            @Override
                            public int compare(SignatureUtils.Param o1, SignatureUtils.Param o2) {
                                return o1.getKey().compareTo(o2.getKey());
                            }
                        });
                        for (SignatureUtils.Param item : paramList) {
                            String s = item.getKey();
                            String key = String.valueOf(s);
                            s = item.getValue();
                            String value = String.valueOf(s);
                            signatureStr.append(key).append("=").append(value).append("&");
                        }

                        // The list is non-empty here, so this removes the trailing "&" left by the
                        // loop.
                        signatureStr.deleteCharAt(signatureStr.length() - 1);
                    }
                    // A fixed suffix is appended right after the last value, with no separator,
                    // and the whole text is hashed with MD5.
                    signatureStr.append("YOUR_SIGNATURE_SALT");
                    String signature = MD5.GetMD5Code(signatureStr.toString());
                    requestParams.put("signature", toTextBody(signature));

                    // Emits a single true and does not complete. The consumer reacts to that one
                    // value by sending the request.
                    emitter.onNext(true);
                });
                Consumer<Boolean> consumer = new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // Runs on the main thread after the io work, so requestParams and
                        // imageParts are complete when publishQuestion reads them.
                        ServiceGenerator.getBBSService(CommunityService.class).publishQuestion(requestParams, imageParts)
                                .compose(RxSchedulers.compose())
                                .subscribe(new BaseObserver<String>() {
                                    @Override
                                    public void onError(Throwable e) {
                                        super.onError(e);
                                        // The loading dialog is dismissed only on the failure
                                        // callbacks. On success the activity finishes.
                                        if (null != loadingDialog) {
                                            loadingDialog.dismiss();
                                        }
                                        ToastUtil2.showCenterSequence("发帖失败，请稍后再试");
                                    }

                                    @Override
                                    protected void onException(BaseModel data) {
                                        super.onException(data);
                                        if (null != loadingDialog) {
                                            loadingDialog.dismiss();
                                        }
                                        if (data != null) {
                                            // Known state codes get their own messages. Both -2
                                            // and any unlisted code show the generic failure text,
                                            // and a null model only dismisses the dialog.
                                            switch (data.getState()) {
                                                case 201: {
                                                    ToastUtil2.showCenterSequence("参数缺失");
                                                    break;
                                                }
                                                case 202: {
                                                    ToastUtil2.showCenterSequence("不在登录状态");
                                                    break;
                                                }
                                                case 203: {
                                                    ToastUtil2.showCenterSequence("没有操作权限");
                                                    break;
                                                }
                                                case -2: {
                                                    ToastUtil2.showCenterSequence("发帖失败，请稍后再试");
                                                    break;
                                                }
                                                case -1: {
                                                    ToastUtil2.showCenterSequence("发生异常");
                                                    break;
                                                }
                                                default: {
                                                    ToastUtil2.showCenterSequence("发帖失败，请稍后再试");
                                                    break;
                                                }
                                            }
                                        }
                                    }

                                    @Override
                                    protected void onSuccess(String data) {
                                        showPostSuccessToast();
                                        // Counts the post for analytics, tagged with the name that
                                        // TormeVelFrameHelper returns for skuId.
                                        MobclickAgent.onEvent(getBaseContext(), "community_ask", TormeVelFrameHelper.getInstance().getSkuNameById(skuId));
                                        finish();
                                    }
                                });

                    }
                };
                observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(bindToLifecycle())
                        .subscribe(consumer);
            }
        }
    }


    /**
     * Hides the soft keyboard using the focused view's window token. When nothing has focus, a new
     * detached View is used in its place, so the call still gets a View. A null activity does
     * nothing.
     */
    public static void hideKeyboard(Activity activity) {
        if (activity != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            //获取当前焦点所在view
            View focusedView = activity.getCurrentFocus();
            if (null == focusedView) {
                focusedView = new View(activity);
            }
            inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);

        }
    }

    /**
     * Submits an edit (type 2). Remote images (paths starting with "http", which also covers
     * https) are kept by appending an img tag with class "lazy" to the content. Only local images
     * are compressed and uploaded. Unlike submitQuestion there is no blank check, the result goes
     * to updateTopic, and failures show a message only for state 203.
     */
    private void submitEditedQuestion() {
        if (!NetworkUtils2.isNetworkAvailable(QuestionActvity.this)) {
            ToastUtil2.showCenter("请检查网络状态");
            return;
        }
        if (questionEdit.getText().toString().length() < 6 || questionEdit.getText().toString().length() > 2000) {
            Toast.makeText(this, "内容必须在6-2000个字符之内", Toast.LENGTH_LONG).show();
        } else {
            showLoading();
            Observable<Boolean> observable = Observable.create((ObservableEmitter<Boolean> emitter) -> {
                uploadPaths.clear();
                imageParts.clear();
                requestParams.clear();
                // Starts from the normalized editor text. Each remote image then adds a tag: text
                // "abc" with one remote path P becomes "abc<img class=\"lazy\" src=\"P\"/>". This
                // combined string is both sent and signed.
                String updateImgContent = normalizeContent(questionEdit.getText().toString());
                Img img;
                for (int i = 0; i < selectedImages.size(); i++) {
                    img = selectedImages.get(i);
                    if (img.getPath().startsWith("http")) {
                        updateImgContent = updateImgContent + "<img class=\"lazy\" src=\"" + img.getPath() + "\"/>";
                    } else {
                        compressAndSaveImage(img.getPath(), img.getDisplayName());
                    }
                }

                // Unlike submitQuestion, names are paired with paths whenever any name exists,
                // with no check that the counts match.
                if (StringUtils2.isNotEmpty(imageNames)) {
                    for (int i = 0; i < uploadPaths.size(); i++) {
                        String path = uploadPaths.get(i);
                        //多文件上传
                        File file = new File(path);
                        //创建RequestBody,用于封装构建RequestBody
                        RequestBody imageBody = RequestBody.create(MediaType.parse(getMimeType(file.getName())), file);
                        //MultipartBody.Part
                        MultipartBody.Part part = MultipartBody.Part.createFormData("img_" + imageNames.get(i), "img_" + imageNames.get(i), imageBody);
                        //添加到集合
                        imageParts.add(part);
                    }
                }
                // An edit is keyed by tid and bid and sent with uid and ut. It has no source
                // field, so the signature list below has none either.
                requestParams.put("tid", toTextBody(String.valueOf(tid)));
                requestParams.put("bid", toTextBody(String.valueOf(bid)));
                requestParams.put("content", toTextBody(updateImgContent));
                requestParams.put("uid", toTextBody(String.valueOf(uid)));
                requestParams.put("ut", toTextBody(String.valueOf(userType)));
                requestParams.put("appType", toTextBody("" + AppInfoUtils.getAppType2()));
                SharedPreferences sp = getSharedPreferences("mac", Context.MODE_MULTI_PROCESS);
                String token = sp.getString("token", "");
                requestParams.put("signtoken", toTextBody(token));
                requestParams.put("platform", toTextBody("1"));

                PackageManager manager = this.getPackageManager();
                PackageInfo info = null;
                try {
                    info = manager.getPackageInfo(this.getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                String appVersionName = info.versionName; // 版本名
                requestParams.put("AppVersion", toTextBody(appVersionName));

                List<SignatureUtils.Param> paramList = new ArrayList<>();
                StringBuffer signatureStr = new StringBuffer();
                paramList.add(new SignatureUtils.Param("tid", String.valueOf(tid)));
                paramList.add(new SignatureUtils.Param("bid", String.valueOf(bid)));
                paramList.add(new SignatureUtils.Param("content", updateImgContent));
                paramList.add(new SignatureUtils.Param("uid", String.valueOf(uid)));
                paramList.add(new SignatureUtils.Param("ut", String.valueOf(userType)));
                paramList.add(new SignatureUtils.Param("appType", "" + AppInfoUtils.getAppType2()));
                paramList.add(new SignatureUtils.Param("signtoken", token));
                paramList.add(new SignatureUtils.Param("platform", "1"));
                paramList.add(new SignatureUtils.Param("AppVersion", appVersionName));

                if (paramList.size() > 0) {
                    Collections.sort(paramList, new Comparator<SignatureUtils.Param>() {
                        @Override
                        public int compare(SignatureUtils.Param o1, SignatureUtils.Param o2) {
                            return o1.getKey().compareTo(o2.getKey());
                        }
                    });
                    for (SignatureUtils.Param item : paramList) {
                        String s = item.getKey();
                        String key = String.valueOf(s);
                        s = item.getValue();
                        String value = String.valueOf(s);
                        signatureStr.append(key).append("=").append(value).append("&");
                    }

                    signatureStr.deleteCharAt(signatureStr.length() - 1);
                }

                signatureStr.append("YOUR_SIGNATURE_SALT");
                String signature = MD5.GetMD5Code(signatureStr.toString());
                requestParams.put("signature", toTextBody(signature));

                emitter.onNext(true);
            });
            Consumer<Boolean> consumer = new Consumer<Boolean>() {
                @Override
                public void accept(Boolean aBoolean) throws Exception {
                    ServiceGenerator.getBBSService(CommunityService.class).updateTopic(requestParams, imageParts)
                            .compose(RxSchedulers.compose())
                            .subscribe(new BaseObserver<String>() {
                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    if (null != loadingDialog) {
                                        loadingDialog.dismiss();
                                    }
                                }

                                @Override
                                protected void onException(BaseModel data) {
                                    super.onException(data);
                                    if (null != loadingDialog) {
                                        loadingDialog.dismiss();
                                    }
                                    // Only state 203 gets a message here. Other server states just
                                    // close the dialog.
                                    if (data.getState() == 203) {
                                        ToastUtil2.showCenter("答疑已过期");
                                    }
                                }

                                @Override
                                protected void onSuccess(String data) {
                                    showPostSuccessToast();
                                    MobclickAgent.onEvent(getBaseContext(), "community_editquestion");
                                    finish();
                                }
                            });

                }
            };
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle())
                    .subscribe(consumer);
        }
    }

    /**
     * Builds the literal IMG, an underscore, date and time digits down to seconds, then ".jpg". It
     * also stores the name in photoName so that the camera result can reuse it as a display name.
     */
    private String createPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        photoName = dateFormat.format(date) + ".jpg";
        return dateFormat.format(date) + ".jpg";
    }


    /**
     * Looks up the content type for the file name's extension in URLConnection's file name map.
     * Unknown extensions fall back to application/octet-stream, which keeps MediaType.parse from
     * getting null.
     */
    public static String getMimeType(String filenName) {
        FileNameMap filenameMap = URLConnection.getFileNameMap();
        String contentType = filenameMap.getContentTypeFor(filenName);
        if (contentType == null) {
            contentType = "application/octet-stream";
        }
        return contentType;
    }


    /**
     * Creates the posting dialog on first use and shows it centred over rootLayout, only when it
     * is not already showing.
     */
    public void showLoading() {
        if (null == loadingDialog) {
            loadingDialog = new PostingToastPopup(this);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.showAtLocation(rootLayout, Gravity.CENTER, 0, 0);
        }
    }


    /**
     * Shows a short toast using the post-success layout at screen centre, with an empty string as
     * its text.
     */
    public void showPostSuccessToast() {
        ToastUtil2.setCustomLayout(R.layout.community_toast_post);
        ToastUtil2.setPosition(Gravity.CENTER, 0, 0);
        ToastUtil2.postShortToast("");
    }

    /**
     * Called on ACTION_DOWN once the permission and the network are in place. Any previous timer
     * is cancelled first, so only one tick source runs. The new timer posts message 1 right away
     * and then every 1000 ms. The button images switch to the pressed state, and the wave frame
     * animations and the background AnimatorSet start.
     */
    @SuppressLint("ResourceType")
    public void startVoiceRecord() {
        if (null != countdownTimer) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        countdownTimer = new Timer();
        countdownTask = new TimerTask() {

            @Override
            public void run() {
                handler.sendEmptyMessage(1);
            }
        };
        voiceBg.setImageResource(R.drawable.community_yuyin_pressed);
        FrescoUtils.loadImageSimple(QuestionActvity.this, voiceButton, FrescoUtils.resourceUri(R.drawable.community_voice_pressed));
        countdownTimer.schedule(countdownTask, 0, 1000);
        timeLayout.setVisibility(View.VISIBLE);
        pushToTalkText.setVisibility(View.GONE);
        leftWave.setImageResource(R.drawable.community_anim_voiceleft);
        rightWave.setImageResource(R.drawable.community_anim_voiceright);
        leftWaveAnim = (AnimationDrawable) leftWave.getDrawable();
        rightWaveAnim = (AnimationDrawable) rightWave.getDrawable();
        leftWaveAnim.start();
        rightWaveAnim.start();
        // The animator is loaded fresh on each start and kept so that stopVoiceRecord can cancel
        // it.
        voiceAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.anim.community_anim_voice);
        voiceAnimator.setTarget(voiceBg);
        voiceAnimator.start();
    }

    /**
     * Called on ACTION_UP, on countdown zero, on a speech error and in onPause. It resets
     * countdown to 60, cancels the timer and restores the idle images and labels. Each animation
     * is null-checked, so this also works before any recording has started.
     */
    public void stopVoiceRecord() {
        countdown = 60;
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        voiceBg.setImageResource(R.drawable.community_yuyin_default);
        FrescoUtils.loadImageSimple(QuestionActvity.this, voiceButton, FrescoUtils.resourceUri(R.drawable.community_voice));
        timeLayout.setVisibility(View.GONE);
        pushToTalkText.setVisibility(View.VISIBLE);

        if (leftWaveAnim != null) {
            leftWaveAnim.stop();
        }
        if (rightWaveAnim != null) {
            rightWaveAnim.stop();
        }
        if (voiceAnimator != null) {
            voiceAnimator.cancel();
        }

    }

    @Override
    public void onError(int errorCode) {
        // A recognition error ends the recording UI. The recognizer itself is not told to stop
        // here.
        stopVoiceRecord();
    }

    @Override
    public String onResult(boolean endResult, String resultText) {
        questionEdit.append(resultText);
        return null;
    }

    @Override
    public void onVolumeChanged(int volume) {

    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Length is read from the editor. The publish text is grey below 6 chars and the main colour
     * otherwise. The counter reads "n/2000" and turns red above 2000: 2001 chars shows "2001/2000"
     * in red, matching the submit checks.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (questionEdit.getText().toString().length() < 6) {

            titleView.setTvRightColor(getResources().getColor(R.color.cl_cccccc));

        } else {
            titleView.setTvRightColor(getResources().getColor(R.color.community_maincolor));
        }
        countView.setText(questionEdit.getText().toString().length() + "/2000");
        if (questionEdit.getText().toString().length() > 2000) {
            countView.setTextColor(getResources().getColor(R.color.cl_f85959));
        } else {
            countView.setTextColor(getResources().getColor(R.color.cl_cccccc));
        }
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        imageRecycler = FBIA(R.id.rv_image);
        titleView = FBIA(R.id.title_view);
        questionEdit = FBIA(R.id.et_question);
        rootLayout = FBIA(R.id.cons_all);
        countView = FBIA(R.id.tv_num);
        panelView = FBIA(R.id.panel_root);
        emojiButton = FBIA(R.id.sdv_mfk);
        keyboardButton = FBIA(R.id.sdv_jianpan);
        voiceButton = FBIA(R.id.sdv_voice);
        timeLayout = FBIA(R.id.ll_time);
        leftWave = FBIA(R.id.iv_left);
        rightWave = FBIA(R.id.iv_right);
        pushToTalkText = FBIA(R.id.tv_pushtotalk);
        timeText = FBIA(R.id.tv_time);
        voiceBg = FBIA(R.id.iv_voicebg);
        rootPanel = FBIA(R.id.rootView);
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.community_activity_question;
    }

    @Override
    public void initDataAfterView() {
        // Only types 2 and 3 prefill. The editor gets imgContent, and each remote path becomes an
        // Img whose path and display name are both that path, added to both displayImages and
        // selectedImages. The placeholder is appended while below the limit: with a limit of 3 and
        // 2 paths the list shows 3 entries.
        if (questionType == 2 || questionType == 3) {
            countView.setText(questionEdit.getText().toString().length() + "/2000");
            questionEdit.setText(imgContent);
            for (String item : imgPaths) {
                Img img = new Img();
                img.setDisplayName(item);
                img.setPath(item);
                android.util.Log.e("PostActivity", "path:" + img.getPath() + "tag:" + img.getDisplayName().substring(img.getDisplayName().lastIndexOf("/")));
                displayImages.add(img);//先存进numlist用于展示
                selectedImages.add(img);
            }
            if (imgPaths.size() < maxPhotoNum) {//加个相机按钮
                Img img1 = new Img();
                img1.setDisplayName("null");
                displayImages.add(img1);
            }
            imageAdapter.setItems(displayImages);//先用displayImages更新
        }
    }

    @Override
    public void initDataBeforeView() {
        Intent intent = getIntent();
        questionType = intent.getIntExtra("questionType", 0);
        classId = intent.getLongExtra("classId", 0);
        bbsId = intent.getLongExtra("bbsId", 0);
        // Title and topic are read but not kept.
        intent.getStringExtra("title");
        intent.getStringExtra("topic");
        content = intent.getStringExtra("content");
        imgContent = intent.getStringExtra("imgcontent");
        creator = intent.getLongExtra("creator", 0);
        classType = intent.getLongExtra("classType", 0);
        bbsCateId = intent.getLongExtra("bbsCateId", 0);
        topicId = intent.getLongExtra("topicId", 0);
        courseId = intent.getLongExtra("courseId", 0);
        bid = intent.getLongExtra("bid", 0);
        replyId = intent.getLongExtra("replyId", 0);
        replyUserId = intent.getLongExtra("replyUserId", 0);
        tid = intent.getLongExtra("tid", 0);
        uid = intent.getLongExtra("uid", 0);
        // "ut" is read as an int extra and widened into the long userType.
        userType = intent.getIntExtra("ut", 0);
        skuId = intent.getLongExtra("skuId", 0);
        qrId = intent.getLongExtra("qrId", 0);
        imgPaths = intent.getStringArrayListExtra("imglist");
        if (null == imgPaths) {
            imgPaths = new ArrayList<>();
        }
        if (null == content) {
            content = "";
        }
        if (null == imgContent) {
            imgContent = "";
        }
        // content is expected to start with imgContent. The characters after that prefix are
        // scanned for image tags.
        String tempContent = content.substring(imgContent.length());
        // The lazy .+? makes each tab-wrapped tag a separate match. "\t<img a/>\t\t<img b/>\t"
        // gives two tags, but "\t<img a/>\t<img b/>\t" gives only the first, because the middle
        // tab is used up by the first match.
        Pattern pattern = Pattern.compile("\\t<img.+?/>\\t");
        Matcher matcher = pattern.matcher(tempContent);
        while (matcher.find()) {
            contentImageTags.add(matcher.group(0));
        }
        String maxNumValue = OnlineConfigManager.getInstance().getConfigValue(AppContextHolder.getContext(), "questionphotonum");
        String photoSizeValue = OnlineConfigManager.getInstance().getConfigValue(AppContextHolder.getContext(), "photosize");
        if (!TextUtils.isEmpty(maxNumValue)) {
            maxPhotoNum = Integer.valueOf(maxNumValue);
        }
        if (!TextUtils.isEmpty(photoSizeValue)) {
            photoSizeLimit = Integer.valueOf(photoSizeValue);
        }

    }

    @Override
    @SuppressLint("ClickableViewAccessibility")

    public void initListener() {
        // Registers the text watcher and the button clicks, the press-and-hold voice handling, the
        // editor touch that brings back the keyboard, and the layout listener that tracks keyboard
        // visibility.
        questionEdit.addTextChangedListener(this);
        ClickHelper.bindClick(keyboardButton, this);
        ClickHelper.bindClick(emojiButton, this);
        ClickHelper.bindClick(voiceButton, this);
        voiceButton.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On press, without a cached or current microphone permission, the permission is
                // requested and the event is consumed. Recording does not start on that press, so
                // the user presses again after granting.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    try {
                        if (!recordPermissionGranted && !PermissionManager.isGranted(QuestionActvity.this, Manifest.permission.RECORD_AUDIO)) {//没有麦克风权限
                            PermissionManager.with(QuestionActvity.this)
                                    .runtime()
                                    .permission(Manifest.permission.RECORD_AUDIO)
                                    .onGranted(new PermissionAction<List<String>>() {
                                        @Override
                                        public void onAction(List<String> permissions) {
                                            recordPermissionGranted = true;
                                        }
                                    })
                                    .onDenied(new PermissionAction<List<String>>() {
                                        @Override
                                        public void onAction(@NonNull List<String> permissions) {
                                            ToastUtil2.showCenter("权限获取失败");
                                        }
                                    })
                                    .start();
                            return true;
                        }
                    } catch (Throwable e) {
                        Log.e("LG", "发帖语音权限失败：" + e.getMessage());
                        ToastUtil2.showCenter("权限获取失败");
                        return true;
                    }
                }

                // Release always stops the recording and the recognizer. A press with permission
                // starts recording only when the network is available, since the recognizer is
                // given the network check first.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    stopVoiceRecord();
                    if (speechRecognizer != null) {
                        speechRecognizer.stopListening();
                    }
                } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (!NetworkUtils2.isNetworkAvailable(QuestionActvity.this)) {
                        ToastUtil2.showCenter(getString(R.string.community_community_checknet));
                        return false;
                    } else {
                        startVoiceRecord();
                        // The recognizer is started with both language codes in one string and
                        // this activity as its callback. It is kept so that release, countdown end
                        // and onPause can stop it.
                        speechRecognizer = speechHelper.start(QuestionActvity.this, "ASR_LANGUAGE_ZH|ASR_LANGUAGE_EN", QuestionActvity.this);
                    }
                }
                return false;
            }
        });
        questionEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the editor switches to keyboard mode before the view's own handling.
                // Returning false keeps normal focus and cursor behaviour.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    emojiPanelWanted = false;
                    showKeyboardPanel();
                    KPSwitchConflictUtil.showKeyboard(panelView, questionEdit);
                }
                return false;
            }
        });
        //监听根view布局变化以判断键盘是否弹出
        rootPanel.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        titleView.setBgColor(R.color.white).setTitle("输入问题", R.color.community_textcolor)
                .setRightText("发布", R.color.cl_cccccc, 14, 15, new TitleView.OnTitleClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Ignores publish taps while the posting dialog is up, so one tap sends
                        // one request.
                        if (null != loadingDialog && loadingDialog.isShowing()) {
                            return;
                        }
                        // Only a new question hides the panel and keyboard before submitting. The
                        // other types call their submit method directly.
                        if (questionType == 0) {
                            KPSwitchConflictUtil.hidePanelAndKeyboard(panelView);
                            hideKeyboard(QuestionActvity.this);
                            submitQuestion();
                        } else if (questionType == 1) {
                            submitReply();
                        } else if (questionType == 2) {
                            submitEditedQuestion();
                        } else {
                            submitQrQuestion();
                        }
                    }

                }).setLeftImage(R.drawable.community_arrow_back, 10, 17, new TitleView.OnTitleClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        displayImages = new ArrayList<>();
        if (questionType == 0 || questionType == 1) {//只在发问题和发再次回答的界面需要加相机按钮
            Img img1 = new Img();
            img1.setDisplayName("null");
            displayImages.add(img1);
        }
        imageAdapter = new PostImageAdapter(this, this);
        imageRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        imageRecycler.setAdapter(imageAdapter);

        // After recreation, selectedImages, questionType and content come back from the bundle. A
        // non-empty list rebuilds the shown images from it, plus a placeholder when below
        // maxPhotoNum.
        if (savedInstanceState != null) {
            selectedImages = savedInstanceState.getParcelableArrayList("list");
            questionType = savedInstanceState.getInt("questionType");
            content = savedInstanceState.getString("content");
            if (selectedImages != null && selectedImages.size() > 0) {
                displayImages.clear();
                for (Img item : selectedImages) {
                    displayImages.add(item);//先存进numlist用于展示
                }
                if (displayImages.size() < maxPhotoNum) {//加个相机按钮
                    Img img1 = new Img();
                    img1.setDisplayName("null");
                    displayImages.add(img1);
                }
            }
        }

        imageAdapter.setItems(displayImages);
        KeyboardUtil.attach(this, panelView);
    }

    /**
     * Names each new path as the current millis plus its loop index, with ".jpg" for ".jpg" or
     * ".JPG" paths and ".png" otherwise. At time T, paths [a.jpg, b.png] give "T0.jpg" and
     * "T1.png". The index keeps the names distinct within one batch, and the names are appended
     * after the existing ones.
     */
    public void generateImageNames(ArrayList<String> addlist) {
        String currentTime;
        String path;
        String fileName;
        String fullName;
        for (int i = 0; i < addlist.size(); i++) {
            path = addlist.get(i);
            currentTime = "" + System.currentTimeMillis();
            fullName = currentTime + i;
            if (path.endsWith(".jpg") || path.endsWith(".JPG")) {
                fileName = fullName + ".jpg";
            } else {
                fileName = fullName + ".png";
            }
            imageNames.add(fileName);
        }
    }

    /**
     * Same naming as generateImageNames, taking the extension from each Img's path. It is used for
     * camera photos, whose paths end in ".jpg".
     */
    public void generateImgNames(ArrayList<Img> addlist) {
        String currentTime;
        String fileName;
        String fullName;
        for (int i = 0; i < addlist.size(); i++) {
            currentTime = "" + System.currentTimeMillis();
            fullName = currentTime + i;
            if (addlist.get(i).getPath().endsWith(".jpg") || addlist.get(i).getPath().endsWith(".JPG")) {
                fileName = fullName + ".jpg";
            } else {
                fileName = fullName + ".png";
            }
            imageNames.add(fileName);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 20) {//收到本地图片选择结果
            // A picker closed without data leaves every list unchanged.
            if (data == null) return;
            displayImages.clear();
            Bundle bundle = data.getBundleExtra("choosebundle");
            // The removed images' markers are stripped before selectedImages is replaced, because
            // removeImageTags matches them by index in the old selectedImages and imageNames. The
            // editor is then reset to the stripped text.
            reduceImages = bundle.getParcelableArrayList("reducelist");
            removeImageTags(reduceImages);
            questionEdit.setText(savedText);
            selectedImages = bundle.getParcelableArrayList("list");
            addImagePaths = bundle.getStringArrayList("addlist");
            // For types 2 and 3 the remote images are listed first, then the picked ones, then the
            // placeholder if below the limit. Only the paths added in this pick get new names.
            if (questionType == 2 || questionType == 3) {
                for (String item : imgPaths) {
                    Img img = new Img();
                    img.setDisplayName(item);
                    img.setPath(item);

                    displayImages.add(img);
                }
            }
            for (Img item : selectedImages) {
                displayImages.add(item);//先存进numlist用于展示
            }

            if (displayImages.size() < maxPhotoNum) {//加个相机按钮
                Img img = new Img();
                img.setDisplayName("null");
                displayImages.add(img);
            }
            imageAdapter.setItems(displayImages);//先用displayImages更新
            generateImageNames(addImagePaths);//对新加入的图进行命名

        } else if (requestCode == 50) {//点击拍照后接收
            // Result code 0 is the cancelled result, and the pre-created empty photo file is left
            // in place.
            if (resultCode == 0) return;
            // Drops the last entry, the add placeholder, then appends the photo and re-adds the
            // placeholder if still below the limit. With a limit of 3, [A, add] becomes [A, photo,
            // add], and [A, B, add] becomes [A, B, photo].
            displayImages.remove(displayImages.size() - 1);

            Img img = new Img();
            img.setPath(photoPath);
            if (!TextUtils.isEmpty(photoName)) {
                img.setDisplayName(photoName.replace(".jpg", ""));
            }
            displayImages.add(img);//先存进numlist用于展示

            if (displayImages.size() < maxPhotoNum) {
                Img img1 = new Img();
                img1.setDisplayName("null");
                displayImages.add(img1);
            }
            selectedImages.add(img);//已选列表
            ArrayList<Img> newselected = new ArrayList<>();
            newselected.add(img);
            // The photo gets one generated name, appended to imageNames in the same order as it
            // was appended to selectedImages.
            generateImgNames(newselected);//对新加入的图进行命名

            imageAdapter.setItems(displayImages);//先用displayImages更新
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.sv_addimage) {
            if (imagePopup == null) {
                imagePopup = new ChoosePopup(this, this);
            }
            if (!imagePopup.isShowing()) {
                // The panel and keyboard are hidden as the popup opens, so neither covers it.
                imagePopup.showAtLocation(rootLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                KPSwitchConflictUtil.hidePanelAndKeyboard(panelView);
            }
        } else if (v.getId() == R.id.tv_shoot) {
            // The camera needs camera and storage permissions. Once granted, the camera is
            // launched and the popup closes.
            PermissionRequester.requestPermissions(this, new PermissionRequester.PermissionCallback() {
                        @Override
                        public void onGranted() {
                            openCamera();
                            imagePopup.dismiss();
                        }

                        @Override
                        public void onDenied(List<String> deniedPermissions) {
                            ToastUtil2.showCenter("权限获取失败");
                        }
                    }, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else if (v.getId() == R.id.rl_bg) {
            imagePopup.dismiss();
        } else if (v.getId() == R.id.tv_pic) {
            PermissionRequester.requestPermissions(this, new PermissionRequester.PermissionCallback() {
                        @Override
                        public void onGranted() {
                            Intent intent = new Intent(QuestionActvity.this, ChoosePicActivity.class);
                            // With [A, add] shown, picnum is 1. The picker also gets the limit and
                            // the current selection, and returns them in request 20.
                            intent.putExtra("picnum", selectedIndex = displayImages.size() - 1);
                            intent.putExtra("type", 2);
                            intent.putExtra("photonum", maxPhotoNum);
                            intent.putParcelableArrayListExtra("list", selectedImages);
                            startActivityForResult(intent, 20);
                            imagePopup.dismiss();
                        }

                        @Override
                        public void onDenied(List<String> deniedPermissions) {
                            ToastUtil2.showCenter("权限获取失败");
                        }
                    }, Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else if (v.getId() == R.id.sdv_jianpan) {
            // The keyboard button clears the emoji intent, so the panel hides when the keyboard
            // closes.
            emojiPanelWanted = false;
            showKeyboardPanel();
            KPSwitchConflictUtil.showKeyboard(panelView, questionEdit);
        } else if (v.getId() == R.id.sdv_mfk) {
            // The emoji button sets the flag that the layout listener reads when the keyboard
            // hides, which keeps the panel visible.
            emojiPanelWanted = true;
            showEmojiPanel();
            KPSwitchConflictUtil.showPanel(panelView);
        }
    }

    /**
     * Treats the keyboard as shown when the visible frame's bottom is above the screen height: on
     * a 2000 px screen, a bottom of 1200 means shown. While the keyboard is shown, a GONE panel
     * becomes INVISIBLE to hold its space. When it hides, an INVISIBLE panel becomes VISIBLE or
     * GONE depending on emojiPanelWanted, and a VISIBLE panel triggers message 6 to switch the
     * icons.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect rect = new Rect();
            rootPanel.getWindowVisibleDisplayFrame(rect);
            boolean ifKeyboard = (rect.bottom < (DensityUtils.getScreenHeight(getBaseContext())));
            if (ifKeyboard) {
                keyboardShown = true;
                if (panelView.getVisibility() == View.GONE) {
                    panelView.setVisibility(View.INVISIBLE);//先设置不可见
                }
            } else {
                // Only the shown-to-hidden transition changes the panel, so repeated layouts while
                // hidden do nothing.
                if (keyboardShown) {
                    if (panelView.getVisibility() == View.INVISIBLE) {
                        if (emojiPanelWanted) {
                            panelView.setVisibility(View.VISIBLE);
                        } else {
                            panelView.setVisibility(View.GONE);
                        }
                    } else if (panelView.getVisibility() == View.VISIBLE) {
                        handler.sendEmptyMessage(6);
                    }
                }
                keyboardShown = false;
            }
            Log.e("PostActivity", "rect.bottom" + rect.bottom);
        }
    };


    @Override
    protected void onDestroy() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        if (countdownTask != null) {
            countdownTask.cancel();
            countdownTask = null;
        }
        if (panelView.getVisibility() != View.GONE) {
            KPSwitchConflictUtil.hidePanelAndKeyboard(panelView);
        }
        super.onDestroy();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        Bundle bundle = intent.getBundleExtra("choosebundle");
        if (bundle != null) {
            reduceImages = bundle.getParcelableArrayList("reducelist");
            removeImageTags(reduceImages);
            selectedImages = bundle.getParcelableArrayList("list");
            addImagePaths = bundle.getStringArrayList("addlist");
            displayImages.clear();
            for (Img item : selectedImages) {
                displayImages.add(item);//先存进numlist用于展示
            }
            if (displayImages.size() < maxPhotoNum) {//加个相机按钮
                Img img = new Img();
                img.setDisplayName("null");
                displayImages.add(img);
            }
            imageAdapter.setItems(displayImages);//先用displayImages更新
            generateImageNames(addImagePaths);
        }
        super.onNewIntent(intent);
    }

    @Override
    public void onPause() {
        hideKeyboard(QuestionActvity.this);
        KPSwitchConflictUtil.hidePanelAndKeyboard(panelView);
        stopVoiceRecord();
        if (speechRecognizer != null) {
            speechRecognizer.stopListening();
        }
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
        // When the emoji panel was wanted and panelView reports itself visible, it is set VISIBLE
        // again.
        if (emojiPanelWanted) {
            if (panelView.isVisible()) {
                panelView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList("list", selectedImages);
        outState.putInt("questionType", questionType);
        outState.putString("content", content);
    }


    /**
     * Switches only the two button icons to keyboard mode. The panel itself is shown or hidden
     * through KPSwitchConflictUtil and the layout listener.
     */
    public void showKeyboardPanel() {
        FrescoUtils.loadImageSimple(this, keyboardButton, FrescoUtils.resourceUri(R.drawable.community_jianpian_pressed));
        FrescoUtils.loadImageSimple(this, emojiButton, FrescoUtils.resourceUri(R.drawable.community_mkf_default));
    }

    /**
     * Icon counterpart of showKeyboardPanel, also reached from handler message 6.
     */
    public void showEmojiPanel() {
        FrescoUtils.loadImageSimple(this, keyboardButton, FrescoUtils.resourceUri(R.drawable.community_jianpian_default));
        FrescoUtils.loadImageSimple(this, emojiButton, FrescoUtils.resourceUri(R.drawable.community_mkf_pressed));
    }

    @Subscribe(threadMode = ThreadMode.MAIN, priority = 100)
    public void receiveEvent(ImageClickEvent event) {
        ArrayList<Img> deleteList = new ArrayList<>();
        Img img = new Img();
        img.setDisplayName(event.getDisplayName());
        deleteList.add(img);
        removeImageTags(deleteList);
        //区别在于是否有http开头的path，然后相对应该删的集合不同
        if (displayImages.get(event.getPosition() - 1).getPath().startsWith("http")) {
            contentImageTags.remove(event.getPosition() - 1);
            imgPaths.remove(event.getPosition() - 1);
            selectedImages.remove(displayImages.get(event.getPosition() - 1));
        } else {
            selectedImages.remove(event.getPosition() - 1);
            // Remote images have no generated names, so the ones before the target are subtracted.
            // In [R1, L1, L2, add], position 3 targets L2 at index 2, and one remote image before
            // it gives imageNames index 1.
            int localIndex = event.getPosition() - 1;
            for (int i = 0; i < event.getPosition() - 1; i++) {
                if (displayImages.get(i).getPath().startsWith("http")) {
                    localIndex--;
                }
            }
            if (StringUtils2.isNotEmpty(imageNames)) {
                imageNames.remove(localIndex);
            }
        }
        displayImages.remove(event.getPosition() - 1);
        // After a delete below the limit, a placeholder is appended unless the last entry already
        // is one. With a limit of 3, deleting B from [A, B, C] gives [A, C, add].
        if (displayImages.size() < maxPhotoNum) {
            android.util.Log.e("imgpos", "" + displayImages.size());

            if (!displayImages.get(displayImages.size() - 1).getDisplayName().equals("null")) {
                Img img1 = new Img();
                img1.setDisplayName("null");
                displayImages.add(img1);
            }
        }

        imageAdapter.setItems(displayImages);
        // The editor is reset to the text removeImageTags computed, so the deleted image's marker
        // disappears from it.
        questionEdit.setText(savedText);
    }


    /**
     * Decodes at full size. Images wider than 1080 px are scaled to 1080 px wide with the same
     * aspect ratio, rotated by EXIF, JPEG-encoded under the size target and written to
     * shequ/IMG_<displayName>.jpg. Narrower images are uploaded from their own path without
     * rotation. Either way exactly one path is appended to uploadPaths.
     */
    public void compressAndSaveImage(String path, String displayName) {
        Bitmap bitmap;
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inSampleSize = 1;
        bitmap = BitmapFactory.decodeFile(path, opt);
        // After decodeFile, outWidth and outHeight hold the decoded size; inSampleSize 1 keeps
        // full resolution.
        int width = opt.outWidth;
        int height = opt.outHeight;
        if (width > 1080) {
            width = 1080;
            // Integer arithmetic: a 4000x3000 photo becomes 1080 x (3000*1080/4000) = 1080x810,
            // and any fraction is dropped.
            height = height * width / opt.outWidth;
            Bitmap pic = Bitmap.createScaledBitmap(bitmap, width, height, true);
            pic = rotateByExif(path, pic);
            File fullDirPath = new File(FileUtils.internalRootPath + "shequ/");
            if (!fullDirPath.exists()) {
                fullDirPath.mkdirs();
            }
            //压缩质量
            int quality = 80;
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            pic.compress(Bitmap.CompressFormat.JPEG, quality, bos);
            // Size is measured in whole KB, so 204,799 bytes counts as 199 and passes a 200 limit.
            // Quality steps from 80 down by 10 and stops at 10 even if the file is still larger.
            while ((bos.toByteArray().length / 1024) > photoSizeLimit) {
                bos.reset();
                quality -= 10;//每次都减少10
                pic.compress(Bitmap.CompressFormat.JPEG, quality, bos);//这里压缩options%，把压缩后的数据存放到bos中
                if (quality == 10) {
                    break;
                }
            }
            // Both bitmaps are recycled once the bytes are in bos. Only the encoded bytes are used
            // after this point.
            pic.recycle();
            bitmap.recycle();
            // The file name comes from the display name, so two images with the same display name
            // write to the same file.
            String info = "IMG_" + displayName + ".jpg";
            File compressedFile = new File(fullDirPath, info);

            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(compressedFile);
            } catch (FileNotFoundException ep) {
                ep.printStackTrace();
            }
            try {
                if (fos != null) {
                    fos.write(bos.toByteArray());
                    fos.flush();
                    fos.close();
                }
                bos.close();
            } catch (Throwable epp) {
                epp.printStackTrace();
            }
            //压缩后文件的path
            uploadPaths.add(FileUtils.internalRootPath + "shequ/" + info);
        } else {
            //宽度不超过1080的图片直接用原path
            uploadPaths.add(path);
        }
    }

    public void submitQrQuestion() {
        // Submits an update (the type other than 0, 1 and 2). Unlike the other paths, the work
        // runs directly on the calling thread and fills local collections. Remote images are not
        // uploaded, and the remaining contentImageTags are appended to the text. The result goes
        // to updateQuestionReply.
        if (!NetworkUtils2.isNetworkAvailable(QuestionActvity.this)) {
            ToastUtil2.showCenter("请检查网络状态");
            return;
        }
        if (questionEdit.getText().toString().length() < 6 || questionEdit.getText().toString().length() > 2000) {
            Toast.makeText(this, "内容必须在6-2000个字符之内", Toast.LENGTH_LONG).show();
        } else {
            showLoading();

            uploadPaths.clear();

            for (int i = 0; i < selectedImages.size(); i++) {
                Img img = selectedImages.get(i);
                if (!img.getPath().startsWith("http")) {
                    compressAndSaveImage(img.getPath(), img.getDisplayName());
                }
            }
            String path;
            List<MultipartBody.Part> imageStrs = new ArrayList<>();

            // Names are paired with the local upload paths by index whenever any name exists.
            if (StringUtils2.isNotEmpty(imageNames)) {
                for (int i = 0; i < uploadPaths.size(); i++) {
                    path = uploadPaths.get(i);
                    //多文件上传
                    File file = new File(path);
                    //创建RequestBody,用于封装构建RequestBody
                    RequestBody imageBody = RequestBody.create(MediaType.parse(getMimeType(file.getName())), file);
                    //MultipartBody.Part
                    MultipartBody.Part part = MultipartBody.Part.createFormData("img_" + imageNames.get(i), "img_" + imageNames.get(i), imageBody);
                    //添加到集合
                    imageStrs.add(part);
                }
            }

            Map<String, RequestBody> qrRequestParams = new HashMap<>();

            qrRequestParams.put("qrId", toTextBody(String.valueOf(qrId)));
            qrRequestParams.put("uid", toTextBody(String.valueOf(uid)));
            String imgTags = "";


            // Appends the kept tags in their original order: text "abc" with tags t1 and t2 is
            // sent as "abc" + t1 + t2, and that same string is signed.
            for (String item: contentImageTags) {
                imgTags="".concat(imgTags).concat(item);
            }
            String imgTagContent=normalizeContent(questionEdit.getText().toString())+imgTags;
            qrRequestParams.put("content", toTextBody(imgTagContent));
            qrRequestParams.put("ut", toTextBody(String.valueOf(userType)));
            qrRequestParams.put("tid", toTextBody(String.valueOf(tid)));
            qrRequestParams.put("bid", toTextBody(String.valueOf(bid)));
            qrRequestParams.put("appType", toTextBody("" + AppInfoUtils.getAppType2()));
            SharedPreferences sp = getSharedPreferences("mac", Context.MODE_MULTI_PROCESS);
            String token = sp.getString("token", "");
            qrRequestParams.put("signtoken", toTextBody(token));
            qrRequestParams.put("platform", toTextBody("1"));

            PackageManager manager = this.getPackageManager();
            PackageInfo info = null;
            try {
                info = manager.getPackageInfo(this.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            String appVersionName = info.versionName; // 版本名
            qrRequestParams.put("AppVersion", toTextBody(appVersionName));

            List<SignatureUtils.Param> paramList = new ArrayList<>();
            StringBuffer signatureStr = new StringBuffer();
            paramList.add(new SignatureUtils.Param("qrId", String.valueOf(qrId)));
            paramList.add(new SignatureUtils.Param("uid", String.valueOf(uid)));
            paramList.add(new SignatureUtils.Param("content", imgTagContent));
            paramList.add(new SignatureUtils.Param("ut", String.valueOf(userType)));
            paramList.add(new SignatureUtils.Param("tid", String.valueOf(tid)));
            paramList.add(new SignatureUtils.Param("bid", String.valueOf(bid)));

            paramList.add(new SignatureUtils.Param("appType", "" + AppInfoUtils.getAppType2()));
            paramList.add(new SignatureUtils.Param("signtoken", token));
            paramList.add(new SignatureUtils.Param("platform", "1"));
            paramList.add(new SignatureUtils.Param("AppVersion", appVersionName));

            if (paramList.size() > 0) {
                Collections.sort(paramList, new Comparator<SignatureUtils.Param>() {
                    @Override
                    public int compare(SignatureUtils.Param o1, SignatureUtils.Param o2) {
                        return o1.getKey().compareTo(o2.getKey());
                    }
                });
                for (SignatureUtils.Param item : paramList) {
                    String s = item.getKey();
                    String key = String.valueOf(s);
                    s = item.getValue();
                    String value = String.valueOf(s);
                    signatureStr.append(key).append("=").append(value).append("&");
                }

                signatureStr.deleteCharAt(signatureStr.length() - 1);
            }
            signatureStr.append("YOUR_SIGNATURE_SALT");
            String signature = MD5.GetMD5Code(signatureStr.toString());
            qrRequestParams.put("signature", toTextBody(signature));

            ServiceGenerator.getBBSService(CommunityService.class).updateQuestionReply(qrRequestParams, imageStrs)
                    .compose(RxSchedulers.compose())
                    .subscribe(new BaseObserver<String>() {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            if (null != loadingDialog) {
                                loadingDialog.dismiss();
                            }
                        }

                        @Override
                        protected void onException(BaseModel data) {
                            super.onException(data);
                            if (null != loadingDialog) {
                                loadingDialog.dismiss();
                            }
                            if (data.getState() == 203) {
                                ToastUtil2.showCenter("答疑已过期");
                            }
                        }

                        @Override
                        protected void onSuccess(String data) {
                            showPostSuccessToast();
                            MobclickAgent.onEvent(getBaseContext(), "community_editquestion");
                            finish();
                        }
                    });
        }
    }

    public void submitReply() {
        // Submits a reply (type 1). It follows the same io-thread build and main-thread send as
        // submitQuestion, with reply fields, and goes to publishAnswer. A server error shows the
        // server's state info when it is non-blank, and the generic failure text otherwise.
        if (!NetworkUtils2.isNetworkAvailable(QuestionActvity.this)) {
            ToastUtil2.showCenter("请检查网络状态");
            return;
        }
        if (questionEdit.getText().toString().length() < 6 || questionEdit.getText().toString().length() > 2000) {
            Toast.makeText(this, "内容必须在6-2000个字符之内", Toast.LENGTH_LONG).show();
        } else {
            showLoading();

            Observable<Boolean> observable = Observable.create((ObservableEmitter<Boolean> emitter) -> {
                uploadPaths.clear();
                imageParts.clear();
                requestParams.clear();
                for (int i = 0; i < selectedImages.size(); i++) {
                    Img img = selectedImages.get(i);
                    compressAndSaveImage(img.getPath(), img.getDisplayName());
                }

                if (StringUtils2.isNotEmpty(imageNames) && imageNames.size() >= uploadPaths.size()) {
                    for (int i = 0; i < uploadPaths.size(); i++) {
                        String path = uploadPaths.get(i);
                        //多文件上传
                        File file = new File(path);
                        //创建RequestBody,用于封装构建RequestBody
                        RequestBody imageBody = RequestBody.create(MediaType.parse(getMimeType(file.getName())), file);
                        //MultipartBody.Part
                        MultipartBody.Part part = MultipartBody.Part.createFormData("img_" + imageNames.get(i), "img_" + imageNames.get(i), imageBody);
                        //添加到集合
                        imageParts.add(part);
                    }
                }

                // A reply is keyed by topicId, bid, replyId and replyUserId. The signature list
                // below repeats exactly these fields plus the shared ones.
                requestParams.put("topicId", toTextBody(String.valueOf(topicId)));
                requestParams.put("bid", toTextBody(String.valueOf(bid)));
                requestParams.put("replyId", toTextBody(String.valueOf(replyId)));
                requestParams.put("replyUserId", toTextBody(String.valueOf(replyUserId)));
                requestParams.put("source", toTextBody("android_" + AppInfoUtils.getAppType2()));
                requestParams.put("content", toTextBody(normalizeContent(questionEdit.getText().toString())));
                requestParams.put("appType", toTextBody("" + AppInfoUtils.getAppType2()));
                SharedPreferences sp = getSharedPreferences("mac", Context.MODE_MULTI_PROCESS);
                String token = sp.getString("token", "");
                requestParams.put("signtoken", toTextBody(token));
                requestParams.put("platform", toTextBody("1"));

                PackageManager manager = this.getPackageManager();
                PackageInfo info = null;
                try {
                    info = manager.getPackageInfo(this.getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                String appVersionName = info.versionName; // 版本名
                requestParams.put("AppVersion", toTextBody(appVersionName));

                List<SignatureUtils.Param> paramList = new ArrayList<>();
                StringBuffer signatureStr = new StringBuffer();
                paramList.add(new SignatureUtils.Param("topicId", String.valueOf(topicId)));
                paramList.add(new SignatureUtils.Param("bid", String.valueOf(bid)));
                paramList.add(new SignatureUtils.Param("replyId", String.valueOf(replyId)));
                paramList.add(new SignatureUtils.Param("replyUserId", String.valueOf(replyUserId)));
                paramList.add(new SignatureUtils.Param("source", "android_" + AppInfoUtils.getAppType2()));
                paramList.add(new SignatureUtils.Param("content", normalizeContent(questionEdit.getText().toString())));
                paramList.add(new SignatureUtils.Param("appType", "" + AppInfoUtils.getAppType2()));
                paramList.add(new SignatureUtils.Param("signtoken", token));
                paramList.add(new SignatureUtils.Param("platform", "1"));
                paramList.add(new SignatureUtils.Param("AppVersion", appVersionName));

                if (paramList.size() > 0) {
                    Collections.sort(paramList, new Comparator<SignatureUtils.Param>() {
                        @Override
                        public int compare(SignatureUtils.Param o1, SignatureUtils.Param o2) {
                            return o1.getKey().compareTo(o2.getKey());
                        }
                    });
                    for (SignatureUtils.Param item : paramList) {
                        String s = item.getKey();
                        String key = String.valueOf(s);
                        s = item.getValue();
                        String value = String.valueOf(s);
                        signatureStr.append(key).append("=").append(value).append("&");
                    }

                    signatureStr.deleteCharAt(signatureStr.length() - 1);
                }
                signatureStr.append("YOUR_SIGNATURE_SALT");
                String signature = MD5.GetMD5Code(signatureStr.toString());
                requestParams.put("signature", toTextBody(signature));

                emitter.onNext(true);
            });
            Consumer<Boolean> consumer = new Consumer<Boolean>() {
                @Override
                public void accept(Boolean aBoolean) throws Exception {
                    ServiceGenerator.getBBSService(CommunityService.class).publishAnswer(requestParams, imageParts)
                            .compose(RxSchedulers.compose())
                            .subscribe(new BaseObserver<String>() {
                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    if (null != loadingDialog) {
                                        loadingDialog.dismiss();
                                    }
                                    ToastUtil2.showCenterSequence("发帖失败，请稍后再试");
                                }

                                @Override
                                protected void onException(BaseModel data) {
                                    super.onException(data);
                                    if (null != loadingDialog) {
                                        loadingDialog.dismiss();
                                    }

                                    // A null model or blank state info falls back to the generic
                                    // failure text.
                                    if (data != null && StringUtils2.isNotBlank(data.getStateInfo())) {
                                        ToastUtil2.showCenterSequence(data.getStateInfo());
                                    } else {
                                        ToastUtil2.showCenterSequence("发帖失败，请稍后再试");
                                    }
                                }

                                @Override
                                protected void onSuccess(String data) {
                                    showPostSuccessToast();
                                    MobclickAgent.onEvent(getBaseContext(), "community_ask", TormeVelFrameHelper.getInstance().getSkuNameById(skuId));
                                    finish();
                                }
                            });

                }
            };
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle())
                    .subscribe(consumer);
        }
    }


    /**
     * Starts from the current editor text. For each removed Img, it finds selectedImages entries
     * with the same displayName and deletes the marker "\0<img_" + imageNames[i] + ">\0", where i
     * is that entry's index. For example, name "T1.png" removes "\0<img_T1.png>\0". The result is
     * only stored in savedText, so callers must set it into the editor.
     */
    public void removeImageTags(ArrayList<Img> reducelist) {
        savedText = questionEdit.getText().toString();
        for (Img item1 : reducelist) {
            for (int i = 0; i < selectedImages.size(); i++) {
                if (selectedImages.get(i).getDisplayName().equals(item1.getDisplayName())) {
                    StringBuilder imgTag = new StringBuilder();
                    imgTag.append("\0");
                    imgTag.append("<img_");
                    // With no names, the marker looked for is "\0<img_>\0".
                    if (StringUtils2.isNotEmpty(imageNames)) {
                        imgTag.append(imageNames.get(i));
                    }
                    imgTag.append(">").append("\0");
                    savedText = savedText.replace(imgTag.toString(), "");
                }
            }
        }
    }

}
