/*
 * Drives the plan-choice step of a third-party sign-up. It reads the third-party key, key type,
 * URL and ids from the hosting activity's intent. It lets the user pick a recommended or custom
 * plan through chained dialogs, then registers through AuthPresenter with a scaled avatar file.
 * Mobile, email, verification code and password arrive as EventBus events and are held in fields
 * exposed through the AuthView getters, along with the plan type and custom type. Progress display
 * and the success result come back through showProgress, dismissProgress and onRegisterSuccess.
 */
package duia.duiaapp.login.ui.userlogin.auth.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.evdanix.common.user.StudentInfoHelper;
import com.evdanix.v2tongji.TongjiManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.R;
import com.evdanix.tool_core.base.basemvp.MvpFragment;
import duia.duiaapp.login.core.base.mvp.IPresenter;
import duia.duiaapp.login.core.base.mvp.IView;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.helper.ToastHelper2;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.util.FileUtils;
import duia.duiaapp.login.core.util.ImageUtils;
import duia.duiaapp.login.core.view.PerfectWeixinDialog;
import duia.duiaapp.login.core.view.ProgressDialog;
import duia.duiaapp.login.core.view.RecommendDialog;
import duia.duiaapp.login.ui.userlogin.auth.event.MobileEmailEvent;
import duia.duiaapp.login.ui.userlogin.auth.event.PasswordEvent;
import duia.duiaapp.login.ui.userlogin.auth.event.VerifyCodeEvent;
import duia.duiaapp.login.ui.userlogin.auth.presenter.AuthPresenter;
import duia.duiaapp.login.ui.userlogin.login.helper.LoginHelper;
import duia.duiaapp.login.ui.userlogin.login.manager.LoginManager;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public class AuthPlanFragment extends MvpFragment implements LearnState.AuthView {
    private TextView notCustomView, needCustomView;
    private String unionId;
    private String openId;
    String thirdUrl;
    private String thirdKey;
    private int thirdKeyType;
    private String mobile;
    private String email;
    private String verifyCode;
    private String password;
    /**
     * Stays "-1" until the perfect-info dialog hands back a code.
     */
    String customType = "-1";
    /**
     * Set to 2 only on the custom-plan path; nothing in this class changes it on the recommended
     * path.
     */
    int planType = -1;
    private ProgressDialog progressDialog;
    /**
     * Avatar used for registration; uploadPhoto does nothing while it is null.
     */
    Bitmap photo;
    /**
     * Static, so the visibility report is sent at most once across all instances while the class
     * stays loaded.
     */
    static boolean hasReportedVisible;

    @Override
    protected IPresenter createPresenter(IView view) {
        return newPresenter(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register_plan;
    }

    @Override
    public void initData() {
        Intent intent = getActivity().getIntent();
        thirdKey = intent.getStringExtra("third_key");
        thirdUrl = intent.getStringExtra("third_url");
        // -1 marks a missing key type, which later makes uploadPhoto return without registering.
        thirdKeyType = intent.getIntExtra("third_keytype", -1);
        unionId = intent.getStringExtra("third_unionId");
        openId = intent.getStringExtra("third_openId");

        // The loader is started only when a third-party URL was passed in.
        if (!TextUtils.isEmpty(thirdUrl)) {
            new ThirdUrlLoader(this).start();
        }
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        notCustomView = (TextView) findViewById(R.id.tv_not_custom);
        needCustomView = (TextView) findViewById(R.id.tv_need_custom);
        // Created once per view; showProgress checks for null in case it runs before this.
        progressDialog = new ProgressDialog();
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void onViewReady(View rootView, Bundle savedInstanceState) {

    }

    @Override
    public void bindClickListeners() {
        ClickHelper.bindClick(needCustomView, this);
        ClickHelper.bindClick(notCustomView, this);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int resId = v.getId();
        // Recommended path: the plan is chosen inside the recommend dialog, and its finish
        // callback opens the same perfect-info dialog as the custom path.
        if (resId == R.id.tv_not_custom) {
            RecommendDialog dialog = RecommendDialog.newInstance();
            dialog.setCallback(new RecommendDialog.RecornmendCallback() {
                @Override
                public void selectPlanFinish() {
                    showPerfectDialog();
                }
            });
            dialog.show(getFragmentManager(), null);
        } else if (resId == R.id.tv_need_custom) {
            planType = 2;
            showPerfectDialog();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Both plan paths end here. The returned code is stored as customType before uploadPhoto runs,
     * so getCustomType already reports it during registration.
     */
    final void showPerfectDialog() {
        PerfectWeixinDialog dialog = PerfectWeixinDialog.newInstance();
        dialog.setCallback(new PerfectWeixinDialog.PerfectCallback() {
            @Override
            public void uploadPrecode(String code) {
                customType = code;
                uploadPhoto();
            }
        });
        dialog.show(getFragmentManager(), null);
    }

    /** Scales the third-party avatar, stores it as a file and registers with it. */
    final void uploadPhoto() {
        // Any failure in scaling, saving or the presenter call is printed and swallowed, so the
        // user sees no error from this step.
        try {
            // Both an avatar and a known key type are required; otherwise registration is simply
            // not attempted.
            if (photo == null || thirdKeyType == -1) {
                return;
            }
            Bitmap bitmap = ImageUtils.scaleBitmap(480, 480, photo, 1f);
            // The same cache file name is used each time, so every attempt overwrites the previous
            // file.
            File file = new File(FileUtils.getCacheDir() + "photo.png");
            ImageUtils.saveBitmap(bitmap, file);
            ((AuthPresenter) getPresenter()).thirdRegister(thirdKey, thirdKeyType, file, openId, unionId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getVerifyCode() {
        return verifyCode;
    }

    @Override
    public String getMobile() {
        return mobile;
    }

    @Override
    public String getPassword() {
        return password;
    }

    @Override
    public String getEmail() {
        return email;
    }

    @Override
    public void dismissProgress() {
        try {
            // Any exception thrown by dismiss is printed and ignored.
            progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getCustomType() {
        return customType;
    }

    @Override
    public int getPlanType() {
        return planType;
    }

    @Override
    public void showProgress() {
        if (progressDialog != null) {
            progressDialog.show(getFragmentManager(), null);
        }
    }

    @Override
    public void onRegisterSuccess(UserInfoEntity bean) {
        try {
            ToastHelper2.showToast("手机号注册成功");
            // The five remaining profile fields are passed as empty strings.
            StudentInfoHelper.setStudentInfo(bean.getId(), bean.getMobile(), bean.getEmail(), bean.getStudentName(), bean.username, "", "", "", "", "");
            // The user is saved before LoginManager is told that the login succeeded.
            LoginHelper.saveUser(getActivity(), bean);
            LoginManager.getInstance().onLoginSuccess(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Priority 100 lets these handlers run ahead of lower-priority subscribers to the same events.
     * Delivery happens on the main thread, so these fields are written only there.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void getPhone(MobileEmailEvent event) {
        mobile = event.mobile;
        email = event.email;
    }

    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void getPhone(VerifyCodeEvent event) {
        verifyCode = event.code;
    }

    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void getPW(PasswordEvent event) {
        password = event.password;
    }

    /**
     * Ignores the view argument and binds the presenter to this fragment. createPresenter goes
     * through this method, so a subclass can supply a different presenter.
     */
    protected AuthPresenter newPresenter(IView view) {
        return new AuthPresenter(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Only the first true hint, across all instances, logs and tracks. Every hint is still
        // passed on to the base class afterwards.
        if (isVisibleToUser && !hasReportedVisible) {
            Log.d("ActivityViewingHours", getClass().getName() + " 显示在用户眼前了");
            new TongjiManager().track((Object) this);
            hasReportedVisible = true;
        }
        super.setUserVisibleHint(isVisibleToUser);
    }
}
