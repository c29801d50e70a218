/*
 * Turns a clicked poster, given as JSON, into a navigation action. onPosterClick is the public
 * entry point and delegates to dispatchPosterJump. That method parses the JSON into a PosterBean
 * and looks up statistics keys for the bean's position. It then reads the "param" field from the
 * bean's jumpParam JSON and branches on jumpType to open a web page, goods page, topic, live
 * lesson, mini program or routed URL, and finally reports the click. The live-lesson path shows a
 * LoadingDialogFragment on the top activity and passes it to LivingCallback, which dismisses it in
 * each of its callbacks.
 */
package poster

import androidx.fragment.app.FragmentActivity
import com.baidu.mobstat.StatService
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils
import com.evdanix.cet.R
import com.evdanix.cet.loadding.LoadingDialogFragment
import com.evdanix.cet.view.web.BannerActivityWebViewActivity
import com.evdanix.duiba.luntan.topicdetail.view.TopicDetailActivity
import com.evdanix.module_frame.cyleria.TormeVelFrameHelper
import com.evdanix.posters.model.PosterBean
import com.evdanix.tool_core.api.ReuseCoreApi
import com.evdanix.tool_core.entity.OpenClassesEntity
import com.evdanix.tool_core.helper.ToastUtils2
import com.google.gson.Gson
import com.tencent.mars.xlog.Log
import com.umeng.analytics.MobclickAgent
import callback.DataCallback
import duia.duiaapp.login.core.helper.LoginUserInfoHelper
import app.account.SessionUtils
import app.helper.AppRouter
import app.helper.AppUtils2
import app.http.ShareConfig
import app.viewmodel.toLongOrDefault
import org.json.JSONException
import org.json.JSONObject
import pay.clientZfb.PageEventIds
import pay.freelogin.WapJumpUtils

class PosterClickHandler {

    // Page id and operate module id reported with goods jumps for the given poster position
    private fun statKeysForPosition(position: Int): List<String> = when (position) {
        -2 -> listOf("notice_index", "r_spxqyzcwz_goodsregister")
        -1 -> listOf(PageEventIds.startPage.value, "r_qdyggzc_goodsregister")
        // Any position other than -2, -1 or 5 gets two empty strings, so the reads of stats[0] and
        // stats[1] in dispatchPosterJump stay within bounds.
        5 -> listOf(PageEventIds.homePage.value, "r_syggzc_goodsregister")
        else -> listOf("", "")
    }

    /**
     * JSONObject(...) throws on a jumpParam that is not valid JSON. optString returns "" when
     * "param" is absent, so the branches below get an empty string in that case.
     */
    @Throws(JSONException::class)
    private fun dispatchPosterJump(posterBeanJson: String) {
        val posterBean = Gson().fromJson(posterBeanJson, PosterBean::class.java)
        val stats = statKeysForPosition(posterBean.position)
        val firstPageId = stats[0]
        val operateModuleId = stats[1]
        android.util.Log.d("ADClick", "onPosterClick posterBeanJson = $posterBeanJson")
        val jumpParamJson = posterBean.jumpParam
        val param = JSONObject(jumpParamJson).optString("param", "")
        android.util.Log.d("ADClick", "onPosterClick jumpParam = $param")
        when (posterBean.jumpType) {

            // Types 1, 3 and 4 open the same web view. Type 1 passes true as the fourth argument,
            // while 3 and 4 pass false, and only 3 requires login. The image URL is passed in the
            // title position.
            1 -> {
                val title = posterBean.imgUrl
                AppRouter.openWebView(Utils.getApp(), param, "", true, title, ShareConfig.shareCount)
            }
            2 -> {
                val title1 = posterBean.imgUrl
                AppRouter.getInstance().openWapUrl(Utils.getApp(), param, title1)
            }
            3 -> {
                // A logged-out user is sent to login and the method returns at once, so
                // reportPosterClick is skipped for this click.
                if (!LoginUserInfoHelper.getInstance().isLogin()) {
                    AppRouter.openLoginOther(Utils.getApp())

                    return
                }
                val shareTitle1 = posterBean.imgUrl
                AppRouter.openWebView(Utils.getApp(), param, "", false, shareTitle1, ShareConfig.shareCount)
            }
            4 -> {
                val shareTitle2 = posterBean.imgUrl
                AppRouter.openWebView(Utils.getApp(), param, "", false, shareTitle2, ShareConfig.shareCount)
            }

            5 -> {
                WapJumpUtils.jumpToGoodsDetail(Utils.getApp(), param, firstPageId, AppUtils2.getChannelName(Utils.getApp()), operateModuleId, true)
            }

            6 -> {
                // The goods list uses the sku id stored in the session, not the poster's param.
                val skuId = SessionUtils.getSkuId2(Utils.getApp()).toInt()
                WapJumpUtils.jumpToGoodsList(Utils.getApp(), skuId, firstPageId, AppUtils2.getChannelName(Utils.getApp()), operateModuleId, true)
            }

            10 -> {
                // As with type 3, a logged-out user goes to login and the return skips the click
                // report.
                if (!LoginUserInfoHelper.getInstance().isLogin()) {
                    AppRouter.openLoginOther(Utils.getApp())

                    return
                }
                // Adds the user id as a query parameter, choosing "?" or "&" by whether param
                // already has a query. For user 7, "a.html" becomes "a.html?userId=7" and
                // "a.html?x=1" becomes "a.html?x=1&userId=7".
                val uri = StringBuilder()
                uri.append(param)
                if (param.contains("?")) {
                    uri.append("&")
                } else {
                    uri.append("?")
                }
                uri.append("userId=").append(LoginUserInfoHelper.getInstance().userId)
                BannerActivityWebViewActivity.start(
                    Utils.getApp(),
                    uri.toString()
                )
            }
            11 -> {
                val cLessonId = param.toLongOrDefault()
                showLivingDialogById(cLessonId)
            }
            13 -> {
                val postId2 = param.toLongOrDefault()
                TopicDetailActivity.launcher.start(Utils.getApp(), postId2, "")
            }
            14 -> {
                // For this type, param holds "postId,type". For example, "123,2" opens post 123
                // with the activity topic-type string, and any type other than 1 to 3 uses the
                // same string as type 1. A missing comma makes split[1] throw, and a non-numeric
                // type makes parseInt throw; both exceptions reach the catch in onPosterClick.
                val split = param.split(",")
                val postId = split[0].toLongOrDefault()
                val type = Integer.parseInt(split[1])
                val topicType = when (type) {
                    1 -> Utils.getApp()
                        .getString(R.string.lt_topic_type_unknown_special)
                    2 -> Utils.getApp()
                        .getString(R.string.lt_topic_type_huodong)
                    3 -> Utils.getApp()
                        .getString(R.string.lt_topic_type_zixun)
                    else -> Utils.getApp()
                        .getString(R.string.lt_topic_type_unknown_special)
                }
                TopicDetailActivity.launcher.start(Utils.getApp(), postId, topicType)
            }

            17 -> AppRouter.openWxMiniProgramPath(Utils.getApp(), param)
            18 -> AppRouter.routeUrl(Utils.getApp(), param)
            else -> {

            }
        }
        // Only positions -2 and -1 cause reportPosterClick to send an analytics event.
        reportPosterClick(posterBean.id, posterBean.jumpType, posterBean.position, firstPageId)
    }

    private fun showLivingDialogById(cLessonId: Long) {
        // The dialog needs a FragmentActivity's fragment manager. For any other top activity the
        // cast throws, and the exception is caught in onPosterClick.
        val topActivity = ActivityUtils.getTopActivity() as FragmentActivity
        val dialogFragment = LoadingDialogFragment()
        val supportFragmentManager = topActivity.supportFragmentManager
        dialogFragment.show(
            supportFragmentManager,
            LoadingDialogFragment::class.java.name
        )
        try {
            // After the request is made, LivingCallback holds the dialog and dismisses it in
            // whichever callback fires.
            ReuseCoreApi.getLivingDateById(cLessonId, LivingCallback(dialogFragment), null)
        } catch (e: Exception) {
            Log.e(
                "LG",
                "跳转公开课广告的参数转换异常$cLessonId"
            )
        }
    }

    private fun reportPosterClick(id: Int, jumpType: Int, position: Int, type: String) {
        when (position) {
            -2 -> StatService.onEvent(Utils.getApp(), "important_notice_dialog_open", "")
            -1 -> MobclickAgent.onEvent(Utils.getApp(), "qidongyedj_" + SessionUtils.getSkuId2(Utils.getApp()))
        }

    }

    /**
     * Any exception from parsing, casting or navigating in dispatchPosterJump is printed and
     * logged here and not rethrown to the caller.
     */
    fun onPosterClick(posterBeanJson: String) {
        try {
            dispatchPosterJump(posterBeanJson)
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("ADClick", android.util.Log.getStackTraceString(e))
        }
    }

    class LivingCallback(private val fragment: LoadingDialogFragment) : DataCallback<Any> {
        override fun noNetCallBack(code: Int, isCache: Boolean) {
            // dismissAllowingStateLoss lets the dialog close even if the activity has already
            // saved its state when the response arrives.
            fragment.dismissAllowingStateLoss()
        }

        override fun noDataCallBack(code: Int, isCache: Boolean) {
            fragment.dismissAllowingStateLoss()
        }

        override fun successCallBack(data: Any?, code: Int, isCache: Boolean) {
            fragment.dismissAllowingStateLoss()
            val openClassesEntity = data as OpenClassesEntity?
            if (openClassesEntity != null) {
                // The states value picks the action: 0 shows a "not started" toast, 1 plays the
                // live stream and 2 plays the recording. A null result or any other value only
                // closes the dialog.
                if (openClassesEntity.states == 0) {
                    ToastUtils2.showCenter("直播未开始")
                } else if (openClassesEntity.states == 1) {
                    TormeVelFrameHelper.playOciLiving(openClassesEntity)
                } else if (openClassesEntity.states == 2) {
                    TormeVelFrameHelper.playOciRecord(openClassesEntity)
                }
            }
        }
    }
}
