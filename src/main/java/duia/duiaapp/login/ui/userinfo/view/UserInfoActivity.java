/*
 * Shows the logged-in user's avatar, name and phone number from the LoginUserInfoHelper singleton,
 * and routes taps on its rows to nickname editing, password change, the school page or logout.
 * updateUserInfoViews refills the views from that stored state in initView and again on every
 * onResume. Editing the avatar chains several steps: the option dialog asks for permissions, a
 * granted request opens PhotoPicker, onActivityResult passes results to the picker, and the picked
 * file goes to AvatarPresenter for upload. When the presenter reports a new URL through
 * onAvatarUpdated, the URL is written to the stored user info and the database, and the views are
 * refreshed.
 */
package duia.duiaapp.login.ui.userinfo.view;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.tool_core.api.ReuseCoreApi;
import com.evdanix.tool_core.base.basemvp.MvpActivity;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.FrescoImageHelper;
import com.evdanix.tool_core.helper.PermissionRequester;
import com.evdanix.tool_core.helper.ToastUtils2;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.constant.Constants;
import duia.duiaapp.login.core.helper.LoginConfig;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.view.TitleView;
import duia.duiaapp.login.core.view.UserPhotoEditDialog;
import duia.duiaapp.login.ui.logout.LogoutActivity;
import duia.duiaapp.login.ui.userlogin.retrieve.view.RetrievePhoneActivity;

import app.photo.PhotoPicker;
import utils.ImageUrlHelper;
import app.helper.StringUtils2;

import login.profile.AvatarPresenter;

import contract.AvatarView;

import mvp.PresenterContext;

import java.io.File;
import java.lang.reflect.Method;
import java.util.List;

/**
 * 个人中心页
 */
@NBSInstrumented
public class UserInfoActivity extends MvpActivity<AvatarPresenter> implements AvatarView {
    private TitleView titleView;
    private SimpleDraweeView avatarView;// 用户头像
    private TextView usernameView;// 用户名
    private TextView phoneView;//用户输入手机号
    /**
     * Filled with the same getUsername value as usernameView, so both rows always show identical
     * text.
     */
    private TextView nicknameView;//用户输入昵称
    private RelativeLayout nickEditLayout;//编辑昵称壳子
    private RelativeLayout passwordEditLayout;//修改密码
    private RelativeLayout schoolEditLayout;//用户学校
    private RelativeLayout logoutLayout;//退出登录

    /**
     * Indexes of UserPhotoEditDialog's options, compared in its listener: 0 opens the camera, 1
     * the album, and any other index does nothing. They are public, static and not final, so
     * changing them changes this mapping.
     */
    public static int cameraOptionIndex = 0, albumOptionIndex = 1;
    /**
     * Built in initView by initPhotoPicker. openCamera and openAlbum null-check it, but
     * onActivityResult dereferences it directly.
     */
    private PhotoPicker photoPicker;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded whatever its request code; picked files come back through the
        // listener set in initPhotoPicker.
        photoPicker.handleResult(resultCode, requestCode, data);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int i = v.getId();
        // The network check comes before every branch, so offline no action runs, not even logout
        // or the avatar dialog; the exit call on this early return keeps the enter/exit
        // instrumentation pair balanced.
        if (!StringUtils2.isNetConnected()) {
            ToastUtils2.showCenter(AppContextHolder.getContext().getString(R.string.str_duia_d_net_error_tip));
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (i == R.id.user_infor_edit_user_name) {
            //编辑昵称
            startActivity(new Intent(this, ChangeNickActivity.class));
        } else if (i == R.id.act_user_info_password_edit) {
            //修改密码
            Intent intent = new Intent(UserInfoActivity.this, RetrievePhoneActivity.class);
            // RetrievePhoneActivity is shared, and the retrieveType value "changePW" is what marks
            // this entry as a password change.
            intent.putExtra("retrieveType", "changePW");
            startActivity(intent);
        } else if (i == R.id.act_user_center_photo) {
            //编辑头像
            UserPhotoEditDialog userPhotoEditDialog = new UserPhotoEditDialog(this, R.style.UIKit_Dialog_Fixed);
            userPhotoEditDialog.setOnPositionClickListener(new UserPhotoEditDialog.OnPositionClickListener() {
                @Override
                public void onClick(int index) {
                    // The camera needs CAMERA plus both storage permissions, the album only the
                    // two storage permissions; the picker opens only from onGranted, and a denial
                    // just shows a toast.
                    if (index == cameraOptionIndex) {
                        PermissionRequester.requestPermissions(UserInfoActivity.this, new PermissionRequester.PermissionCallback() {
                            @Override
                            public void onGranted() {
                                openCamera();
                            }

                            @Override
                            public void onDenied(List<String> deniedPermissions) {
                                ToastUtils2.showCenter("权限获取失败");
                            }
                        }, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        return;
                    }
                    if (index == albumOptionIndex) {
                        PermissionRequester.requestPermissions(UserInfoActivity.this, new PermissionRequester.PermissionCallback() {
                            @Override
                            public void onGranted() {
                                openAlbum();
                            }

                            @Override
                            public void onDenied(List<String> deniedPermissions) {
                                ToastUtils2.showCenter("权限获取失败");
                            }
                        }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        return;
                    }
                }
            });
            userPhotoEditDialog.show();
        } else if (i == R.id.act_user_school_edit) {
            try {
                // The school page is looked up by class name at runtime, so no compile-time
                // reference to it exists; if the class is absent the exception is printed and the
                // tap has no effect.
                Class<?> cls = Class.forName("com.evdanix.duiaapp.school_roll.school.view.SchoolInfoActivity");//找到类
                Intent intent = new Intent(UserInfoActivity.this, cls);
                startActivity(intent);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        } else if (i == R.id.act_user_info_logout) {
            // The user id and mobile are read from the stored user info, and this page finishes at
            // once, so backing out of LogoutActivity does not return here.
            startActivity(new Intent(UserInfoActivity.this, LogoutActivity.class)
                    .putExtra("userId", LoginUserInfoHelper.getInstance().getUserId())
                    .putExtra("myphone", LoginUserInfoHelper.getInstance().getUserInfo().getMobile()));
            finish();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 更新用户信息与界面显示
     */
    private void updateUserInfoViews() {
        // When no user is logged in or the info is null, nothing is touched and the views keep
        // whatever they showed before.
        if (LoginUserInfoHelper.getInstance().isLogin() && LoginUserInfoHelper.getInstance().getUserInfo() != null) {
            UserInfoEntity userInfo = LoginUserInfoHelper.getInstance().getUserInfo();
            String mail = userInfo.getPicUrl();
            if (!TextUtils.isEmpty(mail)) {
                // Collapses "//r" to "/r" before the full URL is built, e.g. "a//rb.jpg" becomes
                // "a/rb.jpg"; only this local copy changes, not the stored picUrl.
                mail = mail.replace("//r", "/r");
                FrescoImageHelper.setImageWithPlaceholder(avatarView, ImageUrlHelper.buildImageUrl(mail), R.drawable.duiaapp_wode_empty_user_pic);
            } else {
                // With no picture URL, the placeholder is set as a background stretched with
                // FIT_XY instead of being loaded through Fresco.
                avatarView.setScaleType(ImageView.ScaleType.FIT_XY);
                avatarView.setBackgroundResource(R.drawable.duiaapp_wode_empty_user_pic);
            }
            usernameView.setText(userInfo.getUsername());
            phoneView.setText(StringUtils2.formatMobile(userInfo.getMobile()));
            nicknameView.setText(userInfo.getUsername());
        }
    }

    private void initPhotoPicker() {
        // The final true is a flag passed to PhotoPicker. Each image it returns is uploaded
        // through the presenter, and only the File is used; the Uri is ignored.
        photoPicker = new PhotoPicker(this, new PhotoPicker.OnPhotoPickedListener() {
            @Override
            public void onPhotoSelected(File file, Uri imageUri) {
                getPresenter().uploadAvatar(file);
            }
        }, true);
    }

    @Override
    public void findView(View localView, Bundle savedInstanceState) {
        titleView = (TitleView) FBIA(R.id.userinfo_title);
        avatarView = (SimpleDraweeView) FBIA(R.id.act_user_center_photo);
        usernameView = (TextView) FBIA(R.id.act_user_center_username);
        phoneView = (TextView) FBIA(R.id.user_info_username);
        nicknameView = (TextView) FBIA(R.id.user_info_view_username_nickname);
        nickEditLayout = (RelativeLayout) FBIA(R.id.user_infor_edit_user_name);
        passwordEditLayout = (RelativeLayout) FBIA(R.id.act_user_info_password_edit);
        logoutLayout = (RelativeLayout) FBIA(R.id.act_user_info_logout);
        schoolEditLayout = (RelativeLayout) FBIA(R.id.act_user_school_edit);
        // 判断退出登录按钮是否展示
        if (LoginConfig.ifShouldLogout) {
            logoutLayout.setVisibility(View.VISIBLE);
        } else {
            logoutLayout.setVisibility(View.GONE);
        }
        // The school row is shown only when getAPPTYPE() returns 1 and hidden for every other
        // value.
        if (Constants.getAPPTYPE() == 1) {
            schoolEditLayout.setVisibility(View.VISIBLE);
        } else {
            schoolEditLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    public void initDataBeforeView() {

    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Gives a transparent status bar with light icons, and content drawn under it because
        // fitsSystemWindows is false; init() goes last so that the chained settings are applied.
        mImmersionBar
                .transparentStatusBar()
                .fitsSystemWindows(false)
                .statusBarDarkFont(false)
                .init();
    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void initListener() {
        // All five views share this activity's onClick, which tells them apart by view id; the
        // avatar image itself is the tap target for editing the avatar.
        BindingClickHelper.bindClick(nickEditLayout, this);
        BindingClickHelper.bindClick(passwordEditLayout, this);
        BindingClickHelper.bindClick(avatarView, this);
        BindingClickHelper.bindClick(schoolEditLayout, this);
        BindingClickHelper.bindClick(logoutLayout, this);
    }

    @Override
    public void initView(View localView, Bundle savedInstanceState) {
        // The transparent title bar with white text and a white back icon matches the transparent
        // status bar set in initImmersionBar; the back icon only finishes the page.
        titleView.setBgColor(R.color.cl_00000000).setMiddleTv("我的账户", R.color.cl_ffffff).setLeftImageView(R.drawable.v3_0_title_back_img_white, new TitleView.OnClick() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The same refresh runs again in every onResume, so changes other screens make to the
        // stored user info appear when this page comes back.
        updateUserInfoViews();
        initPhotoPicker();
    }

    @Override
    public void onAvatarUpdated(String picUrl) {
        // The presenter's URL is expanded by buildImageUrl before it is stored, and
        // updateUserInfoViews applies buildImageUrl again to the stored value when it loads the
        // image.
        picUrl = ImageUrlHelper.buildImageUrl(picUrl);
        ToastUtils2.showCenterSequence("修改成功");
        // Order matters: updatePic changes the in-memory info, updateDB saves it, and only then
        // does updateUserInfoViews read it back for display.
        LoginUserInfoHelper.getInstance().updatePic(picUrl);
        LoginUserInfoHelper.getInstance().updateDB();
        updateUserInfoViews();
        /**
         * 反射调用任务完成接口
         */
        try {
            // completeTasks is found by its exact (long, int, int) signature and invoked with the
            // class object as receiver, which works only for a static method; any failure, a
            // missing method included, is printed and does not undo the avatar update.
            Class clazz = ReuseCoreApi.class;
            Method method = clazz.getDeclaredMethod("completeTasks", new Class[]{long.class, int.class, int.class});
            method.invoke(ReuseCoreApi.class, LoginUserInfoHelper.getInstance().getUserId(), 7, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName()); // name 是当前activity的名字
        super.onResume();

        updateUserInfoViews();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    public void openCamera() {
        // Only called from permission callbacks, so this check covers a grant that arrives before
        // initPhotoPicker has run.
        if (photoPicker != null) {
            photoPicker.takePhoto();
        }
    }

    public void openAlbum() {
        if (photoPicker != null) {
            photoPicker.pickFromAlbum();
        }
    }

    @Override
    protected AvatarPresenter createPresenter(PresenterContext presenterContext) {
        // The activity passes itself to the presenter as its AvatarView, and onAvatarUpdated is
        // one of that view's callbacks.
        return new AvatarPresenter(this);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate and ends after it, so the base class's creation
        // work is measured too; the other lifecycle hooks wrap their super calls the same way.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
