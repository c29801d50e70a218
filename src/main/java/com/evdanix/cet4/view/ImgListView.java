/*
 * Builds a list whose header shows a cover image together with the user's avatar, name, school and
 * grade, and lets the user stretch the cover by pulling down. Construction reads a resource id
 * from the view's styled attributes. Only when that id is nonzero is the header inflated, filled
 * from UserManager and added, which also sets headerAdded and so turns on the stretch handling in
 * onTouchEvent. The header's clickable views get listener objects constructed with this view. The
 * package-private methods below open the photo chooser, request the camera permission, start the
 * camera or gallery for a result on the host fragment, and show the subscribe dialog. setActivity
 * must supply that fragment before any of them runs.
 */
package com.evdanix.cet4.view;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evdanix.cet4.R;
import com.evdanix.cet4.ResourceStyles;
import com.evdanix.cet4.data.account.UserManager;
import com.evdanix.cet4.entity.User;
import com.evdanix.cet4.util.AudioPathUtils;
import com.evdanix.cet4.util.DensityUtils;
import com.evdanix.cet4.util.ImageLoader;
import com.evdanix.cet4.util.StorageUtils;
import com.evdanix.cet4.util.StringUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapCommonUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.util.ToastUtil;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tbruyelle.rxpermissions2.RxPermissions;

import app.media.FileUriHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

@NBSInstrumented
public class ImgListView extends ListView {
    private int screenWidth;
    private BitmapUtils bitmapUtils;
    private Bitmap placeholderBitmap;
    private BitmapDisplayConfig displayConfig;
    private View headerView;
    private LinearLayout infoLayout;
    /**
     * Resting height of the header image in pixels, taken from 226dp.
     */
    private float baseHeight;
    private int defaultResId;
    private boolean headerAdded = false;
    float imageHeight;
    float imageWidth;
    ImageView headerImage;
    public SimpleDraweeView avatarView;
    public TextView nameText;
    public TextView schoolText;
    public TextView gradeText;
    User user;
    /**
     * Latest positive vertical drag distance seen while stretching.
     */
    float lastDeltaY = 0;
    /**
     * When true, a down event goes straight to ListView without arming the stretch.
     */
    boolean touchDisabled = false;
    boolean isChangePhoto = false;
    Matrix imageMatrix = new Matrix();
    Matrix savedMatrix = new Matrix();
    Matrix spareMatrix = new Matrix();
    /**
     * 0 means idle; activeMode (1) is set by a down event that armed the stretch.
     */
    private int touchMode = 0;
    private final int activeMode = 1;
    private PointF startPoint = new PointF();
    /**
     * Receives message 0 on each finger-up while the header exists.
     */
    Handler handler = new ImgListViewHandler(this);
    Context context;
    private AttributeSet attributeSet;

    public ImgListView(Context context) {
        super(context);
        this.context = context;
        initConfig();
    }

    public ImgListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        attributeSet = attrs;
        initConfig();
    }

    public ImgListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        attributeSet = attrs;
        initConfig();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
    }

    /**
     * Relies on the header views that initHeaderView creates.
     */
    public void refresh() {
        updateUserInfo();
    }

    /**
     * Returns null when no header was built, because avatarView is only assigned in
     * initHeaderView.
     */
    public SimpleDraweeView getDrawView() {
        if (avatarView != null) {
            return avatarView;
        } else {
            return null;
        }
    }

    public boolean getIsChangePhoto() {
        return isChangePhoto;
    }

    public void setIsChangePhoto(boolean isChangePhoto) {
        this.isChangePhoto = isChangePhoto;
    }

    /**
     * Null until takePhoto has run.
     */
    public Uri getTakePhotoUrl() {
        return takePhotoUri;
    }

    @Override
    public void addHeaderView(View v) {
        super.addHeaderView(v);
    }

    Fragment fragment;

    public void setActivity(Fragment fragment) {
        this.fragment = fragment;
    }

    private void initConfig() {
        bitmapUtils = new BitmapUtils(context);
        displayConfig = new BitmapDisplayConfig();
        // RGB_565 stores two bytes per pixel, half the size of ARGB_8888, with no alpha.
        displayConfig.setBitmapConfig(Bitmap.Config.RGB_565);
        displayConfig.setBitmapMaxSize(BitmapCommonUtils.getScreenSize(context));
        displayConfig.setLoadingDrawable(getResources().getDrawable(R.drawable.usercenter_defaultimg));     
        displayConfig.setLoadFailedDrawable(getResources().getDrawable(R.drawable.usercenter_defaultimg));
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        // Attribute index 0 gives the placeholder drawable; 0 means none was set.
        TypedArray a = context.obtainStyledAttributes(attributeSet, ResourceStyles.FancyCoverFlowStyleable.ImgListView);
        defaultResId = a.getResourceId(0, 0);
        a.recycle();

        // The bitmap is decoded only for initHeaderView, which reads its width, and is recycled
        // right after. The header is built only in this branch.
        if (placeholderBitmap == null && defaultResId != 0) {
            placeholderBitmap = NBSBitmapFactoryInstrumentation.decodeResource(getResources(), defaultResId);
            initHeaderView();
            if (!placeholderBitmap.isRecycled()) {
                placeholderBitmap.recycle();
                System.gc();
            }
        }
    }

    private void initHeaderView() {
        headerView = LayoutInflater.from(context).inflate(R.layout.cet_top_img, null);  
        headerImage = (ImageView) headerView.findViewById(R.id.imageView);
        infoLayout = (LinearLayout) headerView.findViewById(R.id.linearLayout2);
        avatarView = (SimpleDraweeView) headerView.findViewById(R.id.user_photo_edit);//用户头像
        nameText = (TextView) headerView.findViewById(R.id.user_name_tv);//用户名
        schoolText = (TextView) headerView.findViewById(R.id.user_school);//学校名
        gradeText = (TextView) headerView.findViewById(R.id.tv_nianji);//年级

        jinhuaImage = (SimpleDraweeView) headerView.findViewById(R.id.sdv_jinhua);
        weixinImage = (SimpleDraweeView) headerView.findViewById(R.id.sdv_weixin);
        jinhuaText = (TextView) headerView.findViewById(R.id.tv_jinhua);
        weixinText = (TextView) headerView.findViewById(R.id.tv_weixin);
  
        jinhuaText.setOnClickListener(new JinhuaTextClickListener(this));

        jinhuaImage.setOnClickListener(new JinhuaImageClickListener(this));

        weixinText.setOnClickListener(new WeixinTextClickListener(this));

        weixinImage.setOnClickListener(new WeixinImageClickListener(this));
 
        float scale = (float) screenWidth / (float) placeholderBitmap.getWidth();
        // The header image is sized to the full screen width by this height, the size that the
        // stretch in onTouchEvent scales from.
        baseHeight = DensityUtils.dpToPx(context, 226.0F);

        imageMatrix.postScale(1, 1, 0, 0);
        headerImage.setImageMatrix(imageMatrix);

        imageHeight = baseHeight;
        imageWidth = screenWidth;

        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams((int) imageWidth, (int) imageHeight);
        headerImage.setLayoutParams(layoutParams);

        updateUserInfo();

        addHeaderView(headerView);
        headerAdded = true;
    }

    private void updateUserInfo() {
        nameText.setOnClickListener(new UserNameClickListener(this));

        // A logged-in user fills the name, school, grade and avatar. Otherwise fixed placeholder
        // texts and a logged-out avatar are shown, and the avatar click goes to a separate
        // listener.
        if (UserManager.getInstance().isLogin()) {
            schoolText.setVisibility(View.VISIBLE);
            infoLayout.setVisibility(View.VISIBLE);
            user = UserManager.getInstance().getUser();
            //userNAme
            if (!StringUtils.isEmpty(user.getUsername())) {//userName不为空
                nameText.setText(user.getUsername());//设置userName
            } else {//用户名为空
                // With no username, a number derived from the id is shown instead; for an id of 10
                // this gives 10 * 3 / 2 - 5 = 10.
                nameText.setText("" + (user.getId() * 3 / 2 - 5));//userid换算后用作userName替换
            }

            // The school and grade row is hidden if either value is missing, yet both texts are
            // still set below.
            if (StringUtils.isEmpty(user.getSchoolName()) || StringUtils.isEmpty(user.getEntranceYeay())) {//学校或者年级字符串为空或者""
                infoLayout.setVisibility(View.GONE);
            }

            if (!StringUtils.isEmpty(user.getSchoolName())) {//学校设置
                //超过12字用...代替
                if (user.getSchoolName().length() > 12) {
                    String schoolName = user.getSchoolName().substring(0, 12) + "...";
                    schoolText.setText(schoolName);
                } else {
                    schoolText.setText(user.getSchoolName());
                }
            } else {
                schoolText.setText("");
            }

            if (!StringUtils.isEmpty(user.getEntranceYeay())) {//年级设置
                gradeText.setText(user.getEntranceYeay());
            } else {
                gradeText.setText("");
            }


            //请求用户头像
            if (!StringUtils.isEmpty(user.getPicUrl())) {
                String picUrl = AudioPathUtils.getFullPath(user.getPicUrl());
                ImageLoader.load(avatarView, Uri.parse(picUrl), R.drawable.usercenter_defaultimg);

            } else { //取不到头像
                ImageLoader.load(avatarView, null, R.drawable.usercenter_defaultimg);//默认头像
            }

            avatarView.setOnClickListener(new AvatarClickListener(this));
        } else {
            nameText.setText("未登录");
            gradeText.setText("未登录寸步难行");
            infoLayout.setVisibility(View.GONE);
            schoolText.setText("");

            ImageLoader.load(avatarView, null, R.drawable.gezx_tx_wdl);

            avatarView.setOnClickListener(new LoginAvatarClickListener(this));//头像点击事件
        }
    }


    AlertDialog photoDialog;
    private String photoPath;
    private Uri takePhotoUri;
    private File photoFile;
    /**
     * Static, so the path is computed once, when the class loads.
     */
    private static final File photoDir = new File(StorageUtils.getPhotoDirPath() + "/");
    private SimpleDraweeView weixinImage;
    private TextView weixinText;
    private SimpleDraweeView jinhuaImage;
    private TextView jinhuaText;

    /**
     * Uses fragment, so setActivity must have been called first.
     */
    final void showPhotoDialog() {
        photoDialog = new AlertDialog.Builder(fragment.getActivity()).create();
        photoDialog.setCanceledOnTouchOutside(true);
        View view = LayoutInflater.from(fragment.getActivity()).inflate(
                R.layout.selectpicture, null);
        // setContentView comes after show(), because AlertDialog builds its own content when first
        // shown and would replace a view set earlier.
        photoDialog.show();
        photoDialog.setContentView(view);
        // This overrides the earlier true, so a touch outside does not close the dialog.
        photoDialog.setCanceledOnTouchOutside(false);
        Window window = photoDialog.getWindow();
        // 设置显示动画
        window.setWindowAnimations(R.style.setting_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // Full width, wrap-content height, offset down by the display height.
        wl.y = fragment.getActivity().getWindowManager().getDefaultDisplay()
                .getHeight();
        // 设置显示位置
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        photoDialog.onWindowAttributesChanged(wl);

        TextView tv_takePhoto = (TextView) view.findViewById(R.id.tv_takephoto);
        TextView tv_selectPhoto = (TextView) view.findViewById(R.id.tv_selectphoto);
        TextView cancleTv = (TextView) view.findViewById(R.id.tv_cancle);

        tv_takePhoto.setOnClickListener(new TakePhotoClickListener(this));

        // 启动系统自带的相册管理界面
        tv_selectPhoto.setOnClickListener(new SelectPhotoClickListener(this));

        // 取消
        cancleTv.setOnClickListener(new CancelPhotoClickListener(this));
    }

    /**
     * 请求相机权限
     */
    final void requestCameraPermission() {
        // The permission result goes to CameraPermissionConsumer, which is constructed with this
        // view.
        new RxPermissions(fragment.getActivity())
                .c(Manifest.permission.CAMERA)
                .subscribe(new CameraPermissionConsumer(this));
    }

    /**
     * 调用相机
     */
    final void takePhoto() {
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // mkdirs creates any missing parent directories as well.
        if (!photoDir.exists()) {
            photoDir.mkdirs();
        }
        // Two photos taken in the same second get the same file name, and the later one overwrites
        // the earlier.
        photoFile = new File(photoDir, getPhotoFileName());
        photoPath = photoFile.getAbsolutePath();
        // The camera writes the photo to this URI (the app's FileProvider one from Android 7 on);
        // the result for request code 50 is read back through getTakePhotoUrl.
        takePhotoUri = FileUriHelper.getFileUri(getContext(), photoFile);
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, takePhotoUri);
        // The result arrives in the fragment's onActivityResult under request code 50.
        fragment.startActivityForResult(openCameraIntent, 50);

    }

    /**
     * 用当前时间给取得的图片命名
     */
    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        // Produces 'IMG_' followed by year, month and day, an underscore, then hour, minute and
        // second; '.jpg' is added after.
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }

    /**
     * 从智能手机里找图片
     */
    final void getPicFromPhone() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        // Gallery picks return under request code 60, separate from the camera's 50.
        fragment.startActivityForResult(intent, 60);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean ret = true;
        // With no header there is nothing to stretch, so every event goes straight to ListView.
        if (!headerAdded) {
            ret = super.onTouchEvent(ev);
        } else {
            switch (ev.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    if (touchDisabled)
                        return super.onTouchEvent(ev);
                    int[] viewCoords = new int[2];
                    headerImage.getLocationInWindow(viewCoords);
                    // Arms the stretch only while the header image's top is at or below the top of
                    // the window, so a list already scrolled past it just scrolls.
                    if (viewCoords[1] >= 0) {
                        touchMode = activeMode;
                        savedMatrix.set(headerImage.getImageMatrix());
                        startPoint.set(ev.getX(), ev.getY());
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // With no break, ACTION_UP falls through, so it also resets touchMode after
                    // posting message 0.
                    handler.sendEmptyMessage(0);
                case MotionEvent.ACTION_POINTER_UP:
                    touchMode = 0;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (touchMode == activeMode) {
                        float retX = ev.getX() - startPoint.x;
                        float retY = ev.getY() - startPoint.y;
                        // The limit allows a drag of up to one imageHeight. With imageHeight 600
                        // and a 200 drag: 100 + 600 = 700 ≤ 900, so newY = 700 / 600 ≈ 1.17 and
                        // the image becomes 1.17 × width by 700.
                        if (retY / 2 + imageHeight <= 1.5 * imageHeight) {
                            imageMatrix.set(savedMatrix);
                            float newY = (retY / 2 + imageHeight) / imageHeight;
                            // Only a downward drag resizes the image; an upward one leaves the
                            // size as it is.
                            if (retY > 0) {
                                lastDeltaY = retY;
                                ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams((int) (newY * imageWidth), (int) (newY * imageHeight));
                                headerImage.setLayoutParams(layoutParams);
                                // Scales about the horizontal center of the top edge.
                                imageMatrix.postScale(newY, newY, imageWidth / 2, 0);
                            }
                        }
                    }
                    break;
            }
            // Every event still reaches ListView, so scrolling and item clicks keep working
            // alongside the stretch.
            ret = super.onTouchEvent(ev);
        }
        return ret;
    }

    /**
     * The dialog cannot be cancelled with back. Its close and go buttons get RxView click
     * subscriptions, each handed the dialog.
     */
    final void showWeixinSubscribeDialog() {

        CustomLayoutDialog dialog = new CustomLayoutDialog(context,R.layout.subscribewxdialog);
        dialog.setCancelable(false);
        dialog.show();
        SimpleDraweeView cancel = (SimpleDraweeView) dialog.findViewById(R.id.sdv_close);
        SimpleDraweeView gotowx = (SimpleDraweeView) dialog.findViewById(R.id.sdv_gotoweixin);

        com.jakewharton.rxbinding2.view.RxView.clicks(cancel).subscribe(new CloseWeixinDialogConsumer(this,dialog));

        com.jakewharton.rxbinding2.view.RxView.clicks(gotowx).subscribe(new GotoWeixinConsumer(this,dialog));

    }

    final void jumpToWeixin() {
        // Runs only if this check passes; otherwise a toast is shown instead.
        if (com.tencent.a.b.a.b_2.a(context, "YOUR_WECHAT_APP_ID", false).a()) {
            Intent intent = new Intent();
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // FLAG_ACTIVITY_NEW_TASK is required when context may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            context.startActivity(intent);
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // After launching the app, puts the account name on the clipboard as plain text for
            // the user to paste there.
            ClipData clip = ClipData.newPlainText("Label", "example_account");
            clipboard.setPrimaryClip(clip);
            ToastUtil.showToast(context,"微信公众号已经在您手机的剪贴板中,请在微信搜索搜索公众号处讲剪贴板中的内容粘贴过去",1);
        } else {
            ToastUtil.showToast(context,"微信未安装");
        }
    }
}
