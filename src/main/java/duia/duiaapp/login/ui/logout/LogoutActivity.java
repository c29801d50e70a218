/*
 * Starts account deletion: it loads the phone and user id from the launching intent, and it
 * registers the face-liveness licence on a background thread. On the deletion button it asks
 * DeleteUserPresenter which deletion mode applies. Mode 1 leads, when face checks remain, to the
 * camera-permission check and the liveness screen, whose result goes on to FaceCheckResultActivity
 * tagged type -7. Any other non-negative mode sends an SMS code and hands off to
 * LogoutVerifyCodeActivity. A negative mode or a failed request shows a failure toast. Two
 * presenters serve this screen: the MVP presenter sends codes, and presenter2 queries the deletion
 * mode.
 */
package duia.duiaapp.login.ui.logout;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import mvp.PresenterContext;

import com.evdanix.tool_core.base.basemvp.MvpActivity;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.ToastUtil2;
import com.gyf.immersionbar.BarHide;
import com.megvii.livenessdetection.LivenessLicenseManager;
import com.megvii.livenesslib.LivenessActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import app.account.AppInfoUtils;

import license.FaceLicenseManager;

import login.presenter.DeleteUserPresenter;
import login.presenter.DeleteUserView;
import login.presenter.LoginIdentityVerifyPresenter;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.LoginConfig;
import duia.duiaapp.login.core.model.DelUserModeEntity;
import duia.duiaapp.login.core.view.FaceCountOverDialog;
import duia.duiaapp.login.core.view.NormalWebViewActivity;
import duia.duiaapp.login.core.view.OutOfPermissionDialog;
import duia.duiaapp.login.core.view.TitleView;
import duia.duiaapp.login.ui.facecheck.FaceCheckResultActivity;

import permission.PermissionAction;
import permission.PermissionManager;

import app.helper.StringUtils2;

import view.IdentityVerifyView;

/**注销账号页面
 */
@NBSInstrumented
public class LogoutActivity extends MvpActivity<LoginIdentityVerifyPresenter> implements IdentityVerifyView, DeleteUserView {
    /**决策查询的人脸识别次数*/
    int checkNum=-1;
    /**决策查询的注销模式*/
    int logoutMode=-1;
    /**
     * logoutButton starts the deletion flow, and accountNoticeView opens the notice web page; both
     * are wired to onClick in initListener.
     */
    TextView logoutButton,accountNoticeView;
    TitleView titleView;
    /**
     * Remaining face-check count copied from the deletion-mode reply; onActivityResult forwards it
     * to the result screen.
     */
    private int checkCount;
    public String phone;
    /**
     * Request code 101 is the value onActivityResult matches to recognise the liveness result.
     */
    private void startLivenessActivity() {
        Intent intent = new Intent(this, LivenessActivity.class);
        startActivityForResult(intent, 101);
    }

    /**
     * Takes the licence off the main thread so that onCreate is not blocked. It runs on every
     * initDataBeforeView, whatever deletion mode the server later picks.
     */
    private void initLivenessLicense() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                FaceLicenseManager apiConfig = new FaceLicenseManager(LogoutActivity.this);
                apiConfig.registerLicenseManager(new LivenessLicenseManager(LogoutActivity.this));
                apiConfig.takeLicense(AppInfoUtils.getDeviceId2());
            }
        }).start();

    }

    private void checkCameraPermission() {
        // On this one brand/model pair, the runtime permission request is skipped and the liveness
        // screen opens at once.
        if (Build.BRAND.equals("Meizu") && Build.MODEL.equals("MX5")) {
            startLivenessActivity();//魅族MX5直接启动，不申请动态权限
        } else {
            PermissionManager.with(this).runtime()
                    .permission(Manifest.permission.CAMERA)
                    .onGranted(new PermissionAction() {
                        @Override
                        public void onAction(Object o) {
                            startLivenessActivity();
                        }
                    })
                    .onDenied(new PermissionAction() {
                        // On denial, the liveness screen is not opened; a dialog tells the user
                        // the permission is missing.
                        @Override
                        public void onAction(Object o) {
                            //dialog出现
                            OutOfPermissionDialog dialog = OutOfPermissionDialog.getInstance();
                            dialog.setContext(LogoutActivity.this);
                            dialog.show(getSupportFragmentManager(), null);
                        }
                    }).start();
        }
    }

    /**
     * Filled in initDataBeforeView from either a long or an int extra; the verify-code screen sends
     * it back as a long.
     */
    long userId;//用户id
    /**
     * Even when sending fails, the verify-code screen still opens, with sendCodeType
     * "sendCodeError", so the user can request a new code there; this screen then closes.
     */
    @Override
    public void onSendCodeError() {
        Intent intent = new Intent(this, LogoutVerifyCodeActivity.class);
        intent.putExtra("myphone", phone);
        intent.putExtra("userId",userId );
        intent.putExtra("sendCodeType", "sendCodeError");
        startActivity(intent);//跳转到注销验证码页面
        finish();
    }

    /**
     * Rejects a phone number that fails validation before any request is made. The type argument
     * is not passed on; the presenter always gets 1, the SMS channel.
     */
    public void sendCode(int type) {

        if (!StringUtils2.isPhoneNumber(phone)) {
            ToastUtil2.showToast(AppContextHolder.getContext().getResources().getString(R.string.str_duia_d_errophone));
            return;
        }
        getPresenter().sendCode(1);

    }

    /**
     * userId goes out as a long extra, which LogoutVerifyCodeActivity reads back with
     * getLongExtra.
     */
    @Override
    public void onSendCodeSuccess(int sendType) {
        Intent intent = new Intent(this, LogoutVerifyCodeActivity.class);
        intent.putExtra("myphone", phone);
        intent.putExtra("userId",userId );
        intent.putExtra("sendCodeType", "sendCodeSuccess");
        startActivity(intent);//跳转到注销验证码页面
        finish();
    }
    /**
     * Separate presenter, built in initDataBeforeView, that answers the deletion-mode query
     * through onDeleteSuccess and onDeleteError.
     */
    DeleteUserPresenter presenter2;

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        titleView = (TitleView) FBIA(R.id.logout_title);
        logoutButton = (TextView) FBIA(R.id.act_logout);
        accountNoticeView = (TextView) FBIA(R.id.logoutAccountNotice);
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_logout;
    }

    @Override
    public void initDataBeforeView() {

        presenter2 = new DeleteUserPresenter(this);

        Intent intent = getIntent();
        // phone stays null when the extra is absent. sendCode then fails the phone-number check
        // and shows the error toast.
        if (intent.getStringExtra("myphone") != null) {
            phone = intent.getStringExtra("myphone");
        }
        // Bundle lookups of the wrong type return the default, so both extra types work. If the
        // caller put an int 42, getLongExtra misses and falls back to getIntExtra, which gives 42.
        // If the caller put a long, it is read directly. With neither, the value is -1.
        userId = intent.getLongExtra("userId", intent.getIntExtra("userId", -1));

        initLivenessLicense();

    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .hideBar(BarHide.FLAG_SHOW_BAR).init();
    }

    @Override
    public void initDataAfterView() {/*空*/}

    @Override
    public void initListener() {
        BindingClickHelper.bindClick(logoutButton, this);
        BindingClickHelper.bindClick(accountNoticeView, this);

    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        titleView
                .setBgColor(R.color.cl_00000000)
                .setMiddleTv("账号注销", R.color.cl_333333)
                .setLeftImageView(R.drawable.v3_0_title_back_img_black, new TitleView.OnClick() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        finish();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful return from the liveness screen continues; a cancel or another result
        // leaves the user on this page.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            // The liveness result extras are kept, and the deletion context is added to them, so
            // FaceCheckResultActivity receives both in one bundle.
            Bundle bundle = data.getExtras();
            bundle.putInt("type", -7);//标识：是注销页面的
            bundle.putInt("count",checkCount);
            bundle.putLong("userId",userId);
            bundle.putString("myphone",phone);
            Intent intent = new Intent(this, FaceCheckResultActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
            this.finish();
        }
    }
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        // The network check runs before either button is handled; with no network, nothing is
        // requested and nothing is opened.
        if (!StringUtils2.isNetworkAvailable()) {
            ToastUtil2.showToast(AppContextHolder.getContext().getString(R.string.str_duia_d_net_error_tip));
            // The click instrumentation needs a matching exit call, so the early return closes it
            // before it leaves.
            NBSActionInstrumentation.onClickEventExit();
            return;
        }else {
            if(id==R.id.act_logout){/*注销按钮点击*/
                presenter2.deleteUser(userId);//查询注销方式
            } else if(id==R.id.logoutAccountNotice){/*账号注销须知点击*/
                // The notice page address depends on LoginConfig.api_env. It stays empty when the
                // environment matches none of the three names.
                String url = "";
                if (LoginConfig.api_env.equalsIgnoreCase("rdtest")) {
                    url = "https://list.rd.learnapp.example/cancellation";
                }
                if (LoginConfig.api_env.equalsIgnoreCase("test")) {
                    url = "https://list.test.learnapp.example/cancellation";
                }
                if (LoginConfig.api_env.equalsIgnoreCase("release")) {
                    url = "https://list.learnapp.example/cancellation";
                }
                Intent intent = new Intent(LogoutActivity.this, NormalWebViewActivity.class);
                intent.putExtra("title", "《账号注销须知》");
                intent.putExtra("url",url);
                startActivity(intent);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }
    //else 如果logoutMode=-1,提示用户请求失败。
    @Override
    public void onDeleteSuccess(DelUserModeEntity mode) {
        // Both values are kept in fields. Example: logoutMode 1 with checkNum 3 leads to the
        // permission check, and checkCount becomes 3. Mode 1 with checkNum 0 shows the
        // count-used-up dialog. Mode 0 or 2 sends an SMS code.
        checkNum=mode.getCheckNum();
        logoutMode=mode.getLogoutMode();
        if(logoutMode<0){
            ToastUtil2.showToast("请求失败");
        }else  if(logoutMode==1){
            if(checkNum>0){
                checkCameraPermission();//启动人脸识别之前先检查摄像头权限（如果没有权限则无法进行人脸识别）
                // It is safe to assign this after the launch because onActivityResult reads
                // checkCount only once the liveness screen returns.
                checkCount=checkNum;
            }else{//剩余次数为0时
                FaceCountOverDialog overDialog= FaceCountOverDialog.getInstance();
                overDialog.show(getSupportFragmentManager(),null);//次数已用完提示框
            }
        }else {
            sendCode(8);
        }
    }

    @Override
    public void onDeleteError(String msg) {
        // Frame 2 of the current stack trace is the method that called onDeleteError, so the log
        // shows that caller's line.
        Log.e("LogoutActivity", "(delUserModeError:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") --->" + msg);
        ToastUtil2.showToast("请求失败");

    }

    @Override
    public String getPhone() {
        return phone;
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected LoginIdentityVerifyPresenter createPresenter(PresenterContext context) {
        return new LoginIdentityVerifyPresenter(this);
    }

    /**
     * This screen only sends codes through the presenter and never verifies one, so the verify
     * callback is empty and getVerifyCode returns null.
     */
    @Override
    public void onVerifyCodeSuccess(String token, String phone, String vcode) {}

    @Override
    public String getVerifyCode() {
        return null;
    }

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

    @Override
    public void showContent() {}
}
