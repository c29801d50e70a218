/*
 * Walks the user through binding a mobile number in two steps: an 11-character number goes to the
 * presenter for a code, and once handleBindResult reports code 1 with result 0 the code step
 * appears with a 60-second resend countdown; submitting the code asks the presenter to bind, and
 * handleMobileResult with code 2 and result 0 closes the screen. Each presenter reply closes the
 * progress dialog its request opened. The visibility of the step, input and verify layouts is the
 * screen's state, read by the back icon and back key, while canResend and countdown are shared by
 * the timer path and the resend button.
 */
package com.evdanix.cet.activity.login.prefectMobile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet.activity.BaseActivity;
import com.evdanix.cet.activity.login.prefectMobile.view.PrefectMobileView;
import com.evdanix.cet.activity.main.MainActivity_;
import app.helper.StringUtils2;
import app.util2.NetworkUtils2;
import com.evdanix.cet4.R;
import com.blankj.utilcode.util.KeyboardUtils;

import java.util.Timer;

import org.androidannotations.annotations.AfterExtras;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;

/**
 * 手机绑定的界面
 */
@EActivity(R.layout.activity_perfect_mobile)
public class PrefectMobileActivity extends BaseActivity implements PrefectMobileView
{
    @ViewById
    TextView titleText;
    @ViewById
    ImageView iconImage;
    @ViewById
    Button bindButton;
    @ViewById
    TextView hintText;
    @ViewById
    TextView alreadyText;

    @ViewById
    RelativeLayout step1Layout;
    @ViewById
    EditText mobileEdit;
    @ViewById
    Button getCodeButton;
    @ViewById
    RelativeLayout step2Layout;
    @ViewById
    EditText codeEdit;
    @ViewById
    Button countdownButton;
    @ViewById
    Button submitButton;

    @ViewById
    RelativeLayout verifyLayout;
    @ViewById
    RelativeLayout inputLayout;

    @Extra
    int mobileType;
    @Extra
    boolean fromLogin;
    @Extra
    int finishType;
    @Extra
    boolean fromMain;

    /**
     * Stays false until the countdown's final tick, so the resend button does nothing before the
     * first countdown ends.
     */
    boolean canResend = false;
    final Context context = this;

    com.evdanix.cet.activity.login.prefectMobile.presenter.PrefectMobilePresenter presenter;

    /**************************
     * 倒计时
     *******************************/
    Timer timer = null;
    /**
     * Seconds left; startCountdown schedules a timer only when this is at least 60, and
     * handleBindResult resets it to 60 first.
     */
    int countdown = 60;

    @Override
    public void initData2(Bundle savedInstanceState)
    {

    }

    @Override
    public void onResumeExtra()
    {

    }

    @Override
    public void onPauseExtra()
    {

    }

    @Override
    public void releaseResources()
    {

    }

    @Override
    public void configImmersionBar()
    {
        // The code-entry step starts hidden until a send succeeds.
        step2Layout.setVisibility(View.GONE);

        alreadyText.setText(R.string.mobile_already_complete);
        bindButton.setText(R.string.again_bangding);
        iconImage.setImageResource(R.drawable.login_yanzheng);
    }

    @Override
    public void initContent()
    {
        titleText.setText(R.string.prefect_mobile);

        submitButton.setText(R.string.prefect);
        presenter = new com.evdanix.cet.activity.login.prefectMobile.presenter.PrefectMobilePresenter(this);

    }

    @AfterExtras
    void afterExtras()
    {

    }

    /**
     * 第一步操作
     */
    @Click(R.id.btn_prafect_next)
    void onNextClick()
    {
        if (!NetworkUtils2.isConnected())
        {
            showToast(R.string.no_network);
        } else if (StringUtils2.isEmpty(mobileEdit.getText().toString()))
        {
            showToast(R.string.profect_hint);
        } else if (mobileEdit.getText().toString().trim().length() != 11)
        {
            showToast(R.string.mobile_iftrue);
        } else
        {
            presenter.sendCode(mobileEdit.getText().toString());
            showProgressDialog();
        }

    }

    /**
     * 重新发送
     */
    @Click(R.id.btn_prafect_re)
    void onResendClick()
    {
        // No network check is made here, unlike onNextClick; the same emptiness and 11-character
        // checks gate the request.
        if (canResend)
        {
            if (StringUtils2.isEmpty(mobileEdit.getText().toString()))
            {
                showToast(R.string.profect_hint);
            } else if (mobileEdit.getText().toString().trim().length() != 11)
            {
                showToast(R.string.mobile_iftrue);
            } else
            {
                presenter.sendCode(mobileEdit.getText().toString());
                showProgressDialog();
            }
        }
    }

    /**
     * 切换到输入界面
     */
    @Click(R.id.btn_mobilecanot_getcheckcode)
    void showCodeStep()
    {
        // Hides both step layouts and shows inputLayout; verifyLayout keeps whatever visibility it
        // had.
        step1Layout.setVisibility(View.GONE);
        step2Layout.setVisibility(View.GONE);
        inputLayout.setVisibility(View.VISIBLE);

    }

    /**
     * 完成操作
     */
    @Click(R.id.btn_prafect_submit)
    void onSubmitClick()
    {
        if (!NetworkUtils2.isConnected())
            showToast(R.string.no_network);
        else if (StringUtils2.isEmpty(codeEdit.getText().toString()))
            showToast(R.string.checkCode_hint);
        else
        {
            // The number is read from mobileEdit at submit time, so editing it after the code was
            // sent changes which number is bound.
            presenter.bindMobile(mobileType, mobileEdit.getText().toString(), codeEdit.getText().toString());
            showProgressDialog();
        }
    }

    @Override
    public void handleMobileResult(int result, int code)
    {
        // Only code 2 is handled: 0 finishes through finishAfterBind, known negative codes map to
        // their own messages and anything else counts as a server error; other codes only dismiss
        // the dialog.
        if (code == 2)
        {
            if (result == 0)
            {
                finishAfterBind();
            } else if (result == -1)
            {
                showToast(R.string.state_exception);
            } else if (result == -8)
            {
                showToast(R.string.mobile_wrong);
            } else if (result == -2)
            {
                showToast(R.string.mobile_formatwrong);
            } else if (result == -5)
            {
                showToast(R.string.verify_wrong);
            } else if (result == -6)
            {
                showToast(R.string.verify_shixiao);
            } else if (result == -7)
            {
                showToast(R.string.mobile_no_register);
            } else
            {
                showToast(R.string.mobile_wrong_server_exception);
            }
        }
        dismissProgressDialog();
    }

    @Override
    public void handleCodeResult(int result)
    {
        // Only result 1 produces a message; every result closes the dialog.
        if (result == 1)
        {
            showToast(R.string.get_yanzhengma_fail);
        }
        dismissProgressDialog();
    }

    @Override
    public void handleBindResult(int result, int code, String string)
    {
        // Only code 1 is handled; result 0 shows the sent hint, reveals the code step in place of
        // number entry and starts a fresh 60-second countdown.
        if (code == 1)
        {
            if (result == 0)
            {
                showSentHint();
                verifyLayout.setVisibility(View.VISIBLE);
                step2Layout.setVisibility(View.VISIBLE);
                inputLayout.setVisibility(View.GONE);
                titleText.setText(R.string.prefect_mobile);
                KeyboardUtils.hideSoftInput(mobileEdit);
                countdown = 60;
                startCountdown();
            } else if (result == -1)
            {
                showToast(R.string.state_exception);
            } else if (result == -8)
            {
                showToast(R.string.mobile_wrong);
            } else if (result == -2)
            {
                showToast(R.string.mobile_formatwrong);
            } else if (result == -4)
            {
                // A non-null server text is shown, except that text equal to the chanchu_shangxina
                // string is replaced by its _today variant; both branches close the dialog
                // themselves because they return before the final dismiss, and a null text falls
                // back to massger_fail.
                if (string != null)
                {
                    if (string.equals(getString(R.string.chanchu_shangxina)))
                    {
                        dismissProgressDialog();
                        showToast(R.string.chanchu_shangxina_today);
                        return;
                    }
                    dismissProgressDialog();
                    showToast(string);
                    return;
                }
                showToast(R.string.massger_fail);
            } else if (result == -7)
            {
                showToast(R.string.mobile_no_register);
            } else if (result == -3)
            {
                // -3 brings back the number-entry step with no message.
                step1Layout.setVisibility(View.VISIBLE);
                step2Layout.setVisibility(View.GONE);
                inputLayout.setVisibility(View.GONE);
                KeyboardUtils.hideSoftInput(mobileEdit);
            } else
            {
                showToast(R.string.mobile_wrong_server_exception);
            }
        }
        dismissProgressDialog();

    }

    /**
     * 开启计时器
     */
    void startCountdown()
    {
        // The gate passes only when countdown is 60 or more, as it is right after handleBindResult
        // resets it; the task then runs at once and every 1000 ms.
        if (countdown >= 60)
        {
            timer = new Timer();
            timer.schedule(new CountdownTask(this), 0, 1000);
        }
    }

    /**
     * The generated subclass runs this on the UI thread, so it can be called from the timer's
     * thread.
     */
    @UiThread
    void updateCountdown(int seconds)
    {
        // The tick with one second left restores the normal label, enables resend and resets
        // countdown to 60; any other tick shows the countdown field, not the seconds argument, and
        // keeps resend disabled.
        if (seconds == 1)
        {
            countdownButton.setText(R.string.checkcode_nomal);
            canResend = true;
            countdown = 60;
        } else
        {
            countdownButton.setText("" + countdown);
            canResend = false;
        }
    }

    /**
     * 返回到输入界面
     */
    @Click(R.id.img_action_back)
    void onBackToMobile()
    {
        // Goes back only when number entry is hidden and either the verify layout is shown or the
        // countdown button shows its normal label; otherwise the back icon does nothing and never
        // closes the screen.
        if (step1Layout.getVisibility() != View.VISIBLE && (verifyLayout.getVisibility() == View.VISIBLE || countdownButton
                .getText().toString().equals(getString(R.string.checkcode_nomal))))
        {
            verifyLayout.setVisibility(View.GONE);
            step2Layout.setVisibility(View.GONE);
            inputLayout.setVisibility(View.VISIBLE);
            titleText.setText(R.string.prefect_mobile);
            KeyboardUtils.hideSoftInput(codeEdit);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // The back key is always consumed by returning true, so it never reaches the default
        // handling that would close the screen; it only applies the same return-to-input step as
        // onBackToMobile.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            if (step1Layout.getVisibility() != View.VISIBLE && (verifyLayout.getVisibility() == View.VISIBLE || countdownButton
                    .getText().toString().equals(getString(R.string.checkcode_nomal))))
            {
                verifyLayout.setVisibility(View.GONE);
                step2Layout.setVisibility(View.GONE);
                inputLayout.setVisibility(View.VISIBLE);
                titleText.setText(R.string.prefect_mobile);
                KeyboardUtils.hideSoftInput(codeEdit);
            }
        } else
        {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    public void showSentHint()
    {

        // The typed number is placed between two resource strings to form the hint.
        String hintString = context.getString(R.string.rigester_mobilefasong) + mobileEdit.getText().toString() + context
                .getString
                        (R.string.rigester_mobilefasong1);

        SpannableString hintSpan = new SpannableString(hintString);
        try
        {
            // Styles characters 4 to 14 (end 15 is exclusive), 11 characters in all; if the full
            // text is shorter than 15, setSpan throws, the catch swallows it and hintText keeps
            // its previous text.
            hintSpan.setSpan(new TextAppearanceSpan(context, R.style.textstyle), 4, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            hintText.setText(hintSpan);
        } catch (IndexOutOfBoundsException e)
        {

        }
    }


    public void finishAfterBind()
    {
        if (fromMain && fromLogin)
        {
        }
        // Only finishType 1 opens the main screen in a new task, started from the application
        // context; every path then finishes this screen.
        switch (finishType)
        {
            case 1:
                MainActivity_.intentBuilder(getApplicationContext()).flags(Intent.FLAG_ACTIVITY_NEW_TASK).start();
                break;
            default:
                break;
        }
        finish();
    }


    @Override
    public void onRequestFailed(Call call)
    {
        addCall(call);
    }
}
