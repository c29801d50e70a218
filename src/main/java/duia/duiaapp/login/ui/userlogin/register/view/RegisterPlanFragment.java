/*
 * Android fragment screen on which a registering user chooses a plan type before account creation
 * completes. Phone and code come from the host activity's intent extras, and phone, code, password
 * and user name can also arrive as EventBus events; each source only overwrites a field with a
 * non-empty value. Clicking either option opens dialogs and records planType, and the presenter
 * bound to this fragment reads everything back through the getter methods. When the presenter
 * reports success, the fragment saves the user, signals login success and closes the login flow.
 */
package duia.duiaapp.login.ui.userlogin.register.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.evdanix.user.info.UserInfoHelper;
import com.evdanix.v2tongji.TongjiManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.base.mvp.BasePresenter;
import duia.duiaapp.login.core.base.mvp.MvpView;
import com.evdanix.tool_core.base.basemvp.MvpFragment;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.helper.ToastHelper2;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.view.PerfectWeixinDialog;
import duia.duiaapp.login.core.view.ProgressDialog;
import duia.duiaapp.login.core.view.RecommendDialog;
import duia.duiaapp.login.ui.userlogin.login.helper.LoginResultHelper;
import duia.duiaapp.login.ui.userlogin.login.manager.LoginActivityManager;
import duia.duiaapp.login.ui.userlogin.register.event.CodeEvent;
import duia.duiaapp.login.ui.userlogin.register.event.PasswordEvent;
import duia.duiaapp.login.ui.userlogin.register.event.PhoneEvent;
import duia.duiaapp.login.ui.userlogin.register.event.UserNameEvent;
import duia.duiaapp.login.ui.userlogin.register.presenter.RegisterPlanPresenter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public class RegisterPlanFragment extends MvpFragment implements RegisterPlanContract.IRegisterPlanView {
    /**
     * Both are sent to the presenter through getPlanId and getPlanType; -1 marks no choice yet,
     * and nothing in this class assigns planId.
     */
    String planId = "-1";
    int planType = -1;

    @Override
    protected BasePresenter createPresenter(MvpView mvpView) {
        // Delegates to newPresenter, which binds a RegisterPlanPresenter to this fragment as its
        // view.
        return newPresenter(mvpView);
    }

    private TextView notCustomView;
    private TextView needCustomView;
    private ProgressDialog progressDialog;
    private String userName,password,phone,code;
    /**
     * Static, so it is shared by every instance in the process: once any instance has been tracked
     * as visible, later instances are not tracked again.
     */
    static boolean hasShownToUser = false;//是否第一次显示给用户看了

    @Override
    public int getLayoutId() {
        return R.layout.activity_register_plan;
    }

    @Override
    public void initDataBeforeView() {

    }

    @Override
    public void findView(View rootView, Bundle savedInstanceState) {

        notCustomView = (TextView) findViewById(R.id.tv_not_custom);
        needCustomView = (TextView) findViewById(R.id.tv_need_custom);
    }

    @Override
    public void initDataAfterView() {

        // showLoading checks for null, so it does nothing until this has run.
        progressDialog = new ProgressDialog();
        // Extras are taken only as a pair: if either phone or code is missing or empty, neither is
        // read and the fields keep whatever events have set.
        if(!TextUtils.isEmpty(getActivity().getIntent().getStringExtra("phone"))
                &&!TextUtils.isEmpty(getActivity().getIntent().getStringExtra("code"))){
            phone = getActivity().getIntent().getStringExtra("phone");
            code = getActivity().getIntent().getStringExtra("code");
        }
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {

    }

    @Override
    public void initListener() {
        ClickHelper.setClickListener(needCustomView, this);
        ClickHelper.setClickListener(notCustomView, this);
    }

    @Override
    public void onClick(View v) {
        // The enter and exit calls bracket the handler for the NBS click instrumentation; the exit
        // call runs for any view id.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int i = v.getId();
        // Not-custom asks for confirmation through RecommendDialog first and sets planType 1 only
        // when that dialog is clicked; need-custom sets planType 2 at once. Both paths end in the
        // same info dialog.
        if (i == R.id.tv_not_custom) {
            RecommendDialog dialog = RecommendDialog.newInstance();
            dialog.setOnClickListener(new RecommendDialog.RecommendDialogClickListener() {
                @Override
                public void click() {
                    showPerfectInfoDialog();
                    planType = 1;
                }
            });
            dialog.show(getFragmentManager(), null);

        } else if (i == R.id.tv_need_custom) {
            planType = 2;
            showPerfectInfoDialog();

        }
        NBSActionInstrumentation.onClickEventExit();
    }

    final void showPerfectInfoDialog() {

        // A new dialog instance is shown on each call, with no tag, on the fragment manager.
        final PerfectWeixinDialog dialog = PerfectWeixinDialog.newInstance();
        dialog.setOnClickListener(new PerfectWeixinDialog.PerfectWeixinDialogClickListener() {
            @Override
            public void click() {

            }
        });
        dialog.show(getFragmentManager(), null);
    }


    //获取密码
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void getPassword(PasswordEvent event) {
        // Null or empty passwords are ignored, so a blank event never clears a password already
        // stored.
        if (event.password != null && !TextUtils.isEmpty(event.password)){

            password = event.password;
        }
    }
    //获取手机号
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void getPhone(PhoneEvent event) {
        // A null event or blank phone keeps the previous value, whether it came from an earlier
        // event or from the intent extras.
        if (event != null) {
            if (event.phone != null && !TextUtils.isEmpty(event.phone)){
                phone = event.phone;
            }


        }
    }
    //获取验证码
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void getCode(CodeEvent event) {
        // Same rule for codes: a blank code leaves the stored one untouched.
        if (event != null) {
            if (event.code != null && !TextUtils.isEmpty(event.code)){
                code = event.code;
            }

        }
    }
    //获取用户名
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void getCode(UserNameEvent event) {
        // Overloads getCode by event type; EventBus picks the handler from the parameter type, so
        // this one receives only UserNameEvent.
        if (event != null) {
            if (event.userName != null && !TextUtils.isEmpty(event.userName)){
                userName = event.userName;
            }

        }
    }

    protected RegisterPlanPresenter newPresenter(MvpView mvpView) {
        return new RegisterPlanPresenter(this);
    }

    @Override
    public String getUserName() {
        return userName;
    }

    @Override
    public void onRegisterSuccess(UserInfoEntity model) {
        ToastHelper2.showToast("手机号注册成功");
        // Stores id, mobile, email, student name and user name, with the remaining five fields
        // written as empty strings; saving happens before LoginResultHelper is told of the
        // success.
        UserInfoHelper.saveUserInfo(model.getId(),model.getMobile(), model.getEmail(), model.getStudentName(), model.username, "", "", "", "", "");
        LoginResultHelper.onLoginSuccess(getActivity(), model);
        LoginActivityManager.getInstance().finishLogin(getActivity());

    }

    @Override
    public String getPasswordValue() {
        return password;
    }

    @Override
    public String getPhone2() {
        return phone;
    }

    @Override
    public String getCode2() {
        return code;
    }

    @Override
    public String getPlanId() {
        return planId;
    }

    @Override
    public int getPlanType() {
        return planType;
    }

    @Override
    public void showLoading() {
        // No-op until initDataAfterView has created the dialog.
        if (progressDialog != null)
            progressDialog.show(getFragmentManager(), null);
    }

    @Override
    public void hideLoading() {

        // Any exception from dismiss, including a null dialog, is printed and swallowed, so a hide
        // request never throws to the caller.
        try {
            progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Tracks the page with TongjiManager only on the first visible hint per process, then
        // always forwards the hint to the superclass.
        if (isVisibleToUser && !hasShownToUser) {
            Log.d("ActivityViewingHours", getClass().getName() + " 显示在用户眼前了");
            TongjiManager manager = new TongjiManager();
            manager.trackPage((Object) this);
            hasShownToUser = true;
        }
        super.setUserVisibleHint(isVisibleToUser);
    }


}
