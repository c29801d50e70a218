/*
 * Checks and cleans essay text typed into the ECC edit screen, then sends it for evaluation and
 * passes the outcome back to the view. submitText first applies configured regex replacements,
 * then rejects empty text, text with configured illegal characters and text with Chinese
 * characters, showing an error and the 1-based position of the first offending character. Chinese
 * punctuation is then swapped for ASCII marks before the request goes out. The view's inputText
 * decides whether a new evaluation is requested or an existing one is submitted, and the response
 * listener hands the request's Disposable to the view.
 */
package app.ecc.edit

import android.text.TextUtils
import com.evdanix.cet.R
import com.evdanix.cet.entity.ecc.ECCResult
import com.evdanix.duiba.base_core.global.config.ApplicationHelper
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2
import duia.duiaapp.login.core.helper.LoginUserInfoHelper
import eccview.EccEditView
import ecc.EccRecordRepository
import app.helper.ExamTypeHelper
import app.rx.ConfigUtils
import org.json.JSONObject
import io.reactivex.disposables.Disposable

/**
 * Holds the view given at construction; view is read-only from outside and every call on it is
 * null-safe.
 */
class EccEditPresenter(eCCEditActivityView: EccEditView) {
    var view: EccEditView? = null
        private set

    private val eccRequester = EccRecordRepository()

    /**
     * Tells whether a character falls in CJK ideograph, CJK punctuation, general punctuation or
     * half/full-width form blocks, used only to locate the first offending character once the
     * Chinese regex has matched.
     */
    private val isCjkChar: (ch: Char) -> Boolean = { ch ->
        val unicodeBlock: Character.UnicodeBlock = Character.UnicodeBlock.of(ch)

        (unicodeBlock == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || unicodeBlock == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || unicodeBlock == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || unicodeBlock == Character.UnicodeBlock.GENERAL_PUNCTUATION
                || unicodeBlock == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || unicodeBlock == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS)
    }

    init {
        this.view = eCCEditActivityView
    }

    fun submitText(content: String?) {
        var text = content
        //按配置的正则规则依次替换文本内容
        val configReReplaceRule = ConfigUtils.getConfigOrDefault(ApplicationHelper.mAppContext, "re_replace_rule_regex", "{\"\t\" : \"    \"}")
        // Each JSON key is a regex and its value the replacement, applied in key order; with the
        // default rule every tab becomes four spaces.
        val replaceRule = JSONObject(configReReplaceRule)
        val keys = replaceRule.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            val pattern = key.toRegex()
            val target = replaceRule.optString(key)
            text = text?.replace(pattern, target)
        }

        if(TextUtils.isEmpty(text?.trim()?.toString())){
            view?.showError(view?.context?.getString(R.string.cet_ecc_submit_no_null))
            return
        }
        // Embedded newlines are dropped as well, so text made only of line breaks and spaces is
        // also refused.
        val compareText = text?.replace("\n", "")?.trim()?.toString()
        if (TextUtils.isEmpty(compareText)) {
            view?.showError(view?.context?.getString(R.string.cet_ecc_submit_no_null))
            return
        }

        // The config value is a bracketed character class; with the default "[&]", "a&b" matches
        // and the scan below reports position 2.
        val configEccInvalidChar = ConfigUtils.getConfigOrDefault(view?.context, "tencent_ecc_illegal_char", "[&]")
        val regex = configEccInvalidChar.toRegex()
        val isContainsIllegalChar = regex.containsMatchIn(text!!)
        if (isContainsIllegalChar) {
            //第一个非法字符的下标
            var removeIon = -1
            for ((index, value) in text!!.withIndex()) {
                // Stripping the first and last characters of the class, such as the brackets of
                // "[&]", leaves the literal characters to look for.
                val stringBuilder = configEccInvalidChar.substring(1, configEccInvalidChar.length - 1);
                val char = stringBuilder.toCharArray()
                if (char.contains(value)) {
                    removeIon = index
                    break
                }
            }
            // The view receives a 1-based position, so index 0 is shown as 1.
            if (removeIon >= 0) {
                view?.showErrorAt(removeIon + 1)
            }
            view?.showError(view?.context?.getString(R.string.cet_ecc_submit_no_special_char, configEccInvalidChar))
            return
        }

        //查看是否包含中文
        val isContainsChinese = "[\u4e00-\u9fa5]".toRegex().containsMatchIn(text!!)
        if (isContainsChinese) {
            var removeIon = -1
            for ((index, value) in text!!.withIndex()) {
                val isChinese = isCjkChar(value)
                if (isChinese) {
                    removeIon = index
                    break
                }
            }
            if (removeIon >= 0) {
                view?.showErrorAt(removeIon + 1)
            }
            view?.showError(view?.context?.getString(R.string.cet_ecc_submit_no_chinese))
            return
        }

        //处理中文标点问题
        val containsChineseLabel = "[\u2018\u2019\u201C\u201D\u3002\uFF0C\uFF01\uFF1F\uFF1A\uFF1B]".toRegex().containsMatchIn(text!!)
        if (containsChineseLabel) {
            // The two arrays pair up by index, so "Hi。" becomes "Hi." and a full-width comma
            // becomes ",".
            val chineseLabel = arrayOf("‘", "’", "“", "”", "。", "，", "！", "？", "：", "；")
            val label = arrayOf("'", "'", "\"", "\"", ".", ",", "!", "?", ":", ";")
            for (i in 0..9) {
                text = text?.replace(chineseLabel[i], label[i], false)
            }
        }

        view?.showLoading()

        val listener = object : OnHttpResponseListenner2<ECCResult> {
            override fun onSubscribe(disposable: Disposable) {
                view?.addDisposable(disposable)
            }

            // When inputText is set it is passed back as the identifier; otherwise the id from the
            // result is used.
            override fun onSuccsess(t: ECCResult?) {
                if (!view?.inputText.isNullOrEmpty()) {
                    view?.onSubmitResult(view?.inputText, text, t?.getResult())
                } else {
                    view?.onSubmitResult(t?.getId(), text, t?.getResult())
                }
            }

            override fun onFailure(t: ECCResult?, throwable: Throwable) {
                view?.showError(null)
            }
        }
        // Empty inputText starts a new evaluation with the default exam code and the user id;
        // otherwise the text is submitted against inputText.
        if (view?.inputText.isNullOrEmpty()) {
            this.eccRequester.evaluateContent(text!!, ExamTypeHelper.getDefaultCode(),
                    LoginUserInfoHelper.getInstance().getUserId(), listener)
        } else {
            this.eccRequester.submitEvaluation(text!!, view?.inputText!!, listener)
        }
    }
}
