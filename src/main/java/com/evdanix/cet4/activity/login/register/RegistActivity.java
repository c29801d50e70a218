/*
 * Runs phone registration in three server steps: send a code for a nickname and an 11-digit
 * number, verify the code, then register with a password. Each step goes through RegistPresenter
 * and reports back through onResultWithMessage or onFailed with busType 1, 2 or 3, while busType 4
 * carries a message for errorText. The handlers move the screen forward by toggling
 * registerLayout, phoneLayout, phoneLayoutRetry and successLayout. registerType selects a normal
 * registration or one tied to third-party credentials from the extras. A Timer-driven countdown
 * gates resending the code, and the back button and back key step back through the layouts.
 */
package com.evdanix.cet4.activity.login.register;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.statistics.user.StatisticsReporter;
import com.evdanix.cet4.R;
import com.evdanix.cet4.activity.BaseActivity;
import com.evdanix.cet4.activity.login.UserRuleActivity_;
import com.evdanix.cet4.activity.login.register.presenter.RegistPresenter;
import com.evdanix.cet4.activity.login.register.view.RegistView;
import com.evdanix.cet4.data.user.UserManager;
import com.evdanix.cet4.utils.DeviceUtils;
import com.evdanix.cet4.utils.NavigationUtils;
import com.evdanix.cet4.utils.NetworkUtils;
import com.evdanix.cet4.utils.StringUtils;

import java.util.Timer;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;

@EActivity(R.layout.activity_register)
public class RegistActivity extends BaseActivity implements RegistView{

	@ViewById
	Button actionButton;
	@ViewById
	Button submitButton;
	@ViewById
	Button checkButton;
	@ViewById
	Button countdownButton;//
	@ViewById
	Button agreeButton;// agreement onClick button
	@ViewById
	ImageView imageView;
	@ViewById
	TextView errorText;// 注册error
	@ViewById
	EditText phoneEdit;// 手机号码
	@ViewById
	EditText nicknameEdit;// nickname
	@ViewById
	EditText codeEdit;//code
	@ViewById
	TextView codeErrorText;// code error
	@ViewById
	EditText passwordEdit;//pass
	@ViewById
	TextView submitText;// title text
	@ViewById
	TextView phoneErrorText;//phone error
	@ViewById
	TextView hintText;// verify phone
	@ViewById
	RelativeLayout phoneLayout,phoneLayoutRetry,successLayout;	//phoneLayoutRetry:重新输入电话
	@ViewById
	LinearLayout codeLayout;//
	@ViewById
	RelativeLayout agreementLayout;// 协议
	@ViewById
	RelativeLayout registerLayout;

	/**
	 * 注册请求：registerType 为 1 时普通注册，为 2 时快捷注册（第三方用户ID、token）
	 */
	Call registerCall,thirdRegisterCall;
	/**
	 * onRegisterClick only handles 1 and 2; any other value sends no registration request.
	 */
	@Extra
	int registerType;// 普通注册、快捷注册
	@Extra
	String thirdUserId;
	@Extra
	String thirdToken;
	@Extra
	boolean fromMain;
	/**
	 * Copied into the nickname field in initData when it is non-empty.
	 */
	@Extra
	String presetNickname;


	RegistPresenter presenter;
	/**
	 * Enabled only by updateCountdown(1) and read by the resend click.
	 */
	boolean canResend = false;
	Timer timer = null;
	int countdownSeconds = 60;


	@Override
	public void initView() {
		submitText.setText(R.string.regist);
		imageView.setImageResource(R.drawable.login_zhucetu);
	}

	@Override
	public void initData() {
		presenter = new RegistPresenter(this);
		if(!StringUtils.isEmpty(presetNickname)){
			nicknameEdit.setText(presetNickname);
		}
	}

	@Override
	public void onCreateView(Bundle savedInstanceState) {

	}

	@Override
	public void initListener() {

	}

	@Override
	public void onViewResume() {

	}



	@Override
	public void onViewDestroy() {
		// Stops the countdown timer so its task does not keep running after teardown; the null
		// check covers screens where no code was ever sent.
		if (timer != null) {
			timer.cancel();
		}
	}


	@Click(R.id.login_register_countdown_Button)
	void onSendCodeClick() {
		// Resend is ignored until the countdown completes. It checks only the trimmed phone
		// length, not the network or an empty nickname.
		if (canResend) {
			if (phoneEdit.getText().toString().toString().trim().length() != 11)
				showToast(R.string.mobile_iftrue);
			else{
				presenter.sendCode(DeviceUtils.getAppType(),phoneEdit.getText().toString(),nicknameEdit.getText().toString());
			}
		}
	}

	@Click(R.id.submitButton)
	void onSubmitPhoneClick() {
		if (!NetworkUtils.isConnected())
			showToast(R.string.no_network);
		else{
			// Validation order: network, empty nickname, empty phone, trimmed nickname length 2 to
			// 6, then trimmed phone length 11. For example a 7-character nickname stops at
			// nickname_iftrue before the phone length is checked.
			if (StringUtils.isEmpty(nicknameEdit.getText().toString()))
				showToast(R.string.isnulluser);// 昵称为空
			else{
				if(StringUtils.isEmpty(phoneEdit.getText().toString())){
					showToast(R.string.profect_hint);// 手机号为空
				}
				else {
					int nicLength= nicknameEdit.getText().toString().trim().length();
					if(nicLength <2 ||nicLength>6){
						// 昵称长度不可用
						showToast(R.string.nickname_iftrue);
					}else{
						// 校验手机号合理性
						if(phoneEdit.getText().toString().trim().length() != 11) {
							showToast(R.string.mobile_iftrue);// 长度不对
							return;
						}
						//校验手机号的唯一性
						showError(null,null);
						// Old phone and code errors are hidden first; the result returns as
						// busType 1.
						presenter.sendCode(DeviceUtils.getAppType(),phoneEdit.getText().toString(),nicknameEdit.getText().toString());
					}
				}
			}
		}
	}


	@Click(R.id.verifyButton)
	void onVerifyClick() {
		if (!NetworkUtils.isConnected())
			showToast(R.string.no_network);
		else {
			if (StringUtils.isEmpty(codeEdit.getText().toString()))
				showToast(R.string.checkCode_hint);
			else {
				showError(null,null);
				// The phone number is read again from phoneEdit and sent with the code; the result
				// comes back as busType 2.
				presenter.verifyCode(DeviceUtils.getAppType(),phoneEdit.getText().toString(),codeEdit.getText().toString());
			}
		}
	}

	@Click(R.id.registerButton)
	void onRegisterClick() {
		//点击多次后会重复注册
		if (!NetworkUtils.isConnected())
			showToast(R.string.no_network);
		else if (StringUtils.isEmpty(passwordEdit.getText().toString()))
			showToast(R.string.isnullpass);
		else if (passwordEdit.getText().toString().trim().length() < 6)
			showToast(R.string.pass_lenght);
		else if (passwordEdit.getText().toString().contains(" "))
			showToast(R.string.nullhas);
		else {
			showError(null,null);
			// A stored Call that has already been executed marks a request in flight or finished,
			// so a second click shows the repeat alert instead of registering again. onFailed for
			// busType 3 clears both calls so the user can retry.
			if(registerType==1){
				if(registerCall !=null && registerCall.isExecuted()){
					showMessage(getString(R.string.cet_repeat_click_alert));
				}else {
					registerCall = presenter.register(null, phoneEdit.getText().toString(), passwordEdit.getText().toString(), nicknameEdit.getText()
							.toString(), DeviceUtils.getChannel(), DeviceUtils.getVersionName());
				}
			}else if(registerType == 2){
				if(thirdRegisterCall !=null && thirdRegisterCall.isExecuted()){
					showMessage(getString(R.string.cet_repeat_click_alert));
				}else {
					// The third-party branch passes the stored id and token, with the password and
					// nickname in different argument positions from the normal branch, and sends
					// no channel or version.
					thirdRegisterCall = presenter.register(thirdUserId, passwordEdit.getText().toString(), nicknameEdit.getText().toString(),
							null, phoneEdit.getText().toString(), thirdToken);
				}
			}
		}
	}

	//协议内容
	@Click(R.id.agreeButton)
	void onAgreementClick() {
		UserRuleActivity_.intent(context).flags(Intent.FLAG_ACTIVITY_NEW_TASK).start();
	}


	@Override
	public void onError(Call call) {
		addCall(call);
	}


	/**
	 * 重新输入手机号 点击
	 */
	@Click(R.id.login_register_phoneYes_Button)
	void showPhoneInput(){
		// Leaves the retry screen and returns to the nickname and phone form, hiding old errors.
		phoneLayoutRetry.setVisibility(View.GONE);
		registerLayout.setVisibility(View.VISIBLE);
		showError(null, null);
		agreementLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * 回调实现
	 * type:1检测手机后的回调
	 * type:2短信验证的回调
	 * type:3注册完成后的回调结果
	 * @param state 约定的返回码
	 * @param busType 方法类型
	 */
	@Override
	public void onResultWithMessage(int state,int busType,String msg) {
		if (busType == 1) {
			// Success moves to code entry: the form hides, phoneLayout shows, the hint is built,
			// the keyboard is hidden and the countdown restarts from 60. The method returns early
			// after dismissing the loading indicator.
			if (state == 0) {/*表示验证码发送成功*/
				registerLayout.setVisibility(View.GONE);
				phoneLayout.setVisibility(View.VISIBLE);
				showError(null, null);
				showMobileHint();
				hideSoftInput(nicknameEdit);
				hideSoftInput(phoneEdit);
				countdownSeconds = 60;
				startCountdown();
				dismissLoading();
				return;
			} else if (state == -1) {/* 服务器异常*/
				showError(phoneErrorText,
						context.getString(R.string.mobile_wrong_server_exception));
			} else if (state == -8) {/* 手机号为空*/
				showError(phoneErrorText, context.getString(R.string.mobile_wrong));
			} else if (state == -2) {/*手机号有误*/
				showError(phoneErrorText, context.getString(R.string.mobile_formatwrong));
			} else if (state == -4) {
				// A server message is shown under the phone field and ends the method early;
				// without one, a fixed failure text is used.
				if(msg !=null){
					if(msg.equals(R.string.chanchu_shangxina)){
						showError(phoneErrorText, context.getString(R.string.chanchu_shangxina_today));
						return;
					}
					dismissLoading();
					showError(phoneErrorText, msg);
					return;
				} else /*防止内容为空*/{
					showError(phoneErrorText, context.getString(R.string.massger_fail));
				}
			} else if (state == -7) {
				showError(phoneErrorText, context.getString(R.string.mobile_no_register));
			} else if (state == -3) {
				// 再次获取验证码
				phoneLayoutRetry.setVisibility(View.VISIBLE);
				// State -3 replaces the form and agreement with the retry layout; while it is
				// visible both back handlers do nothing.
				registerLayout.setVisibility(View.GONE);
				agreementLayout.setVisibility(View.GONE);
				hideSoftInput(nicknameEdit);
				hideSoftInput(phoneEdit);
			}else if (state == -9) {/* 该昵称已经使用过，请重新编写*/
				showError(phoneErrorText, context.getString(R.string.nick_name_exits));
			}else {
				showError(phoneErrorText, context.getString(R.string.state_exception));
			}
		} else if (busType == 2) {
			showError(null, null);
			// On success the phone layout gives way to successLayout; errors are hidden and the
			// method returns after dismissing loading.
			if (state == 0) {
				showError(null, null);
				phoneLayout.setVisibility(View.GONE);
				successLayout.setVisibility(View.VISIBLE);
				showError(null, null);
				hideSoftInput(codeEdit);
				dismissLoading();
				return;
			} else if (state == -1) {/*服务器异常*/
				showError(codeErrorText,
						context.getString(R.string.mobile_wrong_server_exception));
			} else if (state == -8) {/* 手机号为空*/
				showError(codeErrorText, context.getString(R.string.mobile_wrong));
			} else if (state == -2) {/*手机号有误*/
				showError(codeErrorText, context.getString(R.string.mobile_formatwrong));
			} else if (state == -5) {/*验证码不对*/
				showError(codeErrorText, context.getString(R.string.verify_wrong));
			} else if (state == -6) {/*-6验证码过期了*/
				showError(codeErrorText, context.getString(R.string.verify_shixiao));
			} else if (state == -7) {
				showError(codeErrorText, context.getString(R.string.mobile_no_register));
			} else {
				showError(codeErrorText, context.getString(R.string.state_exception));
			}
		} else if (busType == 3) {
			showError(null, null);
			showToast(R.string.register_success);
			// Statistics are reported only when UserManager already holds a user; empty strings
			// fill two of the fields.
			if (UserManager.getInstance().getUser() != null) {
				StatisticsReporter.reportUser(UserManager.getInstance().getUserId(true), UserManager.getInstance().getUser().getMobile(),
						UserManager.getInstance().getUser().getEmail(), UserManager.getInstance().getUser().getUsername(),
						UserManager.getInstance().getUser().getUsername(), UserManager.getInstance().getUser().getUserAddress(),
						UserManager.getInstance().getUser().getSchoolName(), "", UserManager.getInstance().getUser().getQqNum(),
						"");
			}
			// Callers from the main screen navigate with -1, true, false before the activity
			// finishes.
			if (fromMain) {
				NavigationUtils.jump(this, null,
						-1, true, false);
			}
			finish();
		} else if (busType == 4) {
			// busType 4 shows the presenter's message in the general error text.
			showError(errorText, msg);
		}

		// Reached by every path except the early returns above, which dismiss loading themselves
		// or skip it.
		dismissLoading();
	}

	/**
	 * With a view, it shows that view and replaces its text only for a non-empty desc, so an empty
	 * desc reveals whatever text was there before. With null, it hides the phone and code error
	 * texts but leaves errorText as it is.
	 */
	void showError(TextView textView, String desc) {
		if (textView != null) {
			textView.setVisibility(View.VISIBLE);
			if (!StringUtils.isEmpty(desc)) {
				textView.setText(desc);
			}
		} else {
			phoneErrorText.setVisibility(View.GONE);
			codeErrorText.setVisibility(View.GONE);
		}
	}

	@Override
	public void onFailed(int busType) {
		if(busType ==1){
			// A send failure returns to the form and shows a fixed retry message under the phone
			// field.
			registerLayout.setVisibility(View.VISIBLE);
			showError(null, null);
			phoneLayout.setVisibility(View.GONE);
			showError(phoneErrorText, "获取码验证失败，请重试");
			hideSoftInput(codeEdit);
		}else if(busType ==2){
			showError(codeErrorText, "验证码验证失败，请重试");
			hideSoftInput(codeEdit);
		}else if(busType ==3){
			showError(errorText, "注册失败，请重试");
			// Clearing both calls lets the next register click send a new request past the repeat
			// guard.
			registerCall = null;
			thirdRegisterCall = null;
			hideSoftInput(codeEdit);
		}else {
			showError(errorText, getString(R.string.state_exception));
		}
		dismissLoading();
	}

	void startCountdown() {
		// The timer is only scheduled once the counter has been reset to 60; it fires immediately
		// and then every 1000 ms.
		if (countdownSeconds >= 60) {
			timer = new Timer();
			timer.schedule(new RegistCountdownTask(this), 0, 1000);
		}
	}

	/**
	 * Runs on the UI thread so the timer task can update the button. msg 1 ends the countdown and
	 * re-enables resend; other values show the current counter.
	 */
	@UiThread
	void updateCountdown(int msg) {
		if (msg == 1) {
			countdownButton.setText(R.string.checkcode_nomal);
			canResend = true;
			countdownSeconds = 60;
		} else {
			countdownButton.setText(""+countdownSeconds);
			canResend = false;
		}
	}

	@Override
	public void onBackPressed() {
		// While the retry layout is visible the back key does nothing. From code entry it returns
		// to the form and clears the code; from success or the form it goes back through
		// NavigationUtils and finishes.
		if(phoneLayoutRetry.getVisibility()!=View.VISIBLE){
			if (phoneLayout.getVisibility() == View.VISIBLE) {
				phoneLayout.setVisibility(View.GONE);
				codeEdit.setText("");
				registerLayout.setVisibility(View.VISIBLE);
				showError(null, null);
				hideSoftInput(codeEdit);
			} else if (successLayout.getVisibility() == View.VISIBLE) {
				NavigationUtils.back(context);
				finish();
			} else {
				NavigationUtils.back(context);
				super.onBackPressed();
			}
		}
	}

	@Click(R.id.backButton)
	void onBackClick() {
		// Matches onBackPressed, except that when none of the phone, register or success layouts
		// is visible the button does nothing instead of calling super.
		if(phoneLayoutRetry.getVisibility()!=View.VISIBLE){
			if (phoneLayout.getVisibility() == View.VISIBLE) {
				phoneLayout.setVisibility(View.GONE);
				codeEdit.setText("");
				registerLayout.setVisibility(View.VISIBLE);
				showError(null, null);
				hideSoftInput(codeEdit);
			} else if (registerLayout.getVisibility() == View.VISIBLE) {
				NavigationUtils.back(context);
				finish();
			} else if (successLayout.getVisibility() == View.VISIBLE) {
				NavigationUtils.back(context);
				finish();
			}
		}
	}

	public void showMobileHint() {
		String hintShow = context.getString(R.string.rigester_mobilefasong)
				+ phoneEdit.getText().toString() + context
				.getString(R.string.rigester_mobilefasong1);
		SpannableString ss = new SpannableString(hintShow);
		try {

			// Styles characters 4 through 14. If the combined text is shorter than 15 characters,
			// setSpan throws and hintText keeps its old text.
			ss.setSpan(new TextAppearanceSpan(context, R.style.textstyle), 4, 15, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);//这里改变单独改变某一部分字体样式
			hintText.setText(ss);
		} catch (IndexOutOfBoundsException e) {

		}
	}
}
