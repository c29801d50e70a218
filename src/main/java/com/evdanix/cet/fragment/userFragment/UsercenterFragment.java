/*
 * Runs the user-center screen, a menu list built from a fixed label array, with an avatar picker
 * and per-row markers. The UsercenterFragment_ subclass calls setupViews once the views are bound.
 * setupViews creates the presenter and adapter that loadData, onHurtCount and refreshMessageBadge
 * rely on. loadData asks the presenter for a monster-hurt count, and the presenter reports back
 * through onHurtCount, which toggles a marker on the adapter. Picked or captured images go through
 * PhotoHelper and are uploaded as the avatar. Activity results come in as EventBus events, and
 * user-info changes come in as events or an "updateUser_cet4" broadcast, which refresh the list
 * header.
 */
package com.evdanix.cet.fragment.userFragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.evdanix.cet.adapter.MenuAdapter;
import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.MonsterHurtEntity;
import com.evdanix.cet.event.ActivityResultEvent;
import com.evdanix.cet.event.UserInfoChangedEvent;
import com.evdanix.cet.fragment.BaseFragment;
import com.evdanix.cet.fragment.userFragment.presenter.UserCenterPresenter;
import com.evdanix.cet.fragment.userFragment.view.UserCenterCallback;
import com.evdanix.cet.notification.NotificationChecker;
import com.evdanix.cet.util.CetConfig;
import com.evdanix.cet.util.FileUtils;
import com.evdanix.cet.util.NetworkUtils;
import com.evdanix.cet.view.ImgListView;
import com.evdanix.cet4.R;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tbruyelle.rxpermissions2.RxPermissions;

import duia.duiaapp.login.core.helper.UserHelper;
import duia.duiaapp.login.core.util.PhotoHelper;
import duia.duiaapp.login.ui.userinfo.upload.AvatarUploader;

import java.io.File;
import java.util.HashMap;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.Receiver;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;

@NBSInstrumented
@EFragment(R.layout.fragement_usercenter)
public class UsercenterFragment extends BaseFragment implements UserCenterCallback, ImgListView.ClickCallback {
    @ViewById(R.id.xListView)
    ImgListView listView;
    private UserCenterPresenter presenter;
    MenuAdapter menuAdapter;
    private PhotoHelper photoHelper;
    /**
     * The array order is the row order the adapter shows, so click handling that works by position
     * depends on it.
     */
    String[] menuItems = {"CET能力智能测评", "离线下载", "班级", "我的口语", "重要通知", "试题练习", "同学圈", "准考证信息", "团队介绍", "给个好评", "推荐值调查", "设置"
            , "图片"};
    private static final File cacheDir = new File(FileUtils.getRootPath() + "/");
    Bitmap qrBitmap, avatarBitmap;
    @ViewById(R.id.going)
    LinearLayout goingLayout;
    int requestCode = 123;
    private Handler handler = new UserCenterHandler(this);

    @AfterViews
    void setupViews() {
        // The presenter must exist before loadData at the end of this method, which calls it when
        // a user is present.
        presenter = new UserCenterPresenter(this, getActivity());
        menuAdapter = new MenuAdapter(getActivity(), menuItems);
        listView.setAdapter(menuAdapter);
        listView.setActivity(this);
        listView.setClickCallback(this);

        // itemClickListener is a field initializer, so it is already set when this runs, even
        // though it is declared further down.
        listView.setOnItemClickListener(itemClickListener);

        // 选好的图片作为头像上传
        photoHelper = new PhotoHelper(getActivity(), (file, uri) ->
                new AvatarUploader().upload(UserHelper.getInstance().getUserId(), file, new AvatarUploadListener(this)), true);
        // This runs after the adapter exists, because loadData toggles the hurt marker and message
        // badge on it.
        loadData();

    }


    private void loadData() {
        if (UserHelper.getInstance().getUser() != null) {
            HashMap<String, String> params = new HashMap<>();
            // Both ids become strings by concatenating with "", because the request parameters are
            // a String map.
            params.put("userId", UserHelper.getInstance().getUser().getId() + "");
            params.put("groupIds", CetConfig.getGroupId() + "");
            presenter.getMonsterHurt(params);
        } else {
            if (menuAdapter != null) {
                menuAdapter.setHurtVisible(false);
            }
        }
        // The message badge is refreshed whether or not a user is logged in.
        refreshMessageBadge();
    }

    @Override
    public void onResume() {
        requestCode = UserHelper.getInstance().getUserId();
        // The list is only refreshed and reloaded when isInit is true; otherwise resuming just
        // passes through to the superclass.
        if (isInit) {
            listView.refreshUserInfo();
            loadData();
        }
        super.onResume();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            loadHomeData();
        }
        super.onHiddenChanged(hidden);
    }

    void loadHomeData() {
        // Nothing is requested, and no progress is shown, unless the device is connected and the
        // user is logged in.
        if (NetworkUtils.isConnected() && UserHelper.getInstance().isLogin()) {
            showProgress();
            Call call;
            Call call1;
            Call call2;
            call = apiService.fetchUserInfo(context, true);
            call1 = apiService.fetchUserTasks(context, true);
            call2 = apiService.fetchUserStats(context);
            // Each call is handed to addCall so the base fragment tracks it, in the order call,
            // call2, call1.
            addCall(call);
            addCall(call2);
            addCall(call1);
        }
    }

    //listview item点击事件
    private AdapterView.OnItemClickListener itemClickListener = new MenuItemClickListener(this);

    /**
     * The camera permission result is handled by CameraPermissionObserver, which receives this
     * fragment.
     */
    final void requestCameraPermission() {
        new RxPermissions(activity)
                .c(Manifest.permission.CAMERA)
                .subscribe(new CameraPermissionObserver(this));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("AAA", "onActivityResult: ");

    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().c(this);
        // The QR and avatar bitmaps are only recycled if they were created.
        if (qrBitmap != null) {
            qrBitmap.recycle();
        }
        if (avatarBitmap != null) {
            avatarBitmap.recycle();
        }
        super.onDestroy();
    }


    @Override
    public void registerEventBus() {
        EventBus.getDefault().a(this);
    }


    @Override
    public void onHurtCount(int tag) {
        // Any positive count shows the hurt marker, and zero or a negative count hides it.
        if (tag > 0) {
            menuAdapter.setHurtVisible(true);
        } else {
            menuAdapter.setHurtVisible(false);
        }
    }

    @Override
    public void onMonsterHurtError(Throwable e, int code) {
    }

    @Override
    public void onMonsterHurtSuccess(BaseModle<MonsterHurtEntity> entityBaseModle) {

    }

    @Override
    public void onRequestFinish() {

    }

    @Override
    public void onCameraClick() {
        photoHelper.openCamera();
    }

    @Override
    public void onAlbumClick() {
        photoHelper.openAlbum();
    }

    @Override
    public void onRequestStart() {

    }

    public void refreshMessageBadge() {
        if (menuAdapter != null) {
            // A new checker is made on each refresh, so the badge shows the unread state at that
            // moment.
            if (new NotificationChecker().hasUnread(context)) {
                menuAdapter.setMessageBadge(true);
            } else {
                menuAdapter.setMessageBadge(false);
            }
        }
    }

    @Subscribe
    public void onEvent(UserInfoChangedEvent event) {
        listView.refreshUserInfo();
    }

    @Subscribe
    public void onEvent(ActivityResultEvent event) {
        // PhotoHelper needs the activity result to finish a camera or album pick, which then
        // reaches the avatar upload callback set in setupViews.
        photoHelper.onActivityResult(event.getRequestCode(), event.getResultCode(), event.getData());
    }

    /**
     * The annotation registers this receiver when the fragment is created and removes it when it
     * is destroyed.
     */
    @Receiver(actions = "updateUser_cet4", registerAt = Receiver.RegisterAt.OnCreateOnDestroy)
    public void onUserUpdated(Intent intent) {
        listView.refreshUserInfo();
    }

}
