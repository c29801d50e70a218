package com.evdanix.cet4.fragment.userFragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.evdanix.cet4.R;
import com.evdanix.cet4.activity.main.MainActivity;
import com.evdanix.cet4.adapter.UsercenterAdapter;
import com.evdanix.cet4.data.usermanager.UserManager;
import com.evdanix.cet4.entity.User;
import com.evdanix.cet4.fragment.BaseFragment;
import com.evdanix.cet4.fragment.userFragment.view.UsercenterView;
import com.evdanix.cet4.util.AudioPathUtils;
import com.evdanix.cet4.util.BitmapLoader;
import com.evdanix.cet4.util.DeviceUtils;
import com.evdanix.cet4.util.ImageLoader;
import com.evdanix.cet4.util.NetworkUtils;
import com.evdanix.cet4.util.PrefsUtil;
import com.evdanix.cet4.util.StringUtils;
import com.evdanix.cet4.view.ImgListView;
import com.lidroid.xutils.util.LogUtils;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tencent.mars.xlog.Log;

import duia.duiaapp.core.helper.ToastHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.Receiver;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;

/**
 * User center screen. It shows the menu list, unread badges and avatar changes: capture or pick,
 * then crop, then upload through the presenter.
 */
@NBSInstrumented
@EFragment(R.layout.fragement_usercenter)
public class UsercenterFragment extends BaseFragment implements UsercenterView {
    @ViewById(R.id.going)
    LinearLayout goingLayout;
    @ViewById(R.id.xListView)
    ImgListView listView;
    UsercenterAdapter menuAdapter;
    /**
     * The order of these labels decides the menu positions, so the item click handling depends on
     * it. Reordering entries changes which action each row triggers.
     */
    String[] menuItems = {"CET能力智能测评", "离线下载", "班级", "我的口语",
            "重要通知","试题练习","同学圈", "准考证信息","团队介绍","给个好评","推荐值调查","设置","图片"};
    private com.evdanix.cet4.fragment.userFragment.presenter.UsercenterPresenter url;

    private static final File avatarDir = new File(com.evdanix.cet4.util.StoragePathUtils.getImageDir()+"/");
    private String photoPath;
    private Uri photoUri;
    /**
     * This placeholder is replaced in onResume before any upload can use it. An upload is only
     * attempted when the id is non-zero.
     */
    int currentUserId = 123;
    Bitmap cropBitmap;
    Bitmap avatarBitmap;
    @AfterViews
     void setupViews() {
        url=new com.evdanix.cet4.fragment.userFragment.presenter.UsercenterPresenter(this,getActivity());
        menuAdapter = new UsercenterAdapter(getActivity(), menuItems);
        listView.setAdapter(menuAdapter);
        listView.setActivity(this);
        listView.setOnItemClickListener(itemClickListener);
        loadUserData();
    }

    private void loadUserData() {
        // With no logged-in user, the unread request is skipped and the badge is cleared. The
        // notice badge below is refreshed in both cases.
        if (UserManager.getInstance().getUser() != null) {
            Map<String, String> params = new HashMap<>();
            params.put("userId", "" + UserManager.getInstance().getUser().getId());
            params.put("groupIds", "" + DeviceUtils.getGroupIds());
            url.loadUnreadCount(params);
        } else {
            if (menuAdapter != null)
                menuAdapter.setHasUnreadMessage(false);
        }
        refreshMessageBadge();
    }


    @Receiver(actions = {"updateUser_cet4"},
            registerAt = Receiver.RegisterAt.OnCreateOnDestroy)
    public void refreshListOnUpdate(Intent intent) {
        listView.refreshUserInfo();
    }


    @Override
    public void onResume() {
        // The user id is read before the isPrepared check, so it is current even when the view is
        // not ready to refresh.
        currentUserId=UserManager.getInstance().getUserId(true);

        if (isPrepared) {
            listView.refreshUserInfo();
            loadUserData();
        }
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden)
            requestUserData();
        super.onHiddenChanged(hidden);
    }

    void requestUserData() {
        // Requests are only issued when the device is online and a user is logged in. Each Call is
        // registered through addCall.
        if (NetworkUtils.isConnected() && UserManager.getInstance().isLogin()) {
            prepareRequests();
            Call getUserTask = UserInfoRequests.requestUser(context, true);
            Call getObserTask = UserInfoRequests.requestObserver(context, true);
            Call getGuardianTask = UserInfoRequests.requestGuardian(context);
            addCall(getUserTask);
            addCall(getGuardianTask);
            addCall(getObserTask);
        }
    }

     final void requestCameraPermission() {
        com.tbruyelle.rxpermissions2.RxPermissions rxPermissions = new com.tbruyelle.rxpermissions2.RxPermissions(activity);
        rxPermissions.c(Manifest.permission.CAMERA).subscribe(new CameraPermissionConsumer(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        Log.e("jiji","123");
        // -1 is Activity.RESULT_OK. Cancelled or failed results are ignored entirely, and super is
        // not called for them.
        if (resultCode == -1) {
            switch (requestCode) {
                // 50 is the camera capture result. The crop starts from the URI the list view
                // stored when it launched the camera.
                case 50:
                    if (resultCode != 0)
                        cropImage(listView.getTakePhotoUrl());
                    break;
                // 60 is the gallery pick. It is only cropped when the returned Intent carries a
                // data URI.
                case 60:
                    Log.e("jiji","123");
                    if (data != null && data.getData() != null) {
                        LogUtils.e("从相册获取图像----data.getData():" + data.getData());
                        cropImage(data.getData());
                    }
                    break;
                // 70 is the result of the crop started in cropImage. The cropped file is read from
                // photoPath, not from the Intent.
                case 70:
                    Log.i("CUT_PHOTO", "" + resultCode);

                    if (data != null) {
                        handleCropResult(data);
                    }
                    break;
                default:
                    Log.e("jiji","123");
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    // 开始裁剪
    private void cropImage(Uri sourceUri) {
        // photoPath is what handleCropResult later decodes, so it must name the same file the crop
        // writes to.
        photoUri = sourceUri;
        AudioPathUtils.createDir(Environment.getExternalStorageDirectory().getAbsolutePath()+"/duiaCET4/photo/");
        photoPath = Environment.getExternalStorageDirectory()
                .getAbsolutePath()
                + "/duiaCET4/photo/"
                + "photo.png";
        String filename = "photo";

        // The crop output URI is built separately from photoPath. Both have to resolve to the same
        // photo.png under duiaCET4/photo, or the decode finds nothing.
        Uri outputUri = Uri.parse("file:///sdcard/" + "/duiaCET4/photo/"
                + filename + ".png");
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(sourceUri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        // A 1:1 aspect ratio with a 225×225 output produces a square avatar.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 225);
        intent.putExtra("outputY", 225);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra("output", outputUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        intent.putExtra("noFaceDetection", false);
        // On API 19 and above, the cropper is also asked to return the bitmap in the result
        // Intent. Below that, only the output file is used.
        if (Build.VERSION.SDK_INT >= 19) {
            intent.putExtra("return-data", true);
        } else {
            intent.putExtra("return-data", false);
        }
        startActivityForResult(intent, 70);
    }

    private void handleCropResult(Intent data) {
        // If decoding fails, cropBitmap is cleared and no upload or toast follows.
        Bitmap bmp = decodeFile(photoPath);
        if (bmp == null) {
            cropBitmap = null;
        } else {

            cropBitmap = bmp;
            // The crop is re-saved as photos.jpg. The upload sends this file, not the PNG the
            // cropper wrote.
            com.evdanix.cet4.util.BitmapUtils.saveBitmap(bmp, com.evdanix.cet4.util.StoragePathUtils.getImageDir(),
                    "photos.jpg");

            File imgFile = new File(com.evdanix.cet4.util.StoragePathUtils.getImageDir(),
                    "photos.jpg");
            // An upload needs a non-zero user id, a connection and a readable photos.jpg.
            // Otherwise a failure toast is shown.
            if (currentUserId != 0 && NetworkUtils.isConnected()) {
                avatarBitmap = BitmapLoader.loadBitmap("file://"
                        + com.evdanix.cet4.util.StoragePathUtils.getImageDir() + "/"
                        + "photos.jpg");
                if (avatarBitmap == null) {
                    showToast("头像上传失败");
                } else {
                    // The progress layout stays visible until onAvatarUploaded hides it.
                    goingLayout.setVisibility(View.VISIBLE);
                    url.uploadAvatar(currentUserId, imgFile);
                }
            } else
                showToast("头像上传失败");
        }
    }

    @Override
    public void onDestroy() {
        // The bitmaps are recycled when the fragment is destroyed. They must not be used after
        // this point.
        if (cropBitmap != null) {
            cropBitmap.recycle();
        }
        if (avatarBitmap != null) {
            avatarBitmap.recycle();
        }
        super.onDestroy();
    }

    private Handler handler = new UsercenterHandler(this);

    private AdapterView.OnItemClickListener itemClickListener = new MenuItemClickListener(
            this);

    @Override
    public void initData() {

    }

    /**
     * Returns null when the file is missing or decoding throws. A general exception also shows a
     * toast.
     */
    public static Bitmap decodeFile(String pathName){
        Bitmap bmp = null;
        try {
            bmp = NBSBitmapFactoryInstrumentation.decodeStream(new FileInputStream(pathName));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }catch(Exception e){
            ToastHelper.showToast("更换头像失败");
        }
        return bmp;

    }

    @Override
    public void onAvatarUploaded(User user) {
        showToast("上传头像成功");
        if (cropBitmap != null) {
            // On success, the crop is cached locally under a per-user name. For example, user 42
            // gives p42.jpg.
            com.evdanix.cet4.util.BitmapUtils.saveBitmap(cropBitmap,
                    com.evdanix.cet4.util.StoragePathUtils.getImageDir(), "p"
                            + currentUserId + ".jpg");
        }
        String picUrl=user.getPicUrl();
        UserManager.getInstance().updatePicUrl(user.getPicUrl());
        if (!StringUtils.isEmpty(picUrl)) {
            // The server URL is stored even when it is empty, but it is only loaded into the
            // avatar view when non-empty.
            ImageLoader.loadScaledImage(getActivity(),listView.getDrawView(), Uri.parse(picUrl), listView.getDrawView().getLayoutParams().width, listView.getDrawView().getLayoutParams().height, null, getActivity().getResources().getDrawable(R.drawable.usercenter_defaultimg), true, 15, 0, 0, com.facebook.drawee.d.r.b_2.a, null);
        }

        goingLayout.setVisibility(View.GONE);
        listView.setIsChangePhoto(false);

    }

    @Override
    public void onAvatarUploadFailed() {
        showToast("上传头像失败");

    }

    @Override
    public void onUnreadCountLoaded(int count) {
        // Any positive count sets the badge. Zero or a negative count clears it.
        if (count>0) {
            menuAdapter.setHasUnreadMessage(true);
        }else {
            menuAdapter.setHasUnreadMessage(false);
        }
    }


    public void refreshMessageBadge() {
        boolean hasNoRead = PrefsUtil.getBoolean(context,"hasNoReadZhongYaoTongZhiMessageNum", false);
        // The activity must be a MainActivity. The notice badge shows only when there is an unread
        // notice flag and the notice has not been viewed yet.
        if(!((MainActivity) this.activity).noticeViewed &&hasNoRead){
            menuAdapter.setHasUnreadNotice(true);
        }else{
            menuAdapter.setHasUnreadNotice(false);
        }




    }


}
