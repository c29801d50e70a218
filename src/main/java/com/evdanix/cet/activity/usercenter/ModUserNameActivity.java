/*
 * Lets the signed-in user change their nickname. The edit field is prefilled from
 * LoginUserInfoHelper's username, and a TextWatcher caps input at 10 characters. Save trims the
 * text, rejects it if empty, checks the network, then sends updateUserName through Retrofit. A
 * state-0 reply writes the new nickname into LoginUserInfoHelper and its database, posts
 * UserInfoChangedEvent on EventBus, returns the name as the "username" extra and closes the
 * screen. Several lifecycle and key callbacks call NBS instrumentation before or after their super
 * calls.
 */
package com.evdanix.cet.activity.usercenter;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evdanix.cet.R;
import com.evdanix.cet.activity.BaseActivity;
import com.evdanix.cet.entity.BaseModleNoinfo;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

import event.UserInfoChangedEvent;

import app.helper.NetworkUtil;
import app.helper.StringUtils2;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.http.RetrofitClients;

/**
 * desc:修改用户名
 *
 */
@NBSInstrumented
public class ModUserNameActivity extends BaseActivity {
  private View backView;
  private TextView titleView;
  private TextView rightTextView;
  private EditText nameEdit;
  private SimpleDraweeView clearView;
  //用户昵称
  private String nickname;

  /**
   * One listener serves the back view, the save text and the clear icon and dispatches on view id,
   * so setupViews must attach it to each of them. The click is bracketed by NBS enter and exit
   * calls, and every branch falls through to the exit call.
   */
  View.OnClickListener clickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      NBSActionInstrumentation.onClickEventEnter(v, this);
      int i = v.getId();
      if (i == R.id.img_action_back) {
        finish();
      } else if (i == R.id.cet_action_bar_right_tv) {
        // Trimming comes before the empty check, so input of only spaces counts as empty and is
        // never sent. The trimmed value is stored in the field because the asynchronous callback
        // reads it later.
        nickname = nameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(nickname)) {
          showToast("请填写昵称");
        } else {
          if (NetworkUtil.isNetworkAvailable()) {
            submitNickname();
          } else {
            showToast("当前网络不可用");
          }
        }
      } else if (i == R.id.mod_person_data_clear_itv) {
        // Clearing an already empty field does nothing, so the hint is reset only when there was
        // text to remove.
        if (!TextUtils.isEmpty(nameEdit.getText().toString())) {
          nameEdit.setText("");
          nameEdit.setHint("请输入昵称");
        }
      }
      NBSActionInstrumentation.onClickEventExit();
    }
  };

  /**
   * Sends the user id, the current username and the new nickname asynchronously; both callbacks
   * call dismissCommonDialog first. A body with state 0 counts as success. Any other state shows
   * the server's stateInfo when present, and a null body or a transport failure shows the generic
   * failure toast.
   */
  private void submitNickname() {

    RetrofitClients.ketangService().updateUserName(LoginUserInfoHelper.getInstance().getUserId(),
        LoginUserInfoHelper.getInstance().getUserInfo().getUsername(), nickname)
            .enqueue(new Callback<BaseModleNoinfo>() {
              @Override
              public void onFailure(Call<BaseModleNoinfo> call, Throwable throwable) {
                dismissCommonDialog();
                showToast("修改用户名失败");
              }

              @Override
              public void onResponse(final Call<BaseModleNoinfo> call,
                  Response<BaseModleNoinfo> response) {
                dismissCommonDialog();
                if (response.body() != null) {
                  if (response.body().getState() == 0) {
                    Intent intent = new Intent();
                    intent.putExtra("username", nickname);
                    // Result code 0 carries the new name as the "username" extra; it is set before
                    // finish() so the calling screen receives it.
                    setResult(0, intent);
                    LoginUserInfoHelper.getInstance().updateNickName(nickname);
                    //更新数据库
                    LoginUserInfoHelper.getInstance().updateDB();
                    // Posted only after the helper and the database have been given the new
                    // nickname.
                    EventBus.getDefault().post(new UserInfoChangedEvent());
                    showToast("修改用户名成功");
                    finish();
                  } else {
                    if (response.body().getStateInfo() != null) {
                      showToast(response.body().getStateInfo());
                    } else {
                      showToast("修改用户名失败");
                    }
                  }
                } else {
                  showToast("修改用户名失败");
                }
              }
            });
  }

  /**
   * Attaches the shared click listener to the back, save and clear views, labels the right action
   * text as save and colours it cet_color2. It must run after onCreate has looked up these views,
   * or they are null.
   */
  @TargetApi(Build.VERSION_CODES.GINGERBREAD)
  private void setupViews() {
    if (LoginUserInfoHelper.getInstance().getUserInfo() != null) {
      LoginUserInfoHelper.getInstance().getUserInfo().getUsername();
    }
    backView.setOnClickListener(clickListener);
    rightTextView.setOnClickListener(clickListener);
    rightTextView.setText("保存");
    rightTextView.setTextColor(getResources().getColor(R.color.cet_color2));
    clearView.setOnClickListener(clickListener);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    NBSTraceEngine.startTracing(this.getClass().getName());

    super.onCreate(savedInstanceState);
    setContentView(R.layout.cet4_person_data);

    backView = findViewById(R.id.img_action_back);
    titleView = (TextView) findViewById(R.id.textview_action_title);
    rightTextView = (TextView) findViewById(R.id.cet_action_bar_right_tv);
    nameEdit = (EditText) findViewById(R.id.mod_person_data_ed);
    clearView = (SimpleDraweeView) findViewById(R.id.mod_person_data_clear_itv);
    // Prefills only when a user is loaded and the username is non-empty, and places the cursor at
    // the end; otherwise the field starts empty.
    if (LoginUserInfoHelper.getInstance().getUserInfo() != null) {
      if (!StringUtils2.isEmptyString(LoginUserInfoHelper.getInstance().getUserInfo().getUsername())) {
        nameEdit.setText(LoginUserInfoHelper.getInstance().getUserInfo().getUsername());
        nameEdit.setSelection(
            LoginUserInfoHelper.getInstance().getUserInfo().getUsername().length());
      }
    }

    nameEdit.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }
      // Enforces the 10-character cap. Example: with 10 characters and the cursor at 10, typing an
      // eleventh makes len 11. The text is cut to its first 10, and the old cursor position 11 is
      // clamped to 10. The setText call fires this callback again, but len is then 10, so the
      // branch does not repeat.
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        Editable editable = nameEdit.getText();
        int len = editable.length();

        if (len > 10) {
          int selEndIndex = Selection.getSelectionEnd(editable);
          String text = editable.toString();
          //截取新字符串
          String newStr = text.substring(0, 10);
          nameEdit.setText(newStr);
          editable = nameEdit.getText();

          //新字符串的长度
          int newLen = editable.length();
          //旧光标位置超过字符串长度
          if (selEndIndex > newLen) {
            selEndIndex = editable.length();
          }
          //设置新光标所在的位置
          Selection.setSelection(editable, selEndIndex);
          showToast("最大字符长度为10");
        }
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });

    titleView.setText("修改昵称");
    setupViews();
    NBSAppInstrumentation.activityCreateEndIns();
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  @Override
  protected void onResume() {
    NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
    super.onResume();

    NBSAppInstrumentation.activityResumeEndIns();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
    return super.onKeyDown(keyCode, event);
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

  /**
   * These BaseActivity hooks are left empty because this screen does its setup in onCreate and
   * setupViews.
   */
  @Override
  public void onPauseExtra() {

  }

  @Override
  public void onResumeExtra() {

  }

  @Override
  public void configImmersionBar() {
  }

  @Override
  public void initData2(Bundle savedInstanceState) {

  }

  @Override
  public void releaseResources() {
  }

  @Override
  public void initContent() {
  }
}
