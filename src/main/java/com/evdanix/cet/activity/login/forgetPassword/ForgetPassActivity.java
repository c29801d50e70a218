/*
 * Runs a two-step password reset for a phone number or an email address. Step one checks the
 * account input and asks ForgetPassPresenter to send a code. The presenter reports back through
 * the View2 callbacks, and a successful send switches to the reset layout and starts a 60-second
 * countdown that controls resending. Step two checks the new password and code and asks the
 * presenter to reset. Back moves from step two to step one before it leaves. Calls the presenter
 * creates are handed to addCall.
 */
package com.evdanix.cet.activity.login.forgetPassword;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet.activity.BaseActivity;
import com.evdanix.cet.activity.login.forgetPassword.presenter.ForgetPassPresenter;
import com.evdanix.cet.activity.login.loginUser.LoginActivity_;
import com.evdanix.cet.utils.ActivityHelper;
import com.evdanix.cet.utils.AppTypeUtils;
import app.util2.NetworkUtils2;
import app.helper.StringUtils2;
import com.evdanix.cet4.R;
import com.blankj.utilcode.util.KeyboardUtils;

import java.util.Timer;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;

//忘记密码
@EActivity(R.layout.activity_forgetpassword)
public class ForgetPassActivity extends BaseActivity implements
		ForgetPassContract.View2 {
	@ViewById(R.id.textview_action_title)
	TextView titleText;
	@ViewById(R.id.img_action_back)
	RelativeLayout backLayout;
	@ViewById(R.id.relative_forget_first)
	RelativeLayout firstStepLayout;
	@ViewById(R.id.edit_login_findpass)
	EditText phoneInput;
	@ViewById(R.id.btn_login_nextstep)
	Button nextButton;
	@ViewById(R.id.relative_rigister_reset_include)
	RelativeLayout resetLayout;
	@ViewById(R.id.edit_login_newpass)
	EditText passwordInput;
	@ViewById(R.id.btn_login_again_send)
	Button sendCodeButton;
	@ViewById(R.id.edit_login_verifyCode)
	EditText codeInput;
	@ViewById(R.id.btn_login_updatepass)
	Button updateButton;

	ForgetPassPresenter presenter;
	/**
	 * Alias for this activity, used for back navigation and for starting the login screen.
	 */
	final Context context = this;

	@Extra
	boolean extraFlag;

	@Override
	public void initContent() {
		// The presenter gets this view and answers through onResultCode, onPasswordResult,
		// onUpdateResult, onErrorResult and onCallCreated.
		presenter = new ForgetPassPresenter(this);
	}

	/**
	 * Countdown state: startCountdown creates the timer, countdownSeconds must be 60 for a timer
	 * to be created, and canResend becomes true only when updateCountdown sees 1.
	 */
	Timer countdownTimer = null;
	int countdownSeconds = 60;
	boolean canResend = false;

	@Override
	public void releaseResources() {
		if (countdownTimer != null) {
			// Cancels the timer so no countdown ticks keep running after the activity releases its
			// resources.
			countdownTimer.cancel();
		}
	}

	@Override
	public void initData2(Bundle savedInstanceState) {

	}

	@Override
	public void configImmersionBar() {
		titleText.setText(R.string.forget_password);
	}

	@Override
	public void onResumeExtra() {
	}

	@Override
	public void onPauseExtra() {
	}

	@Click(R.id.img_action_back)
	void onBackClick() {
		//如果用户点击返回按钮
		if (resetLayout.getVisibility() == View.VISIBLE) {

			// In the reset step, back returns to step one instead of leaving and keeps the typed
			// account. Both reset inputs lose the keyboard.
			resetLayout.setVisibility(View.GONE);
			firstStepLayout.setVisibility(View.VISIBLE);
			titleText.setText(R.string.forget_password);
			KeyboardUtils.hideSoftInput(passwordInput);
			KeyboardUtils.hideSoftInput(codeInput);

		} else {
			ActivityHelper.navigateBack(context);
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		// Same steps as onBackClick, except that leaving goes through super.onBackPressed instead
		// of finish.
		if (resetLayout.getVisibility() == View.VISIBLE) {

			resetLayout.setVisibility(View.GONE);
			firstStepLayout.setVisibility(View.VISIBLE);
			titleText.setText(R.string.forget_password);
			KeyboardUtils.hideSoftInput(passwordInput);
			KeyboardUtils.hideSoftInput(codeInput);

		} else {
			ActivityHelper.navigateBack(context);
			super.onBackPressed();
		}
	}

	@Click(R.id.btn_login_nextstep)
	void onSendCodeClick() {
		if (!NetworkUtils2.isNetworkAvailable()) {
			showToast(R.string.no_network);
		} else {
				if (StringUtils2
						.isEmpty(phoneInput.getText().toString())) {
					showToast(R.string.isnullmobilepremil);
				} else {
					if (phoneInput.getText().toString().contains(".com")) {
						if (!StringUtils2
								.isEmail(phoneInput.getText().toString())) {
							showToast(R.string.mobile_iftruemobile);
						} else {
							presenter
									.sendEmailCode(phoneInput.getText().toString());
						}
					} else {
						// Only the length is checked: the trimmed text must be exactly 11
						// characters, but the untrimmed text is what gets sent.
						if (phoneInput.getText().toString().trim()
								.length() != 11) {
							showToast(R.string.mobile_iftruemobile);
						} else {
							presenter.sendSmsCode(
									AppTypeUtils.getSkuCode(true),
									phoneInput.getText().toString());
						}
					}
				}
		}
	}

	@Click(R.id.btn_login_again_send)
	void onResendClick() {
		// Does nothing until the countdown has ended; unlike onSendCodeClick it does not check the
		// network.
		if (canResend) {
				if (phoneInput.getText().toString().contains(".com")) {
					if (!StringUtils2.isEmail(phoneInput.getText()
							.toString())) {
						showToast(R.string.mobile_iftruemobile);
					} else {
						presenter
								.sendEmailCode(phoneInput.getText().toString());
					}
				} else {
					if (phoneInput.getText().toString().trim()
							.length() != 11) {
						showToast(R.string.mobile_iftruemobile);
					} else {
						presenter.sendSmsCode(
								AppTypeUtils.getSkuCode(true),
								phoneInput.getText().toString());
					}
				}
		}
	}

	@Click(R.id.btn_login_updatepass)
	void onSubmitClick() {
		if (!NetworkUtils2.isNetworkAvailable()) {
			showToast(R.string.no_network);
		} else {
			if (StringUtils2.isEmpty(
					passwordInput.getText().toString())) {
				showToast(R.string.password_hint);
			} else if (StringUtils2.isEmpty(
					codeInput.getText().toString())) {
				showToast(R.string.checkCode_hint);
			} else if (passwordInput.getText().toString().trim()
					.length() < 6) {
				showToast(R.string.pass_lenght);
			} else if (passwordInput.getText().toString()
					.contains(" ")) {
				showToast(R.string.nullhas);
			} else {
					if (phoneInput.getText().toString()
							.contains(".com")) {
						// The email reset sends a null password with "1"; the mode 7 branch of
						// onResultCode makes the follow-up call with the new password and "2".
						presenter.resetByEmail(
								codeInput.getText().toString(),
								phoneInput.getText().toString(),
								null, "1");
						// The callbacks dismiss this dialog, whether the request succeeds or
						// fails.
						showProgressDialog();
					} else {
						presenter.resetByMobile(AppTypeUtils.getSkuCode(true),
								phoneInput.getText().toString(),
								codeInput.getText().toString());
						showProgressDialog();
					}
			}
		}
	}

	@Override
	public void onResultCode(int result, int mode) {
		// Modes 1 and 6 share these result codes; -1 only shows a message in mode 6, so mode 1
		// with -1 just dismisses the dialog.
		if (mode == 1 || mode == 6) {
			if (result == 0) {
				showToast(R.string.checkCode_youxiang);
				firstStepLayout.setVisibility(View.GONE);
				resetLayout.setVisibility(View.VISIBLE);
				titleText.setText(R.string.pass_reset);
				KeyboardUtils.hideSoftInput(phoneInput);
				// Set back to 60 because startCountdown only creates a timer when countdownSeconds
				// is at least 60.
				countdownSeconds = 60;
				startCountdown();
				dismissProgressDialog();
				// Returns early because the dialog was already dismissed above.
				return;
			} else if (result == -1) {
				if (mode == 6) {
					showToast(R.string.email_no_register);
				}
			} else if (result == -8) {
				showToast(R.string.mobile_wrong);
			} else if (result == -2) {
				showToast(R.string.mobile_formatwrong);
			} else if (result == -4) {
				showToast(R.string.massger_fail);
			} else if (result == -7) {
				showToast(R.string.mobile_no_register);
			} else {
				showToast(R.string.mobile_wrong_server_exception);
			}
		} else if (mode == 3) {
			if (result == 0) {
				// On mode 3 success, resetByMobile gets the phone, null and the new password,
				// which is a different argument set from the one onSubmitClick uses.
				presenter.resetByMobile(phoneInput.getText().toString(), null,
						passwordInput.getText().toString());
				dismissProgressDialog();
				return;
			} else if (result == -1) {
				showToast(R.string.state_exception);
			} else if (result == -8) {
				showToast(R.string.mobile_wrong);
			} else if (result == -2) {
				showToast(R.string.mobile_formatwrong);
			} else if (result == -5) {
				showToast(R.string.verify_wrong);
			} else if (result == -6) {
				showToast(R.string.verify_shixiao);
			} else if (result == -7) {
				showToast(R.string.mobile_no_register);
			} else {
				showToast(R.string.mobile_wrong_server_exception);
			}
		} else if (mode == 4 || mode == 8) {
			// Modes 4 and 8 open login in a new task and close this screen, whatever the result.
			LoginActivity_.intent(context).flags(Intent.FLAG_ACTIVITY_NEW_TASK).start();
			finish();
		} else if (mode == 7) {
			// Mode 7 success sends the second email reset call with the new password.
			if (result == 0) {
				presenter
						.resetByEmail(codeInput.getText().toString(), phoneInput.getText()
								.toString(), passwordInput.getText().toString(), "2");
			} else {
				showToast(R.string.verify_wrong);
			}
		} else if (mode == -1) {
			showToast(R.string.state_exception);
		}
		// Every branch that does not return ends here, so the dialog closes after any reported
		// result.
		dismissProgressDialog();
	}

	@Override
	public void onPasswordResult(int result, int mode, String msg) {
		// Only mode 1 is handled; any other mode just dismisses the dialog.
		if (mode == 1) {
			if (result == 0) {
				showToast(R.string.checkCode_youxiang);
				firstStepLayout.setVisibility(View.GONE);
				resetLayout.setVisibility(View.VISIBLE);
				titleText.setText(R.string.pass_reset);
				countdownSeconds = 60;
				KeyboardUtils.hideSoftInput(phoneInput);
				startCountdown();
				dismissProgressDialog();
				return;
			} else if (result == -1) {
				if (mode == 6) {
					showToast(R.string.email_no_register);
				}
			} else if (result == -8) {
				showToast(R.string.mobile_wrong);
			} else if (result == -2) {
				showToast(R.string.mobile_formatwrong);
			} else if (result == -4) {
				// A -4 result with a server message shows that message, and a null message falls
				// back to the generic failure text.
				if (msg != null) {
					// The daily-limit message gets the longer "today" text; any other message is
					// shown as is.
					if(msg.equals(getString(R.string.chanchu_shangxina))){
						dismissProgressDialog();
						showToast(R.string.chanchu_shangxina_today);
						return;
					}else{
						dismissProgressDialog();
						showToast(msg);
						return;
					}
				} else {
					showToast(R.string.massger_fail);
				}
			} else if (result == -7) {
				showToast(R.string.mobile_no_register);
			} else {
				showToast(R.string.mobile_wrong_server_exception);
			}
		}
		dismissProgressDialog();
	}

	@Override
	public void onUpdateResult(int result, int mode, String msg) {
		// Modes 4 and 8 act the same way: success opens login and finishes, and a non-empty msg is
		// shown, with "success" replaced by the update_success text.
		if (mode == 4) {
			if (result == 0) {
				LoginActivity_.intent(context).flags(Intent.FLAG_ACTIVITY_NEW_TASK)
						.start();
				finish();
			}
			if (!StringUtils2.isEmpty(msg)) {
				if (msg.equals("success")) {
					showToast(R.string.update_success);
				} else {
					showToast(msg);
				}
			}
		} else if (mode == 8) {
			if (result == 0) {
				LoginActivity_.intent(context).flags(Intent.FLAG_ACTIVITY_NEW_TASK)
						.start();
				finish();
			}
			if (!StringUtils2.isEmpty(msg)) {
				if (msg.equals("success")) {
					showToast(R.string.update_success);
				} else {
					showToast(msg);
				}
			}
		} else {
			showToast(R.string.mobile_wrong_server_exception);
		}
		dismissProgressDialog();
	}

	@Override
	public void onErrorResult(int result) {
		// Maps request failures to messages: 1 for sending a code, 3 for verifying it, 4 for
		// resetting, and anything else to a general error.
		if (result == 1) {
			showToast(R.string.get_yanzhengma_fail);
		} else if (result == 3) {
			showToast(R.string.verify_wrong);
		} else if (result == 4) {
			showToast(R.string.resetpass_exception);
		} else {
			showToast(R.string.state_exception);
		}
		dismissProgressDialog();
	}

	void startCountdown() {
		// Schedules CountdownTask at once and then every 1000 ms, but only when countdownSeconds
		// is at least 60.
		if (countdownSeconds >= 60) {
			countdownTimer = new Timer();
			countdownTimer.schedule(new CountdownTask(this), 0, 1000);
		}
	}

	@UiThread
	void updateCountdown(int countdown) {
		// A value of 1 restores the button text, allows resending and sets countdownSeconds back
		// to 60 for the next start. Any other value shows countdownSeconds on the button and
		// blocks resending.
		if (countdown == 1) {
			sendCodeButton.setText(R.string.checkcode_nomal);
			canResend = true;
			countdownSeconds = 60;
		} else {
			sendCodeButton.setText(countdownSeconds + "");
			canResend = false;
		}
	}

	@Override
	public void onCallCreated(Call call) {
		addCall(call);
	}

}
