/*
 * Lets the user change their password using three fields: the old password, the new one and its
 * repeat. A PasswordPresenter performs the update, and this activity serves as its PasswordView.
 * Two text watchers keep rewordValid and newPwValid current as the user types. submitPassword
 * combines those flags with an emptiness check and a comparison of the two new entries to decide
 * whether to call the presenter. The title bar's right text submits, its back image closes, and
 * onPasswordChanged closes the screen after a success toast. Lifecycle overrides only wrap the
 * base calls in NBS instrumentation.
 */
package duia.duiaapp.login.ui.userinfo.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import mvp.PresenterContext;

import com.evdanix.tool_core.base.TextChangeListener;
import com.evdanix.tool_core.base.basemvp.MvpActivity;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.ToastUtils2;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.view.TitleView;

import app.helper.StringUtils2;

import contract.PasswordView;
import login.profile.PasswordPresenter;

@NBSInstrumented
public class ChangePwActivity extends MvpActivity<PasswordPresenter> implements PasswordView {

    private TitleView titleView;
    /**
     * All four view fields are set in findView. The getters, submitPassword and the watchers in
     * initListener all read them afterwards.
     */
    private EditText oldPwEdit;
    private EditText newPwEdit;
    private EditText rewordEdit;

    /**
     * Both flags start false and change only through the watchers bound in initListener. Each is
     * true once its field holds at least six characters as typed, spaces included.
     */
    private boolean rewordValid;
    private boolean newPwValid;


    @Override
    public void findView(View view, Bundle savedInstanceState) {
        titleView = (TitleView) FBIA(R.id.changepw_title);
        oldPwEdit = (EditText) FBIA(R.id.act_edit_user_password_old);
        newPwEdit = (EditText) FBIA(R.id.act_edit_user_password_new);
        rewordEdit = (EditText) FBIA(R.id.act_edit_user_password_reword);

    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_change_pw;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Builds the title bar through chained setters. Only the back image hides the keyboard
        // here; on a successful submit, onPasswordChanged hides it instead.
        titleView.setBgColor(R.color.cl_ffffff)
                .setMiddleTv("修改密码", R.color.cl_333333)
                .setRightTv("确定", R.color.cl_47c88a, 14, 10, new TitleView.OnClick() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        submitPassword();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                })
                .setLeftImageView(R.drawable.v3_0_title_back_img_black, new TitleView.OnClick() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        StringUtils2.hideKeyboard(ChangePwActivity.this);
                        finish();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
    }

    @Override
    public void initDataBeforeView() {
    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    protected PasswordPresenter createPresenter(PresenterContext context) {
        // The presenter gets this activity as its view. The context argument is not used.
        return new PasswordPresenter(this);
    }

    @Override
    public void onPasswordChanged() {
        // Success path: the keyboard is hidden and a toast shown before finish(), so the toast
        // still appears after the screen closes.
        StringUtils2.hideKeyboard(this);
        ToastUtils2.showCenter("新密码修改成功");
        finish();
    }

    @Override
    public String getOldPassword() {
        // Trims and strips every ASCII space, so " ab cd " is returned as "abcd".
        // getConfirmPassword treats the repeat field the same way.
        return oldPwEdit.getText().toString().trim().replaceAll(" ", "");
    }

    @Override
    public String getConfirmPassword() {
        return rewordEdit.getText().toString().trim().replaceAll(" ", "");
    }

    /**
     * Checks run in order. First, any field that is empty after trimming shows the fill-in prompt.
     * Next, either new field under six characters shows the minimum-length prompt. Finally, the
     * two new entries must match after trimming before the presenter is called. For example, a new
     * password of "abcdef" with a repeat of "abcdeg" passes the length check but gets the mismatch
     * toast.
     */
    public void submitPassword() {

        if (TextUtils.isEmpty(rewordEdit.getText().toString().trim())
                || TextUtils.isEmpty(newPwEdit.getText().toString().trim())
                || TextUtils.isEmpty(oldPwEdit.getText().toString().trim()) || oldPwEdit.getText().length() <= 0) {

            ToastUtils2.showCenter("请填写您的密码");

        } else {

            if (rewordValid && newPwValid) {
                // The match compares trimmed text, not the space-stripped values that the getters
                // return.
                if (rewordEdit.getText().toString().trim().equals(newPwEdit.getText().toString().trim())) {
                    getPresenter().updatePassword();
                } else {
                    ToastUtils2.showCenter("两次输入密码不一致");
                }

            } else {
                ToastUtils2.showCenter("请输入至少6位的密码");
            }
        }
    }

    /**
     * Each watcher recomputes its flag on every change, so deleting back below six characters
     * clears it again. For example, "12345" leaves the flag false, and typing a sixth character
     * sets it true.
     */
    @Override
    public void initListener() {
        /**
         *再次输入新密码的文本监听
         */
        BindingClickHelper.bindTextChanges(rewordEdit, new TextChangeListener() {
            @Override
            public void onTextChanged(CharSequence s) {
                if (s.length() < 6) {
                    rewordValid = false;
                } else {
                    rewordValid = true;
                }
            }
        });

        /**
         *首次 输入新密码的文本监听
         */
        BindingClickHelper.bindTextChanges(newPwEdit, new TextChangeListener() {
            @Override
            public void onTextChanged(CharSequence s) {
                if (s.length() < 6) {
                    newPwValid = false;
                } else {
                    newPwValid = true;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The switch has no cases, so only the instrumentation enter and exit pair runs.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the base class setup falls inside the traced
        // span, and the end marker follows it.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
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
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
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
}
