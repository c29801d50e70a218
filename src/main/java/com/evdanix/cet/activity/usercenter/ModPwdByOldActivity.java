/*
 * Lets a signed-in user change their password by entering the old password, a new one and a
 * confirmation. One shared click listener handles the back button, the submit button and three eye
 * icons that toggle whether each field is shown as plain text. submit checks the inputs locally
 * and, only if they pass, sends the user id with the old and new passwords through PasswordApi. On
 * a success state it stores a hash of the new password through LoginUserManager and closes the
 * screen. onCreate must find the views and mask the fields before bindListeners runs, because the
 * listener dereferences those fields.
 */
package com.evdanix.cet.activity.usercenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet.R;
import com.evdanix.cet.activity.BaseActivity;
import com.evdanix.cet.entity.BaseModleNoinfo;
import com.evdanix.cet.fragment.forum.api.PasswordApi;
import com.evdanix.cet.utils.PasswordHasher;
import com.evdanix.cet.view.PasswordEditText;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import duia.duiaapp.login.core.helper.LoginUserManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@NBSInstrumented
public class ModPwdByOldActivity extends BaseActivity {

    private PasswordEditText oldPwdEdit;
    private PasswordEditText newPwdEdit;
    private PasswordEditText confirmPwdEdit;
    private TextView confirmButton;
    private SimpleDraweeView oldEyeIcon;//眼睛
    private SimpleDraweeView newEyeIcon;//眼睛
    private SimpleDraweeView confirmEyeIcon;//眼睛
    /**
     * The three visibility flags start false to match the masked transformation set in onCreate;
     * each eye-icon click flips one of them.
     */
    private boolean oldPwdVisible;
    private boolean newPwdVisible;
    private boolean confirmPwdVisible;
    RelativeLayout  backButton;
    TextView titleView;

    /**
     * Dispatches on the clicked view's id; an id outside these five cases does nothing beyond the
     * tracing enter and exit calls.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            int resId = v.getId();
            if (resId == R.id.img_action_back) {
                finish();
            } else if (resId == R.id.mod_pwd_cofirm_tv) {
                submit();
            } else if(resId == R.id.odr_password){
                // When the field is visible it is masked again with PasswordTransformationMethod;
                // when hidden, HideReturnsTransformationMethod shows the characters. The eye icon
                // is swapped to match in either case.
                if(oldPwdVisible){
                    oldPwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    oldEyeIcon.setActualImageResource(R.drawable.cet_pass_word_eye_no_crypt);
                    oldPwdVisible=false;
                } else {
                    oldPwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    oldEyeIcon.setActualImageResource(R.drawable.cet_pass_word_eye_crypt);
                    oldPwdVisible=true;
                }
                // Switching the transformation method can reset the caret, so it is placed back at
                // the end of the current text.
                String s = oldPwdEdit.getText().toString();
                oldPwdEdit.setSelection(s.length());
            }else if(resId == R.id.new_password){
                if(newPwdVisible){
                    newPwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    newEyeIcon.setActualImageResource(R.drawable.cet_pass_word_eye_no_crypt);
                    newPwdVisible=false;
                } else {
                    newPwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    newEyeIcon.setActualImageResource(R.drawable.cet_pass_word_eye_crypt);
                    newPwdVisible=true;
                }
                String s = newPwdEdit.getText().toString();
                newPwdEdit.setSelection(s.length());
            }else if(resId == R.id.confirmnew_password){
                if(confirmPwdVisible){
                    confirmPwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    confirmEyeIcon.setActualImageResource(R.drawable.cet_pass_word_eye_no_crypt);
                    confirmPwdVisible=false;
                } else {
                    confirmPwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    confirmEyeIcon.setActualImageResource(R.drawable.cet_pass_word_eye_crypt);
                    confirmPwdVisible=true;
                }
                String s = confirmPwdEdit.getText().toString();
                confirmPwdEdit.setSelection(s.length());
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, and the casts require the
        // layout's views to have these types.
        setContentView(R.layout.kjb_activity_mod_pwd);
        initData();
        backButton = (RelativeLayout) findViewById(R.id.img_action_back);
        titleView = (TextView) findViewById(R.id.textview_action_title);
        oldPwdEdit = (PasswordEditText) findViewById(R.id.mod_pwd_old_pwd_ed);
        newPwdEdit = (PasswordEditText) findViewById(R.id.mod_pwd_new_pwd_ed);
        confirmPwdEdit = (PasswordEditText) findViewById(R.id.mod_pwd_con_new_pwd_ed);
        confirmButton = (TextView) findViewById(R.id.mod_pwd_cofirm_tv);
        oldEyeIcon = (SimpleDraweeView) findViewById(R.id.odr_password);
        newEyeIcon = (SimpleDraweeView) findViewById(R.id.new_password);
        confirmEyeIcon = (SimpleDraweeView) findViewById(R.id.confirmnew_password);
        // All three fields start masked, in line with the visibility flags being false.
        oldPwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        newPwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        confirmPwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // Besides attaching clickListener to the five views, bindListeners also sets the title
        // text.
        bindListeners();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void bindListeners() {
        backButton.setOnClickListener(clickListener);
        titleView.setText(getString(R.string.changepassword));
        confirmButton.setOnClickListener(clickListener);
        oldEyeIcon.setOnClickListener(clickListener);
        newEyeIcon.setOnClickListener(clickListener);
        confirmEyeIcon.setOnClickListener(clickListener);
    }

    /**
     * Checks run in order and the first one that fails shows its toast and stops. The empty check
     * needs all three fields empty; with only one empty field, such as new password "", the length
     * check catches it because 0 < 6. Exactly six characters passes the length check. Spaces are
     * tested last, so "abc 123" and "abc 124" pass every earlier check and are then rejected.
     */
    private void submit() {
        final String oldPwd = oldPwdEdit.getText().toString();
        final String newPwd = newPwdEdit.getText().toString();
        final String confirmPwd = confirmPwdEdit.getText().toString();
        if (TextUtils.isEmpty(oldPwd)
                && TextUtils.isEmpty(newPwd)
                && TextUtils.isEmpty(confirmPwd)) {
            showToast("密码不能为空");
        } else if (oldPwd.length() < 6 || newPwd.length() < 6 || confirmPwd.length() < 6) {
            showToast("密码长度必须大于6位");
        } else if (oldPwd.equals(newPwd)) {
            showToast("新密码与旧密码一致");
        } else if (!newPwd.equals(confirmPwd)) {
            showToast("两次输入的密码不一致");
        } else if (oldPwd.contains(" ")
                || newPwd.contains(" ")
                || confirmPwd.contains(" ")) {
            showToast("密码不得包含空格");
        } else {
            // Only the old and new passwords are sent with the user id; the confirmation is used
            // only in the local equality check.
            Call<BaseModleNoinfo> call = PasswordApi.getService().modifyPassword(LoginUserManager.getInstance().getUserId(), oldPwd, newPwd);
            // Retrofit delivers these callbacks asynchronously on Android's main thread. They
            // therefore run after submit returns, once showProgressDialog below has already run.
            call.enqueue(new Callback<BaseModleNoinfo>() {
                @Override
                public void onResponse(Call<BaseModleNoinfo> call, Response<BaseModleNoinfo> response) {
                    // The dialog is dismissed first in every outcome: success, error state, empty
                    // body and network failure.
                    dismissProgressDialog();
                    if (response.body() != null) {
                        // State 0 is treated as success. Only then is the new password hashed,
                        // stored and the screen closed; any other state leaves the fields as they
                        // are.
                        if (response.body().getState() == 0) {
                            String hashedPwd = PasswordHasher.hash(newPwd);
                            LoginUserManager.getInstance().savePassword(hashedPwd);
                            showToast("修改密码成功");
                            finish();
                        } else {
                            // The server's stateInfo is shown when present, and a generic failure
                            // toast is shown otherwise.
                            if (response.body().getStateInfo() != null) {
                                showToast(response.body().getStateInfo());
                            } else {
                                showToast("修改密码失败");
                            }
                        }
                    } else {
                        showToast("修改密码失败");
                    }
                }

                @Override
                public void onFailure(Call<BaseModleNoinfo> call, Throwable t) {
                    dismissProgressDialog();
                    showToast("修改密码失败");
                }
            });
            // The dialog is shown after enqueue, which is safe only because the callback cannot
            // run before submit returns on the main thread.
            showProgressDialog();
            addCall(call);
        }
    }

    /**
     * These BaseActivity hooks are left empty; all setup for this screen is done directly in
     * onCreate.
     */
    @Override
    public void initData2(Bundle bundle) {

    }

    @Override
    public void configImmersionBar() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initContent() {

    }

    @Override
    public void onResumeExtra() {

    }

    @Override
    public void onPauseExtra() {

    }

    @Override
    public void releaseResources() {

    }

    /**
     * Called from onCreate before the views are looked up, and currently does nothing.
     */
    private void initData(){}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key code for tracing and then returns the parent's result unchanged.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // The lifecycle overrides report to the tracing agent around the super call; onStop has no
        // end marker.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
