/*
 * Validates and normalizes an essay, submits it for Microsoft-backed evaluation through
 * MicrosoftEccRepository, and then polls for the result on the view's Handler. submitEssay applies
 * config-driven regex replacements and rejects empty text, configured illegal characters and
 * Chinese text. It then maps Chinese punctuation to ASCII and sends the essay. The returned
 * microsoftId feeds scheduleQuery and queryRecordDetail, which call each other with growing delays
 * until a result, a hard failure, the retry limit or a destroyed view ends the loop. retryCount is
 * shared across that loop and reset after each successful submission.
 */
package app.ecc.edit

import android.text.TextUtils
import com.baidu.mobstat.StatService
import com.evdanix.cet.R
import com.evdanix.cet.entity.admissionticket.ECCResultMicrosoft
import com.evdanix.cet.entity.ecc.ECCRecordDetailMicrosoft
import com.evdanix.duiba.base_core.global.config.ApplicationHelper
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2
import com.evdanix.duiba.base_core.kt.ext.httpApiFailureCause
import app.rx.ConfigUtils
import app.util.ToastUtils2
import eccedit.EccEditView
import ecc.MicrosoftEccRepository
import org.json.JSONObject
import io.reactivex.disposables.Disposable

class EccSubmitPresenter(eccEditView: EccEditView) {

    private val submitApi = MicrosoftEccRepository()
    var view: EccEditView? = eccEditView
        private set
    /**
     * Counts the detail queries for the current record. At 4, scheduling shows a toast; at 10,
     * polling ends with a timeout error.
     */
    var retryCount = 0

    fun submitEssay(essay: String?) {
        //替换内容
        var replaceEssay = essay
        // The config is a JSON object whose keys are regexes and whose values are replacements,
        // applied in the order keys() returns them. The default turns each tab into four spaces. A
        // malformed value makes JSONObject throw.
        val replaceMap = ConfigUtils.getConfigOrDefault(ApplicationHelper.mAppContext, "microsoft_re_replace_rule_regex", "{\"\t\" : \"    \"}")
        val jsonObject = JSONObject(replaceMap)
        val keys = jsonObject.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            val pattern = Regex(key)
            val replace = jsonObject.optString(key)
            replaceEssay = replaceEssay?.replace((pattern), (replace))
        }
        //判断内容为空
        if (TextUtils.isEmpty(replaceEssay?.trim())) {
            view?.showError(view?.getContext()?.getString(R.string.cet_ecc_submit_no_null))
            return
        }
        //去除所有换行后判断内容为空
        val essayContent = replaceEssay?.replace("\n", "")?.trim()
        if (TextUtils.isEmpty(essayContent)) {
            view?.showError(view?.getContext()?.getString(R.string.cet_ecc_submit_no_null))
            return
        }
        //首先判断文本中是否有“&”符号
        val illegalCharE = ConfigUtils.getConfigOrDefault(view?.getContext(), "tencent_ecc_illegal_char", "[&]")
        val illegalRE = Regex(illegalCharE)
        if (illegalRE.containsMatchIn(replaceEssay!!)) {
            // step2---判断文本中是否含有非法字符，指定字符串中的每一个字符都是非法的
            var danger = -1
            for (index in 0 until replaceEssay!!.length) {
                val chatAt = replaceEssay!![index]
                val illegalString = illegalCharE.substring(1, illegalCharE.length - 1)
                val illegalCharArray = illegalString.toCharArray()
                if (illegalCharArray.contains(chatAt)) {
                    danger = index
                    break
                }
            }
            // The cursor goes just after the first offending character. If the stripped list
            // matches no character, only the error is shown.
            if (danger >= 0) {
                view?.setCursorPosition(danger + 1)
            }
            view?.showError(view?.getContext()?.getString(R.string.cet_ecc_submit_no_special_char, illegalCharE))
            return
        }

        // step3---判断文本中是否含有中文，默认在英文模式下部应当出现中文内容
        val chineseRER = Regex("[\u4E00-\u9FA5]")
        if (chineseRER.containsMatchIn(replaceEssay!!)) {
            //含有中文---判断具体是哪种中文字符
            var danger = -1
            for (index in 0 until replaceEssay!!.length) {
                val ch = replaceEssay!![index]
                // Detection uses the ideograph range, but locating uses the wider block test, so
                // the cursor can land on an earlier punctuation mark. For example, in "Hi，我" the
                // full-width comma at index 2 puts the cursor at 3.
                if (isCjkOrPunctuation(ch)) {
                    danger = index
                    break
                }
            }
            if (danger >= 0) {
                view?.setCursorPosition(danger + 1)
            }
            view?.showError(view?.getContext()?.getString(R.string.cet_ecc_submit_no_chinese))
            return
        }

        //英语中文标点符号替换成英语符号 ‘’“” ，。？：；
        val localTwo = Regex("[\u2018\u2019\u201C\u201D\u3002\uFF0C\uFF01\uFF1F\uFF1A\uFF1B]")
        if (localTwo.containsMatchIn(replaceEssay!!)) {
            val chineseP: Array<String> = arrayOf("‘", "’", "“", "”", "。", "，", "！", "？", "：", "；")
            val englishP: Array<String> = arrayOf("'", "'", "\"", "\"", ".", ",", "!", "?", ":", ";")
            for (index in 0..chineseP.size - 1) {
                replaceEssay = replaceEssay!!.replace(chineseP[index], englishP[index])
            }
        }
        //提交微软英文
        view?.showSubmitting()
        val microsoftEnListener = object : OnHttpResponseListenner2<ECCResultMicrosoft> {
            override fun onSuccsess(result: ECCResultMicrosoft?) {
                if (result == null || TextUtils.isEmpty(result.microsoftId)) {
                    // A missing microsoftId gets the same generic error as a failed request.
                    onFailure(null, Throwable(""))
                    return
                }
                retryCount = 0
                // The length comes from the view, not from replaceEssay. More than 150 waits 3000
                // ms before the first query, otherwise 2000 ms; a null view counts as 0.
                val delayTime = if (view?.getEssayLength()?: 0 > 150) DELAYTIME_MICROSOFT else DELAYTIME
                scheduleQuery(replaceEssay!!, view?.getEssayTitle(), result.microsoftId, delayTime)
            }

            override fun onFailure(result: ECCResultMicrosoft?, throwable: Throwable) {
                view?.showError(null)
            }

            override fun onSubscribe(disposable: Disposable) {
                view?.addDisposable(disposable)
            }
        }
        submitApi.evaluateMicrosoftContent(replaceEssay!!, microsoftEnListener)
    }

    /**
     * With no Handler, nothing is posted and polling stops without any message.
     */
    private fun scheduleQuery(content: String, secondary: String?, microsoftEccRecordId: String, delayTime: Int) {
        if (retryCount == 4) {
            view?.getContext()?.let { ToastUtils2.showResToast(it, R.string.cet_hw_essay_ecc_time_long_comfort_user) }
        }
        view?.getHandler()?.postDelayed(
                {
                    // A null or destroyed view skips the query, which ends the loop.
                    if (!(view?.isDestroyed() ?: true)) queryRecordDetail(content, secondary, microsoftEccRecordId)
                }, delayTime.toLong())
    }

    private fun queryRecordDetail(content: String, secondary: String?, microsoftEccRecordId: String) {
        // Incremented before the request, so the first query runs with retryCount 1.
        retryCount++
        submitApi.submitMicrosoftEcc(content, secondary, microsoftEccRecordId, object : OnHttpResponseListenner2<ECCRecordDetailMicrosoft> {
            override fun onFailure(result: ECCRecordDetailMicrosoft?, throwable: Throwable) {
                // ecc_ing means the result is pending. Each retry waits retryCount × 1500 ms, so
                // 1500, 3000 … 13500 ms. The tenth pending reply shows the timeout error instead,
                // and the fourth reschedule also triggers the toast.
                if (throwable.httpApiFailureCause == "ecc_ing") {
                    //没有返回结果，可能是再分析
                    if (retryCount >= 10) {
                        //最多尝试十次，如果已经10次。仍未返回结果，就挂了
                        view?.showError(view?.getContext()?.getString(R.string.cet_hw_essay_ecc_time_out))
                        view?.getContext()?.let { StatService.onEvent(it, "ecc_max_num_no_result", "") }
                    } else {
                        // 没达到十次，则递增的再次尝试
                        scheduleQuery(content, secondary, microsoftEccRecordId, retryCount * 1500)
                    }
                } else if (throwable.httpApiFailureCause == "ecc_exception") {
                    //有返回结果，但分析异常
                    view?.showError(view?.getContext()?.getString(R.string.cet_hw_essay_ecc_exception_alert))
                    view?.getContext()?.let { StatService.onEvent(it, "ecc_failure", content) }
                } else {
                    //接口执行异常，直接弹窗
                    view?.showError(null)
                }
            }

            // A success without result text is retried as ecc_ing. The title is shown when it is
            // non-null, otherwise the record id.
            override fun onSuccsess(result: ECCRecordDetailMicrosoft?) {
                //info:如果detail为null
                if (result != null && !TextUtils.isEmpty(result.result)) {
                    view?.showResult(result.content, secondary ?: microsoftEccRecordId, result.result)
                } else {
                    var throwable = Throwable("")
                    throwable.httpApiFailureCause = "ecc_ing"
                    onFailure(null, throwable)
                }
            }

            override fun onSubscribe(disposable: Disposable) {
                view?.addDisposable(disposable)
            }
        })
    }

    /**
     * Matches the CJK ideograph blocks plus the general, CJK and half/full-width punctuation
     * blocks; it is used only to place the cursor.
     */
    private fun isCjkOrPunctuation(ch: Char): Boolean {
        val block = Character.UnicodeBlock.of(ch)
        return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS ||
                block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS ||
                block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A ||
                block == Character.UnicodeBlock.GENERAL_PUNCTUATION ||
                block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION ||
                block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
    }


    /**
     * Initial polling delays in milliseconds, chosen by essay length.
     */
    companion object {
        private const val DELAYTIME_MICROSOFT = 3000
        private const val DELAYTIME = 2000
    }

}
