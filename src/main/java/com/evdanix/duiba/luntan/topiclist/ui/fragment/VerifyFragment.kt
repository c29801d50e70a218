/*
 * Runs an SMS verification step: it asks a presenter to send a code, shows a countdown before
 * another send, copies typed characters into six single-character boxes, and submits the code once
 * exactly six characters are entered. Showing and hiding are coordinated over EventBus, where a
 * SelectPic with showVerify 1 or 3 is posted to show or hide the verification UI and an incoming
 * showVerify 2 starts a mobile-binding check. The presenter reports back through PracticeView
 * callbacks: showProgress on send success, finishStudy on send error, showContent on a passed
 * check. The codeSendable flag is shared by setSwipeEnabled and the countdown. initData must run
 * after the view exists, since it dereferences getView() with !!.
 */
package com.evdanix.duiba.luntan.topiclist.ui.fragment

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import com.evdanix.duiba.melvavik_core.baseui.BaseFragment
import com.evdanix.duiba.melvavik_core.bean.BaseSubstituteEnum
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.sendtopic.entity.AudioVerifyNotify
import com.evdanix.duiba.luntan.sendtopic.entity.SelectPic
import com.evdanix.duiba.luntan.sendtopic.entity.VerifyNotify
import com.facebook.drawee.view.SimpleDraweeView
import com.jakewharton.rxbinding2.view.RxView
import duia.duiaapp.login.core.helper.LoginUserInfoHelper
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import forum.presenter.UserVerifyPresenter
import app.util.KeyboardUtils2
import app.util.ToastUtils2
import app.views.PracticeView
import java.util.concurrent.TimeUnit

class VerifyFragment : BaseFragment(), PracticeView {
    /**
     * Null until initData runs, so every presenter call before then is skipped through the safe
     * call.
     */
    var presenter: UserVerifyPresenter? = null
        private set
    /**
     * True until startCountdown runs and set back to true only by the countdown's completion
     * action; setSwipeEnabled(true) requests a new code only while it is true.
     */
    private var codeSendable = true
    /**
     * Holds the countdown subscription; each startCountdown call overwrites it with the new one.
     */
    private var timerDisposable: Disposable? = null

    override fun getLayoutId(): Int {
        return R.layout.lt_activity_sendtopic_audioverify
    }

    /**
     * Priority 100 means this subscriber gets SelectPic before lower-priority subscribers, and
     * delivery is on the main thread.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    fun receiveEvent(eventBean: SelectPic) {
        // Only showVerify 2 acts here; the 1 and 3 values this fragment posts itself are ignored.
        if (eventBean.showVerify == 2) {
            presenter?.checkMobileBound()
        }
    }

    override fun initViews() {

    }

    override fun initData() {
        // The fragment is passed twice, as the view the presenter reports to and as its second
        // argument.
        presenter = UserVerifyPresenter(this, this)
        //发送手机验证码
        RxView.clicks(getView()!!.findViewById<Button>(R.id.sendCode__button))
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(object : Observer<Any> {
                    override fun onNext(o: Any) {
                        // The button swap happens at once, before the send result arrives;
                        // resetSendCodeButton swaps it back if the presenter calls it.
                        presenter?.requestVerifyCode()
                        getView()?.findViewById<Button>(R.id.sendCode__button)?.visibility = View.GONE
                        getView()?.findViewById<TextView>(R.id.sendCode__error)?.visibility = View.GONE
                        getView()?.findViewById<Button>(R.id.timer__verifybutton)?.visibility = View.VISIBLE
                    }

                    override fun onError(e: Throwable) {

                    }

                    override fun onComplete() {

                    }

                    override fun onSubscribe(d: Disposable) {

                    }
                })
        //关闭按钮
        RxView.clicks(getView()!!.findViewById<SimpleDraweeView>(R.id.lt_verify_close))
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(CloseObserver())

        //验证码输入监听
        getView()?.findViewById<EditText>(R.id.verifyCode__edit)
                ?.addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        // All six boxes are cleared first so that deleting characters leaves no
                        // stale digit in a later box.
                        getView()?.findViewById<TextView>(R.id.tverifycode1)?.text = ""
                        getView()?.findViewById<TextView>(R.id.tverifycode2)?.text = ""
                        getView()?.findViewById<TextView>(R.id.tverifycode3)?.text = ""
                        getView()?.findViewById<TextView>(R.id.tverifycode4)?.text = ""
                        getView()?.findViewById<TextView>(R.id.tverifycode5)?.text = ""
                        getView()?.findViewById<TextView>(R.id.tverifycode6)?.text = ""
                        // The range is inclusive, so it runs one past the last character and the
                        // check below skips that extra index. Example: text " 123" trims to "123",
                        // i runs 0..3, boxes 1 to 3 get "1", "2", "3" and i = 3 does nothing.
                        // Indices from 6 upward have no when branch, so extra characters are never
                        // shown.
                        for (i in 0..(view?.findViewById<EditText>(R.id.verifyCode__edit)?.text?.trim()?.length ?: 0)) {
                            if ((view?.findViewById<EditText>(R.id.verifyCode__edit)
                                            ?.text
                                            ?.trim()
                                            ?.length ?: 0) > i) {
                                when (i) {
                                    0 -> view?.findViewById<TextView>(R.id.tverifycode1)
                                            ?.text = view?.findViewById<EditText>(R.id.verifyCode__edit)?.text?.trim()?.subSequence(i, i + 1).toString()
                                    1 -> view?.findViewById<TextView>(R.id.tverifycode2)
                                            ?.text = view?.findViewById<EditText>(R.id.verifyCode__edit)?.text?.trim()?.subSequence(i, i + 1).toString()
                                    2 -> view?.findViewById<TextView>(R.id.tverifycode3)
                                            ?.text = view?.findViewById<EditText>(R.id.verifyCode__edit)?.text?.trim()?.subSequence(i, i + 1).toString()
                                    3 -> view?.findViewById<TextView>(R.id.tverifycode4)
                                            ?.text = view?.findViewById<EditText>(R.id.verifyCode__edit)?.text?.trim()?.subSequence(i, i + 1).toString()
                                    4 -> view?.findViewById<TextView>(R.id.tverifycode5)
                                            ?.text = view?.findViewById<EditText>(R.id.verifyCode__edit)?.text?.trim()?.subSequence(i, i + 1).toString()
                                    5 -> view?.findViewById<TextView>(R.id.tverifycode6)
                                            ?.text = view?.findViewById<EditText>(R.id.verifyCode__edit)?.text?.trim()?.subSequence(i, i + 1).toString()
                                }
                            }
                        }
                        // Only a trimmed length of exactly 6 submits; five or seven characters
                        // just hide the error and keep the cursor. The cursor is hidden while a
                        // submitted code is shown.
                        if ((view?.findViewById<EditText>(R.id.verifyCode__edit)
                                        ?.text?.trim()
                                        ?.length ?: 0) != 6) {
                            view?.findViewById<TextView>(R.id.sendCode__error)?.visibility = View.GONE
                            view?.findViewById<EditText>(R.id.verifyCode__edit)?.isCursorVisible = true
                        } else {
                            presenter?.checkVerifyCode(view?.findViewById<EditText>(R.id.verifyCode__edit)
                                    ?.text?.trim()?.toString() ?: "")
                            view?.findViewById<EditText>(R.id.verifyCode__edit)?.isCursorVisible = false
                        }
                    }
                })
    }

    /**
     * Any close tap posts showVerify 3, the same hide signal showContent posts after success.
     */
    private class CloseObserver : Observer<Any> {
        override fun onComplete() {

        }

        override fun onError(e: Throwable) {

        }

        override fun onNext(o: Any) {
            val t = SelectPic(ArrayList())
            t.showVerify = 3//不显示验证码
            EventBus.getDefault().post(t)
        }

        override fun onSubscribe(d: Disposable) {

        }

    }

    /**
     * false only posts AudioVerifyNotify; true may request a code and then always posts showVerify
     * 1 so listeners show the verification UI, even when no new code is requested.
     */
    override fun setSwipeEnabled(gesture: Boolean) {
        if (!gesture) {
            EventBus.getDefault().post(AudioVerifyNotify(isVisbel = true))
        } else {
            // While a countdown is running this block is skipped, so reopening the panel does not
            // send a second code.
            if (codeSendable) {
                getView()?.findViewById<Button>(R.id.sendCode__button)?.visibility = View.GONE
                getView()?.findViewById<TextView>(R.id.sendCode__error)?.visibility = View.GONE
                getView()?.findViewById<RelativeLayout>(R.id.verifyCode_picsend)?.visibility = View.GONE
                getView()?.findViewById<Button>(R.id.timer__verifybutton)?.visibility = View.VISIBLE
                // Clearing the input fires onTextChanged with an empty text, which empties all six
                // boxes.
                getView()?.findViewById<EditText>(R.id.verifyCode__edit)?.setText(null)
                presenter?.requestVerifyCode()
                getView()?.findViewById<RelativeLayout>(R.id.verifyCode_picsend)?.visibility = View.VISIBLE
                // An empty string is shown when there is no logged-in user info or no mobile
                // number.
                getView()?.findViewById<TextView>(R.id.verifyCode__phone)
                        ?.text = LoginUserInfoHelper.getInstance().getUserInfo()?.mobile ?: ""
            }
            val t = SelectPic(ArrayList())
            t.showVerify = 1//显示验证码
            EventBus.getDefault().post(t)
        }
    }

    /**
     * 验证通过，隐藏验证码界面
     */
    override fun showContent() {
        // Posts both AudioVerifyNotify and the showVerify 3 hide signal so listeners of either
        // event react to the passed check.
        ToastUtils2.showTextToast(context, "验证通过")
        EventBus.getDefault().post(AudioVerifyNotify(isVisbel = true))
        getView()?.findViewById<RelativeLayout>(R.id.verifyCode_picsend)?.visibility = View.GONE
        val t = SelectPic(ArrayList())
        t.showVerify = 3//不显示验证码
        EventBus.getDefault().post(t)
    }

    /**
     * 隐藏倒计时，恢复发送验证码按钮
     */
    override fun resetSendCodeButton() {
        getView()?.findViewById<Button>(R.id.timer__verifybutton)?.visibility = View.GONE
        getView()?.findViewById<Button>(R.id.sendCode__button)?.visibility = View.VISIBLE
    }

    override fun click(view: View) {

    }

    /**
     * Called on successful send; the countdown keeps the send button hidden and blocks a new
     * request.
     */
    override fun showProgress() {
        ToastUtils2.showTextToast(context, "验证码发送成功")
        startCountdown()
    }

    /**
     * 显示验证码发送错误提示
     */
    override fun finishStudy() {
        getView()?.findViewById<TextView>(R.id.sendCode__error)?.visibility = View.VISIBLE
    }

    /**
     * 接收到EventBus通知，输入框获取焦点，弹出键盘
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    fun receiveEvent(eventBean: VerifyNotify) {
        // Only code 1 moves focus to the input and opens the keyboard; other codes are ignored.
        if (eventBean.code == 1) {
            getView()?.findViewById<EditText>(R.id.verifyCode__edit)?.requestFocus()
            KeyboardUtils2.showKeyboard(getView()?.findViewById<EditText>(R.id.verifyCode__edit))
        }
    }

    /**
     * Asks the presenter to unbind the mobile number and clears any visible send error.
     */
    override fun onRetry() {
        presenter?.unbindMobile()
        getView()?.findViewById<TextView>(R.id.sendCode__error)?.visibility = View.GONE
    }

    override fun refreshData() {
        ToastUtils2.showTextToast(context, "验证失败，请重新发送")
    }

    /**
     * 验证码发送成功，获取验证码倒计时
     */
    fun startCountdown() {
        // 倒计时结束前不再重新发送验证码
        codeSendable = false
        // 倒计时显示60S
        getView()?.findViewById<Button>(R.id.timer__verifybutton)?.visibility = View.VISIBLE
        getView()?.findViewById<Button>(R.id.sendCode__button)?.visibility = View.GONE

        // interval(0, 1 s) emits 0, 1, 2, ... starting immediately; take(62) stops after value 61,
        // so completion comes about 61 seconds after start.
        timerDisposable = Observable
                .interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .take(62L)
                .doOnSubscribe(NoOpConsumer.NO_OP_ACTION)
                .subscribe(object : Consumer<Any> {
                    override fun accept(o: Any) {
                        // The Consumer is typed Any, so the Long from interval is read back
                        // through Number.
                        updateCountdown((o as Number).toLong())
                    }

                    private fun updateCountdown(step: Long) {

                        // Step 0 shows "60s" and step 59 shows "1s". Steps 60 and 61 give 0 and
                        // -1, fail the check and leave "1s" on screen until completion.
                        val countdown = 60 - step
                        if (countdown > 0) {
                            val countdownText = StringBuilder()
                            countdownText.append(countdown.toString()).append("s")
                            getView()?.findViewById<Button>(R.id.timer__verifybutton)?.text = countdownText
                        }

                    }
                }, TimerErrorConsumer(), object : Action {
                    // Runs only on normal completion: it hides and clears the timer, shows the
                    // send button again and allows the next code request.
                    override fun run() {
                        getView()?.findViewById<Button>(R.id.timer__verifybutton)?.visibility = View.GONE
                        getView()?.findViewById<Button>(R.id.timer__verifybutton)
                                ?.text = ""
                        getView()?.findViewById<Button>(R.id.sendCode__button)?.visibility = View.VISIBLE
                        // 倒计时完毕恢复可发送状态
                        setCodeSendable(true)
                    }
                })
    }

    /**
     * 设置验证码可以发送,倒计时结束后设置
     */
    fun setCodeSendable(codeSendable: Boolean) {
        this.codeSendable = codeSendable
    }

    /**
     * hideLoading and showError both end in resetLayout.
     */
    override fun hideLoading() {
        resetLayout()
    }

    override fun showError(e: Throwable) {
        resetLayout()
    }

    /**
     * requireContext throws IllegalStateException if the fragment is not attached.
     */
    override fun getContext3(): android.content.Context = requireContext()

    override fun reportError(e: Throwable) {
        // Logs at error level with the full stack trace; logError below logs only the exception
        // text at warning level.
        android.util.Log.e("VerifyFragment", "verify failed", e)
    }

    override fun logError(e: Throwable) {
        android.util.Log.w("VerifyFragment", e.toString())
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun hideLoading3() {

    }

    /**
     * Switches the fragment to its loading substitute state through the BaseFragment helper.
     */
    override fun release() {
        showEmpty(BaseSubstituteEnum.loading)
    }

    /**
     * One shared instance, NO_OP_ACTION, is passed to doOnSubscribe in startCountdown.
     */
    private class NoOpConsumer<T> : Consumer<Disposable> {
        override fun accept(c: Disposable) {}

        companion object {
            val NO_OP_ACTION: NoOpConsumer<*> = NoOpConsumer<Any>()
        }
    }

    /**
     * Timer errors are swallowed without a log. The completion action does not run on error, so
     * codeSendable stays false after a failed countdown.
     */
    private class TimerErrorConsumer : Consumer<Throwable> {
        override fun accept(e: Throwable?) {
        }
    }
}
