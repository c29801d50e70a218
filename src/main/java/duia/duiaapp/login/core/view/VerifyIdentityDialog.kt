/*
 * Shows a dialog that can't be cancelled and that checks the stored user's password by sending it
 * to the login endpoint of LoginService. onCreate inflates the layout, then initView finds the
 * views and shows the formatted mobile, then initListener wires the button. That order matters,
 * because initListener attaches the click handler only when mButton was found. Each click calls
 * verifyIdentity directly, or through CaptchaValidateHelper once mWrongCount has reached five. A
 * successful response dismisses the dialog, while both failure callbacks show a toast and add one
 * to mWrongCount, which the next click reads.
 */
package duia.duiaapp.login.core.view

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import com.evdanix.tool_core.helper.ToastUtils2
import com.evdanix.tool_core.net.BaseModel
import com.evdanix.tool_core.net.BaseObserver
import com.evdanix.tool_core.net.RxSchedulers
import com.evdanix.tool_core.net.ServiceGenerator
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import duia.duiaapp.login.R
import duia.duiaapp.login.core.constant.Constants
import duia.duiaapp.login.core.helper.CaptchaValidateHelper
import duia.duiaapp.login.core.helper.LoginConfigHelper
import duia.duiaapp.login.core.helper.LoginUserInfoHelper
import duia.duiaapp.login.core.model.UserInfoEntity
import duia.login.net.LoginService
import app.helper.StringUtils2

class VerifyIdentityDialog(context: Activity) : Dialog(context) {

    /**
     * Holds the constructor's Activity so it can be handed to CaptchaValidateHelper.
     */
    var mActivity: Activity? = context

    private var mInput: AppCompatEditText? = null
    private var mButton: AppCompatButton? = null
    /**
     * Failed attempts in this dialog: set to 0 by initView, raised by both failure callbacks,
     * compared with 5 on each click.
     */
    internal var mWrongCount = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_verify_identity)
        // Neither back nor an outside touch closes the dialog, so in the shown code it closes only
        // through dismiss in onSuccess.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        // Clears the window's default background so only the inflated layout is drawn.
        window!!.setBackgroundDrawableResource(android.R.color.transparent)
        initView()
        initListener()
    }

    fun initView() {
        mWrongCount = 0
        mInput = findViewById(R.id.login_dialog_verify_identity_input)
        mButton = findViewById(R.id.login_dialog_verify_identity_btn)
        val account = findViewById<AppCompatTextView>(R.id.login_dialog_verify_identity_account)
        if (account != null) {
            // The label reads "Verify account: " followed by formatMobile applied to the mobile
            // stored in LoginUserInfoHelper.
            account.text = "验证账号：" + StringUtils2.formatMobile(LoginUserInfoHelper.getInstance().userMobile)
        }
    }

    fun initListener() {
        if (mButton != null) {
            mButton!!.setOnClickListener(@NBSInstrumented object : View.OnClickListener {
                override fun onClick(v: View?) {
                    NBSActionInstrumentation.onClickEventEnter(v, this)
                    // after five failed attempts a captcha has to be passed first
                    if (mWrongCount >= 5) {
                        if (StringUtils2.isNetworkAvailable()) {
                            // verifyIdentity runs only from this listener's dismiss callback, so
                            // the password request waits until the captcha helper calls it.
                            CaptchaValidateHelper.getInstance().captchaValidate(mActivity, object : CaptchaValidateHelper.StateListener {
                                override fun dismiss() {
                                    verifyIdentity()
                                }
                            })
                        } else {
                            // Without a network, neither the captcha nor the request runs; the
                            // toast asks the user to check the network state.
                            ToastUtils2.showCenter("请检查网络状态")
                        }
                    } else {
                        verifyIdentity()
                    }
                    NBSActionInstrumentation.onClickEventExit()
                }
            })
        }
    }

    fun verifyIdentity() {
        // A 20-character entry passes; 21 characters show "please enter a password shorter than 20
        // characters" and no request is sent.
        if (mInput?.text.toString().length > 20) {
            ToastUtils2.showCenter("请输入小于20位的密码")
            return
        }
        // Sends the stored mobile and the typed text, each run through StringUtils2.encrypt with
        // the same key literal, plus the fixed values 1 and 2, the app type and
        // LoginConfigHelper's unique id.
        ServiceGenerator.getService(LoginService::class.java)
                .login(
                        StringUtils2.encrypt(
                                LoginUserInfoHelper.getInstance().userMobile,
                                "MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBAMG83UpdJeDHk5P3hlyrdqlKgB+nHlLxFps75oDnHqscqb8Y/ChIGJYH5hzP8mVyyLcMALg175LiGRT0/EAQ318CAwEAAQ=="
                        ), 1,
                        StringUtils2.encrypt(
                                mInput?.text.toString(),
                                "MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBAMG83UpdJeDHk5P3hlyrdqlKgB+nHlLxFps75oDnHqscqb8Y/ChIGJYH5hzP8mVyyLcMALg175LiGRT0/EAQ318CAwEAAQ=="
                        ), Constants.getAPPTYPE(), LoginConfigHelper.initAndGetUniqueId(), 2
                )
                .compose(RxSchedulers.compose())
                .subscribe(object : BaseObserver<UserInfoEntity>() {
                    override fun onSuccess(entity: UserInfoEntity) {
                        dismiss()
                    }

                    // Both failure paths count an attempt. With counts 0 to 4 clicks go straight
                    // here, and after the fifth failure the count is 5, so the next click needs
                    // the captcha.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        ToastUtils2.showCenter("验证失败")
                        mWrongCount++
                    }

                    override fun onException(model: BaseModel<*>) {
                        super.onException(model)
                        ToastUtils2.showCenter("密码错误")
                        mWrongCount++
                    }
                })
    }
}
