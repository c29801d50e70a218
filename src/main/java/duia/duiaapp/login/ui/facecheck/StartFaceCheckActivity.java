/*
 * Entry screen for a liveness face check. It reads type and userId from the launching Intent, sets
 * the hint text by type, registers with EventBus, loads the licence string and takes the licence
 * on a background thread. Tapping start checks the network, then asks the server how many checks
 * remain. If any remain, it obtains camera permission and launches LivenessActivity with request
 * code 100. A successful result is forwarded with type, count and userId to
 * FaceCheckResultActivity, and this screen finishes. Leaving through back or the title arrow
 * clears the user info that LoginUserInfoHelper holds in memory.
 */
package duia.duiaapp.login.ui.facecheck;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.ToastUtils2;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.megvii.livenessdetection.LivenessLicenseManager;
import com.megvii.livenesslib.LivenessActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.FaceEntity;
import duia.duiaapp.login.core.view.FaceCountOverDialog;
import duia.duiaapp.login.core.view.OutOfPermissionDialog;
import duia.duiaapp.login.core.view.TitleView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import duia.login.net.FaceApi;
import event.FaceCommunionEvent;
import license.FaceLicenseManager;
import app.helper.StringUtils2;

import permission.PermissionAction;
import permission.PermissionManager;

import com.evdanix.tool_core.helper.EventBusHelper;
import faceutil.LicenceUtil;

/*
 * 补录成功率--人脸识别
 * */
@NBSInstrumented
public class StartFaceCheckActivity extends DActivity {
    private TextView startFaceTv;
    private TitleView titleView;
    /**
     * Set in init() and read by initLicence(), so initView must call init() first.
     */
    private String licence;
    private int type;
    private TextView hintTv;
    /************************************ 人脸识别 ****************************/
    private int checkCount;   //剩余人脸验证次数
    /**
     * Comes from the Intent extra, defaulting to 0, and is forwarded as a long; checkFaceCount
     * instead uses the id of the logged-in user.
     */
    private int userId;  //记录用户ID

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        startFaceTv = (TextView) FBIA(R.id.tv_start_face);
        titleView = (TitleView) FBIA(R.id.start_face_title);
        hintTv = (TextView) FBIA(R.id.tv_face_hint);
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_start_face_check;
    }
    /**
     * 请求相机权限
     */
    private void requestCameraPermission() {
        //判断机型
        if (Build.BRAND.equals("Meizu") && Build.MODEL.equals("MX5")) {
            // On this one brand and model pair the runtime permission request is skipped and the
            // liveness screen opens directly.
            startLivenessActivity();
        } else {
            // Granted permission opens the liveness screen; denial shows OutOfPermissionDialog
            // over this activity.
            PermissionManager.with(this).runtime()
                    .permission(Manifest.permission.CAMERA)
                    .onGranted(new PermissionAction() {
                        @Override
                        public void onAction(Object o) {
                            startLivenessActivity();
                        }
                    })
                    .onDenied(new PermissionAction() {
                        @Override
                        public void onAction(Object o) {
                            OutOfPermissionDialog dialog = OutOfPermissionDialog.getInstance();
                            dialog.setContext(StartFaceCheckActivity.this);
                            dialog.show(getSupportFragmentManager(), null);
                        }
                    })
                    .start();
        }
    }
    /**
     * When a FaceCommunionEvent arrives on the main thread, this screen closes unless it is
     * already finishing. It is registered with EventBus in init().
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getFaceZixun(FaceCommunionEvent faceCommunionEvent){
            // The isFinishing check stops finish from being called again on a screen that is
            // already closing.
            if(!isFinishing()){
                finish();
            }
    }
    @Override
    public void initDataBeforeView() {
        // Missing extras give 0; a type of 0 or any value other than -5 or -6 leaves the hint at
        // its layout text.
        type = getIntent().getIntExtra("type",0);
        userId = getIntent().getIntExtra("userId",0);
    }

    @Override
    public void initListener() {
        BindingClickHelper.bindClick(startFaceTv,this);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // The title back arrow clears the in-memory user info the same way onBackPressed does.
        titleView.setBgColor(R.color.cl_00000000)
                .setLeftImageView(R.drawable.v3_0_title_back_img_black,new TitleView.OnClick(){

                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view,this);
                        LoginUserInfoHelper.getInstance().resetUserInfoFormRAM();
                        finish();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
        // init() must run before initLicence(), because initLicence's thread reads the licence
        // field that init() fills in.
        init();
        if(type==-5){
            hintTv.setText(getResources().getString(R.string.str_face_newphone));
        }else if(type==-6){
            hintTv.setText(getResources().getString(R.string.str_first_face));
        }
        initLicence();
    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v,this);
        int id = v.getId();
        if(R.id.tv_start_face == id){
            //网络是否有
            if(!StringUtils2.hasNetwork()) {
                // When offline the handler returns early, and it calls onClickEventExit first so
                // the enter and exit instrumentation calls stay paired.
                ToastUtils2.showCenter(AppContextHolder.getContext().getString(R.string.str_duia_d_net_error_tip));
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            checkFaceCount();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void init() {
        EventBusHelper.registerIfNeeded(this);
        licence = LicenceUtil.getLicence(this);
    }
    private void startLivenessActivity() {
        Intent intent = new Intent(StartFaceCheckActivity.this, LivenessActivity.class);
        // Request code 100 is the only code onActivityResult acts on.
        startActivityForResult(intent, 100);
    }
    /*
    * type  -5 是更换了手机号   -6  是第一次做人脸识别
    * */
    private void checkFaceCount(){
        // The count query uses the id from LoginUserInfoHelper's current user info, cast to long.
        FaceApi.getCheckNum((long)LoginUserInfoHelper.getInstance().getUserInfo().getId(), new MVPModelCallbacks<FaceEntity.checkNumEntity>() {
            @Override
            public void onSuccess(FaceEntity.checkNumEntity model) {
                // For example, a checkNum of 3 starts the permission flow and records 3, which is
                // later passed on as "count". Permission callbacks run asynchronously, so
                // checkCount is set before any liveness result can arrive. A value of 0 or below
                // shows FaceCountOverDialog instead.
                if (model.checkNum > 0) {
                    requestCameraPermission();
                    checkCount = model.checkNum;
                } else {
                    FaceCountOverDialog.getInstance().show(getSupportFragmentManager(), null);
                }
            }

            @Override
            public void onError(Throwable e) {
                // A transport failure shows a generic error toast, while onException below shows
                // the server's own state message.
                ToastUtils2.showCenter(getResources().getString(R.string.str_duia_d_erroinfo));
                Log.e("login模块","登录-->人脸识别获取验证次数-->StartFaceCheckActivity-->getCheckCount-->onError-->:"+e.toString());
            }

            @Override
            public void onException(BaseModel baseModel) {
                ToastUtils2.showCenter(baseModel.getStateInfo());
                Log.e("login模块","登录-->人脸识别获取验证次数-->StartFaceCheckActivity-->getCheckCount-->onException-->:"+baseModel.toString());

            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode,Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK for request 100 continues; a cancelled check leaves this screen open.
        // The liveness extras are reused as the bundle, with type, count and userId added on top.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            //获取结果数据
            Bundle bundle = data.getExtras();
            bundle.putInt("type",type);
            bundle.putInt("count",checkCount);
            bundle.putLong("userId",userId);    //用户ID
            FaceCheckResultActivity.start5(this, bundle);
            // Finishing here removes this screen, so back from the result screen does not return
            // to it.
            finish();
        }
    }
    @Override
    public void onBackPressed() {
        // The default back handling runs first; the stored account details are cleared afterwards.
        super.onBackPressed();
        Log.e("StartFaceCheckActivity","登录 - 返回");
        LoginUserInfoHelper.getInstance().resetUserInfoFormRAM();  //返回按钮 ，暂存的 账号和密码  全部清空
    }
    /**
     * 获取授权文件
     */
    private void initLicence() {
        // Taking the licence runs on a new plain thread, so the UI thread is not blocked; nothing
        // in this class waits for it to finish or reads its outcome.
        new Thread(new Runnable() {
            @Override
            public void run() {

                FaceLicenseManager licenseManager = new FaceLicenseManager(StartFaceCheckActivity.this );

                licenseManager.registerLicenseManager(new LivenessLicenseManager(StartFaceCheckActivity.this ));

                licenseManager.takeLicense(licence);
            }
        }).start();
    }

    @Override
    public void onRestart() {
        // Each lifecycle override brackets the super call with the instrumentation agent's begin
        // and end hooks so the agent can time that stage.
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
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }



    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the whole creation, including the base
        // activity's view setup, is covered.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }
}
