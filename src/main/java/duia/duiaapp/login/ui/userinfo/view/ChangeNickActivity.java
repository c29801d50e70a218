/*
 * Lets the signed-in user change their nickname. A NickNamePresenter handles submission, and this
 * activity serves as its NickNameView, supplying the old name from the cached login user info and
 * the new one from the edit field. On success, onNickNameChanged updates and saves the cached
 * user, posts a UserInfoChangedEvent, reports a task completion through ReuseCoreApi and closes
 * the screen. The title bar's right text submits, and its back image closes without saving. The
 * lifecycle overrides only wrap the base calls in NBS instrumentation.
 */
package duia.duiaapp.login.ui.userinfo.view;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import mvp.PresenterContext;

import com.evdanix.tool_core.api.ReuseCoreApi;
import com.evdanix.tool_core.base.basemvp.MvpActivity;
import com.evdanix.tool_core.helper.ToastUtils2;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.view.TitleView;

import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;

import event.UserInfoChangedEvent;

import app.helper.StringUtils2;

import contract.NickNameView;
import login.profile.NickNamePresenter;

@NBSInstrumented
public class ChangeNickActivity extends MvpActivity<NickNamePresenter> implements NickNameView {


    /**
     * Both view fields are filled in findView. initView and getNewNickName dereference them, so
     * they depend on findView having run first.
     */
    private TitleView titleView;
    private EditText nickEdit;

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        titleView = (TitleView) FBIA(R.id.changenick_title);
        nickEdit = (EditText) FBIA(R.id.act_edit_user_username_et);
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_change_nick;
    }

    @Override
    public String getOldNickName() {
        // Read from the shared LoginUserInfoHelper cache, not from the screen, so it reflects the
        // name last stored by updateNickName.
        return LoginUserInfoHelper.getInstance().getUserInfo().getUsername();
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Builds the title bar through chained setters. Both listeners hide the soft keyboard
        // before acting, so it is not left open after submitting or closing.
        titleView.setBgColor(R.color.cl_ffffff)
                .setMiddleTv("修改昵称", R.color.cl_333333)
                .setRightTv("确定", R.color.cl_47c88a, 14, 10, new TitleView.OnClick() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        StringUtils2.hideKeyboard(ChangeNickActivity.this);
                        // Submission is handed to the presenter created in createPresenter. No
                        // input check is made in this activity.
                        getPresenter().submitNickname();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                })
                .setLeftImageView(R.drawable.v3_0_title_back_img_black, new TitleView.OnClick() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        StringUtils2.hideKeyboard(ChangeNickActivity.this);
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
    protected NickNamePresenter createPresenter(PresenterContext context) {
        // The presenter gets this activity as its view. The context argument is not used.
        return new NickNamePresenter(this);
    }


    @Override
    public void onNickNameChanged(String nickName) {
        StringUtils2.hideKeyboard(this);
        ToastUtils2.showCenter("昵称修改成功");
        // The cached name changes before updateDB and before the event is posted, so anything that
        // rereads the cache on that event sees the new value.
        LoginUserInfoHelper.getInstance().updateNickName(nickName);
        LoginUserInfoHelper.getInstance().updateDB();
        EventBus.getDefault().post(new UserInfoChangedEvent());
        // The task-completion call is looked up and invoked by reflection with the user id and the
        // fixed arguments 6 and 0. Any exception from the lookup or the call is printed and
        // swallowed, and finish() still runs afterwards.
        try {
            // completeTasks(long, int, int) is looked up by reflection
            Method method = ReuseCoreApi.class.getDeclaredMethod("completeTasks", new Class[]{long.class, int.class, int.class});
            method.invoke(ReuseCoreApi.class, LoginUserInfoHelper.getInstance().getUserId(), 6, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }

    @Override
    public String getNewNickName() {
        // Trims, then drops every remaining ASCII space. For example, " a b " becomes "ab", and an
        // entry made only of spaces yields an empty string.
        return nickEdit.getText().toString().trim().replaceAll(" ", "");
    }

    /**
     * 监听器
     */
    @Override
    public void initListener() {

    }

    @Override
    public void onClick(View v) {
        // Has no action of its own; only the instrumentation enter and exit pair runs.
        NBSActionInstrumentation.onClickEventEnter(v, this);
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
