/*
 * ListView whose header, inflated from cet_top_img, holds a background image and the user's
 * profile (name, school, entrance year and avatar), and stretches that image when the user drags
 * down on it. Construction reads the ImgListView styleable background resource. Only when that
 * resource is non-zero is the header inflated, filled by refreshUserInfo and added, and the
 * initialized flag set. A drag is tracked through touchMode, downPoint and savedMatrix from
 * ACTION_DOWN to ACTION_MOVE, and ACTION_UP posts to a Handler. Clicks are handled by separate
 * listener classes built with this view. showPhotoDialog and requestCameraPermission use the
 * fragment from setActivity, so it must be set first.
 */
package com.evdanix.cet.view;

import android.Manifest;
import android.app.AlertDialog;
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evdanix.cet.entity.UserOtherInformation;
import com.evdanix.cet.util.CacheUtils;
import app.util.DensityUtils;
import com.evdanix.cet.util.FileUtils;
import com.evdanix.cet.util.ImageLoader;
import app.util.SpUtils;
import app.helper.StringUtils2;
import com.evdanix.cet.R2;
import com.evdanix.cet4.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapCommonUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import duia.duiaapp.login.core.helper.LoginHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.util.PhotoSelectUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 带有头布局图片的ListView,下拉有放大效果
 */
@NBSInstrumented
public class ImgListView extends ListView
{
	/**
	 * Header image height, 226 dp converted to pixels in initHeaderView.
	 */
	private float headerHeight;
	/**
	 * Height that the drag scale is measured against, set equal to headerHeight.
	 */
	float initialHeight;
	float width;// 头图原始宽度
	private Bitmap backgroundBitmap;
	ImageView backgroundImage;
	private View headerView;
	private int screenWidth;
	private BitmapUtils bitmapUtils;
	private BitmapDisplayConfig displayConfig;

	private int backgroundResId;
	private AttributeSet attributeSet;

	/**
	 * 1 while a drag that began with the header image on screen is active, 0 otherwise.
	 */
	private int touchMode ;

	float dragOffset = 0;
	private final int defaultHeaderCount = 1;
	Context context;

	/**
	 * True only after the header is built. Until then onTouchEvent skips the stretch gesture
	 * entirely.
	 */
	private boolean initialized = false;
	boolean touchDisabled = false;
	Matrix displayMatrix = new Matrix();// 用于对图片显示进行变换
	/**
	 * Image matrix saved at ACTION_DOWN. Each move restarts displayMatrix from it, so scales do
	 * not compound.
	 */
	Matrix savedMatrix = new Matrix();
	Matrix tempMatrix = new Matrix();

	/**
	 * down事件时记录坐标,move时据此计算偏移
	 */
	private PointF downPoint = new PointF();

	private LinearLayout schoolLayout;
	private TextView weixinText;
	private TextView jinhuaText;
	private SimpleDraweeView weixinView;
	private SimpleDraweeView jinhuaView;

	Fragment fragment;
	private PhotoSelectUtils photoSelectUtils;

	AlertDialog photoDialog;
	private Uri takePhotoUrl;
	boolean isChangePhoto = false;

	private static final File cacheFile = new File(CacheUtils.getCachePath() + "/");
	public void setPhotoSelectUtils(PhotoSelectUtils photoSelectUtils) {
		this.photoSelectUtils = photoSelectUtils;
	}
	public SimpleDraweeView getDrawView(){
		if(avatarView!=null){
			return avatarView;
		}
		return null;
	}

	public boolean getIsChangePhoto() {
		return isChangePhoto;
	}
	public void setIsChangePhoto(boolean changePhoto) {
		isChangePhoto = changePhoto;
	}
	public Uri getTakePhotoUrl(){
		return takePhotoUrl;
	}

	@Override
	public void addHeaderView(View v) {
		super.addHeaderView(v);
	}

	// 头部信息
	public SimpleDraweeView avatarView;
	UserInfoEntity userInfo;
	// 用户名
	public TextView userNameText;
	// 学校
	public TextView schoolText;
	// 年级
	public TextView gradeText;
	/**
	 * Must be called before showPhotoDialog, requestCameraPermission or getPicFromPhone, since
	 * each of them dereferences fragment.
	 */
	public void setActivity(Fragment context) {
		fragment = context;
	}
	public ImgListView(Context context)
	{
		super(context);

		this.context = context;
		initAttributes();
	}

	public ImgListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
		attributeSet = attrs;

		initAttributes();

	}

	public ImgListView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		this.context = context;

		attributeSet = attrs;
		initAttributes();
	}

	/**
	 * Runs from every constructor. The one-argument constructor leaves attributeSet null, so only
	 * theme defaults can supply the background resource and thus cause the header to be built.
	 */
	private void initAttributes()
	{
		bitmapUtils = new BitmapUtils(context);
		displayConfig = new BitmapDisplayConfig();
		displayConfig.setBitmapConfig(Bitmap.Config.RGB_565);
		displayConfig.setBitmapMaxSize(BitmapCommonUtils.getScreenSize(context));
		//设置加载过程中或失败时默认图片
		displayConfig.setLoadingDrawable(getResources().getDrawable(R.drawable.usercenter_defaultimg));
		displayConfig.setLoadFailedDrawable(getResources().getDrawable(R.drawable.usercenter_defaultimg));
		DisplayMetrics dm = new DisplayMetrics();
		((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;

		// 读取resId
		TypedArray singleRec = context.obtainStyledAttributes(attributeSet, 
				R2.styleable.ImgListView);
		// Index 0 is the first attribute of the ImgListView styleable, and 0 means no resource was
		// given.
		backgroundResId = singleRec.getResourceId(0, 0);
		singleRec.recycle();

		// The decoded bitmap is read in initHeaderView and recycled right after, so nothing may
		// use it later.
		if (backgroundBitmap == null && backgroundResId != 0)
		{
			backgroundBitmap = NBSBitmapFactoryInstrumentation.decodeResource(getResources(), backgroundResId);

			initHeaderView();
			// 释放源图片的内存
			if (!backgroundBitmap.isRecycled())
			{
				backgroundBitmap.recycle();
				System.gc();
			}
		}

	}
	/**
	 * Inflates the header, wires its click targets, sizes the image to screen width by 226 dp,
	 * fills in user data, then adds the header. Because this runs during construction, the header
	 * is added before any setAdapter call.
	 */
	private void initHeaderView(){
		headerView = LayoutInflater.from(context).inflate(R.layout.cet_top_img,
				null);

		backgroundImage=(ImageView)headerView.findViewById(R.id.imageView);
		schoolLayout=(LinearLayout)headerView.findViewById(R.id.linearLayout2);
		avatarView=(SimpleDraweeView)headerView.findViewById(R.id.user_photo_edit);
		userNameText=(TextView)headerView.findViewById(R.id.user_name_tv);
		schoolText=(TextView)headerView.findViewById(R.id.user_school);
		gradeText=(TextView)headerView.findViewById(R.id.tv_nianji);

		jinhuaView=(SimpleDraweeView)headerView.findViewById(R.id.sdv_jinhua);
		weixinView=(SimpleDraweeView)headerView.findViewById(R.id.sdv_weixin);
		jinhuaText=(TextView)headerView.findViewById(R.id.tv_jinhua);
		weixinText=(TextView)headerView.findViewById(R.id.tv_weixin);

		jinhuaText.setOnClickListener(new JinhuaTextClickListener(this));

		jinhuaView.setOnClickListener(new JinhuaIconClickListener(this));

		weixinText.setOnClickListener(new WeixinTextClickListener(this));

		weixinView.setOnClickListener(new WeixinIconClickListener(this));


		float scaleRate = (float) screenWidth / backgroundBitmap.getWidth();
		headerHeight=DensityUtils.dpToPx(context,226);// 这个高度根据各种个样的屏幕适配的要在自己去修改了


		displayMatrix.postScale(1, 1, 0, 0);
		backgroundImage.setImageMatrix(displayMatrix);

		initialHeight = headerHeight;
		width = screenWidth;
		// ConstraintLayout params require the image's parent in cet_top_img to be a
		// ConstraintLayout. The same type is used again on every drag.
		ConstraintLayout.LayoutParams lp=new ConstraintLayout.LayoutParams((int)width,(int)initialHeight);
		backgroundImage.setLayoutParams(lp);
		refreshUserInfo();
		addHeaderView(headerView);
		
		initialized=true;

	}


	public void setAdapter(ListAdapter adapter)
	{
		super.setAdapter(adapter);
	}

	/**
	 * Fills the header from LoginHelper. Logged-in users get name, school, year and avatar plus
	 * AvatarClickListener. Guests get placeholder texts, the not-logged-in avatar and
	 * GuestAvatarClickListener.
	 */
	private void refreshUserInfo(){
		userNameText.setOnClickListener(new UserNameClickListener(this));
		if(LoginHelper.getInstance().isLogin()){
			schoolText.setVisibility(View.VISIBLE);
			schoolLayout.setVisibility(View.VISIBLE);
			userInfo = LoginHelper.getInstance().getUserInfo();
			if (!StringUtils2.isEmpty(userInfo.getUsername()))
			{
				userNameText.setText(userInfo.getUsername());

			}
			else
			{
				// With no username, a number derived from the id is shown using integer math. For
				// example, id 7 gives 7*3/2-5 = 10-5 = 5.
				userNameText.setText((userInfo.getId() * 3  / 2 -5) +"");

			}
			// Extra profile fields are cached as JSON in SpUtils under "userotherinformation" plus
			// the user id. An empty string means none, and the school and year views then keep
			// their current text.
			String userotherinformationjsonstr=SpUtils.getString(context, "userotherinformation"+ LoginHelper.getInstance().getUserId(), "");
			UserOtherInformation userotherinformation=null;
			if(!StringUtils2.isEmpty(userotherinformationjsonstr)){
				JSONObject jsonobj=JSONObject.parseObject(userotherinformationjsonstr);
				userotherinformation=JSONObject.toJavaObject(jsonobj, UserOtherInformation.class);
			}
			if(userotherinformation!=null){
				String xuexiao;
				// The whole school row is hidden if either the school name or the entrance year is
				// empty.
				if(StringUtils2.isEmpty(userotherinformation.getSchoolName())||StringUtils2.isEmpty(userotherinformation.getEntranceYear()))
					schoolLayout.setVisibility(View.GONE);

				if(!StringUtils2.isEmpty(userotherinformation.getSchoolName())){
					// 学校名超过12位时截断并加...
					if(userotherinformation.getSchoolName().length()>12){
						// For example, a 15-character school name shows its first 12 characters
						// followed by "...".
						xuexiao=userotherinformation.getSchoolName().substring(0, 12);
						xuexiao=xuexiao+"...";
						schoolText.setText(xuexiao);
					}else{
						schoolText.setText(userotherinformation.getSchoolName());
					}
				}else{
					schoolText.setText("");
				}
				if(!StringUtils2.isEmpty(userotherinformation.getEntranceYear())){
					gradeText.setText(userotherinformation.getEntranceYear());
				}else{
					gradeText.setText("");
				}
			}

			if (!StringUtils2.isEmpty(userInfo.getPicUrl())) {
				String urifromaouthjia= FileUtils.getUrl(userInfo.getPicUrl());
				ImageLoader.load(avatarView,Uri.parse(urifromaouthjia),R.drawable.usercenter_defaultimg);
			}else{
				ImageLoader.load(avatarView,null,R.drawable.usercenter_defaultimg);
			}

			avatarView.setOnClickListener(new AvatarClickListener(this));
		}else{
			userNameText.setText("未登录");
			gradeText.setText("未登录寸步难行");
			schoolLayout.setVisibility(View.GONE);
			schoolText.setText("");
			ImageLoader.load(avatarView,null,R.drawable.gezx_tx_wdl);
			avatarView.setOnClickListener(new GuestAvatarClickListener(this));
		}
	}


	/**
	 * Shows a full-width dialog from the selectpicture layout, with the take, pick and cancel
	 * buttons handled by listener classes built with this view.
	 */
	final void showPhotoDialog() {
		photoDialog=new AlertDialog.Builder(fragment.getActivity())
				.create();
		photoDialog.setCanceledOnTouchOutside(true);
		View view = LayoutInflater.from(fragment.getActivity()).inflate(
				R.layout.selectpicture, null);
		// show() comes before setContentView, so the custom view replaces the content AlertDialog
		// installs when it is first shown.
		photoDialog.show();
		photoDialog.setContentView(view);
		// This later call wins, so touches outside the dialog do not cancel it.
		photoDialog.setCanceledOnTouchOutside(false);
		Window window = photoDialog.getWindow();
		//设置弹出窗口显示动画
		window.setWindowAnimations(R.style.setting_animstyle);
		WindowManager.LayoutParams layoutParams = window.getAttributes();
        //水平左间距
		layoutParams.x = 0;
        //相对于屏幕底部
		layoutParams.y = fragment.getActivity().getWindowManager().getDefaultDisplay().getHeight();
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

		// Pushes the edited attributes to the window so the position and full width take effect.
		photoDialog.onWindowAttributesChanged(layoutParams);
		TextView takePhoto = (TextView) view.findViewById(R.id.tv_takephoto);
		TextView selectPhoto = (TextView) view.findViewById(R.id.tv_selectphoto);
		TextView cancleTv = (TextView) view.findViewById(R.id.tv_cancle);
		takePhoto.setOnClickListener(new TakePhotoClickListener(this));
		selectPhoto.setOnClickListener(new SelectPhotoClickListener(this));


		//取消
		cancleTv.setOnClickListener(new CancelPhotoClickListener(this));

	}

	ClickCallback clickCallback;

	public void setClickCallback(ClickCallback clickCallback) {
		this.clickCallback = clickCallback;
	}

	/**
	 * Passes the CAMERA permission to rxPermissions.c and subscribes a CameraPermissionConsumer
	 * built with this view. The fragment's activity must be available.
	 */
	final void requestCameraPermission() {
		//rxpermition申请权限
		com.tbruyelle.rxpermissions2.RxPermissions rxPermissions = new com.tbruyelle.rxpermissions2.RxPermissions(fragment.getActivity());
		rxPermissions
				.c(Manifest.permission.CAMERA)
				.subscribe(new CameraPermissionConsumer(this));

	}
	private String getPhotoFileName() {
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"'IMG'_yyyyMMdd_HHmmss");
		return dateFormat.format(date) + ".jpg";
	}
	/**
	 * Started from the fragment, so the result is delivered to that fragment's onActivityResult.
	 */
	private void getPicFromPhone() {
		Intent picIntent = new Intent(Intent.ACTION_PICK, null);
		picIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		// 60为从相册选图的请求码
		fragment.startActivityForResult(picIntent, 60);
	}
	Handler handler = new HeaderImageHandler(this);
	// 主要是根据手势对View进行缩放
    @Override
	public boolean onTouchEvent(MotionEvent event) {


		// Before the header exists there is no image to stretch, so events go straight to
		// ListView.
		if (!initialized){
			return super.onTouchEvent(event);
		}

		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			if (touchDisabled) {
				return super.onTouchEvent(event);
			}

			int[] location = new int[2];
			backgroundImage.getLocationInWindow(location);

			// The drag starts only while the image top is at or below the window top, meaning the
			// header is not scrolled off. Otherwise touchMode is left unchanged.
			if (location[1] >= 0 ) {
				touchMode=1;
				savedMatrix.set(backgroundImage.getImageMatrix());
				downPoint.set(event.getX(), event.getY());

			}
			break;
		// Posts message 0 to handler and falls through, so touchMode is also reset to 0 as for a
		// lifted second pointer.
		case MotionEvent.ACTION_UP:
			handler.sendEmptyMessage(0);
		case MotionEvent.ACTION_POINTER_UP:
			touchMode=0;
			break;
		case MotionEvent.ACTION_MOVE:
			if (touchMode == 1 ) {
				float dx = event.getX() - downPoint.x;
				float dy = event.getY() - downPoint.y;
				// 放大
				if(dy / 2 + initialHeight<=1.5*initialHeight){
					displayMatrix.set(savedMatrix);
					// 原图为参照
					float tempScale = (dy / 2 + initialHeight) / initialHeight;
					float showWidth = width;
					// The scale is (dy/2 + H)/H. With H = 600 px and dy = 200 it is 700/600 ≈
					// 1.17, so the image becomes 1.17 × screen width by 700 px. Upward drags (dy ≤
					// 0) leave the size unchanged.
					if (dy > 0) {
						dragOffset = dy;
						backgroundImage.setLayoutParams(new ConstraintLayout.LayoutParams((int)(showWidth * tempScale),
										(int)((initialHeight * tempScale))));
						// 从图像中间缩放
						displayMatrix.postScale(tempScale,
								tempScale, width / 2,0);
					}
				}
				}
			break;
		default:
			break;
		}

		// Every event also reaches ListView, so normal list handling runs alongside the stretch.
		return super.onTouchEvent(event);

	}



	/**
	 * Stored by setClickCallback; nothing in this class calls it directly.
	 */
	public interface ClickCallback{

		void onTakePhoto();
		void onSelectPhoto();
	}

}
