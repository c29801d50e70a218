/*
 * Shows a refreshable forum topic list for one search or filter mode, chosen by the useWhere
 * extra. Callers open it through Navigator, which packs the extras that initViews reads back to
 * pick which ForumListRV setup method to call. ForumListRV calls back into this activity through
 * MessageView, and this activity maps those callbacks to loading, empty and toast states.
 * Pull-to-refresh, load-more and login events all feed into the same list view, and the list is
 * released only when the activity is finishing.
 */
package com.evdanix.duiba.luntan.topiclist.view

import android.app.Activity
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import base.MessageView
import constant.QiuZhuFixType as Codes
import com.evdanix.duiba.base_core.eventbus.LoginSuccessEvent
import com.evdanix.duiba.base_core.global.config.ApkLevelHelper
import com.evdanix.duiba.melvavik_core.baseui.BaseActivity
import com.evdanix.duiba.melvavik_core.bean.BaseSubstituteEnum
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.label.entity.LabelLunTanHomeSearch
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.tencent.mars.xlog.Log
import luntan.topiclist.AppConfig
import android.widget.TextView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import org.jetbrains.anko.internals.AnkoInternals
import org.greenrobot.eventbus.Subscribe
import app.ui.dialog.ClickThrottler
import app.util.ToastUtils2

@NBSInstrumented
internal class FiltrateSearchResultActivity : BaseActivity(), MessageView {

    /**
     * Extra key names shared by the launch helpers and initViews. They can only be changed from
     * inside this class, so the writer and reader of each extra stay matched.
     */
    companion object Navigator {
        var getUseWhereKey: String = "useWhere"
            private set
        var getLabelTypeKey: String = "labelType"
            private set
        var getSearchValueKey: String = "searchValue"
            private set
        var getShowLabelKey: String = "showLabel"
            private set

        /**
         * Launches with an empty search value, for modes that filter by label type alone.
         */
        fun start(activity: Activity, useWhere: Int, labelType: Long, showLabel: String) {
            startWithSearchValue(activity, useWhere, labelType, "", showLabel)
        }

        /**
         * Passes all four extras as key-value pairs, so a search value is always present when
         * launched this way.
         */
        fun startWithSearchValue(activity: Activity, useWhere: Int, labelType: Long, searchValue: String, showLabel: String) {
            AnkoInternals.internalStartActivity(activity, FiltrateSearchResultActivity::class.java, arrayOf(
                    getUseWhereKey to useWhere,
                    getLabelTypeKey to labelType,
                    getShowLabelKey to showLabel,
                    getSearchValueKey to searchValue
            ))
        }
    }

    override fun getLayoutId(): Int
        = R.layout.lt_activity_filtrate_search_topic_result

    /**
     * Shows the loading layer. Each load path calls this first and ends with hideLoading.
     */
    override fun release() {
        showLoading()
    }

    override fun showToast(toastString: String) {
        ToastUtils2.showTextToast(applicationContext, toastString)
    }

    override fun showError(throwable: Throwable) {
        // Posts the empty-data state to the list view's queue, so it runs after work already
        // queued on the UI thread.
        findViewById<ForumListRV>(R.id.lt_activity_filtrate_search_topic_result_frv).post { showEmpty(BaseSubstituteEnum.dataEmpty) }
    }

    /**
     * Shows the load-failure state with a retry action. The retry shows loading again, reloads the
     * list, and clears the outer layer only when the result is non-empty and the adapter holds
     * items. An empty reload leaves the placeholder visible.
     */
    override fun reportError(throwable: Throwable) {
        showEmpty(BaseSubstituteEnum.loadingFail) {
            release()
            findViewById<ForumListRV>(R.id.lt_activity_filtrate_search_topic_result_frv).reload { list ->
                hideLoading()
                if (!list.isNullOrEmpty() && findViewById<ForumListRV>(R.id.lt_activity_filtrate_search_topic_result_frv).adapter!!.itemCount > 0) {
                    resetOuterLayer()
                }
            }
        }
    }

    override fun logError(throwable: Throwable) {
        // Same retry flow as reportError, but shows the no-network state first.
        showEmpty(BaseSubstituteEnum.noNet) {
            release()
            findViewById<ForumListRV>(R.id.lt_activity_filtrate_search_topic_result_frv).reload { list ->
                hideLoading()
                if (!list.isNullOrEmpty() && findViewById<ForumListRV>(R.id.lt_activity_filtrate_search_topic_result_frv).adapter!!.itemCount > 0) {
                    resetOuterLayer()
                }
            }
        }
    }

    override fun showFailure(throwable: Throwable) {
        showToast(getString(R.string.mobile_wrong_server_exception))
    }

    override fun initData() {
        // Clicks on the back icon are throttled and delivered to click() on this activity.
        ClickThrottler.INSTANCE.bindThrottledClick(findViewById<View>(R.id.bang_tool_bar_back_itv), this)

        release()
        // The first load hides the loading layer from its completion callback.
        findViewById<ForumListRV>(R.id.lt_activity_filtrate_search_topic_result_frv).startLoad { hideLoading() }

        findViewById<SmartRefreshLayout>(R.id.lt_activity_filtrate_search_topic_result_srl).apply {
            // 下拉刷新通知更新
            setOnRefreshListener {
                // Clears any empty or error layer before refreshing, so the list is visible while
                // new data arrives.
                resetOuterLayer()
                findViewById<ForumListRV>(R.id.lt_activity_filtrate_search_topic_result_frv).refresh { finishRefresh(0) }
            }
            setOnLoadMoreListener {
                // A delay of zero ends the load-more animation as soon as the list reports
                // completion.
                findViewById<ForumListRV>(R.id.lt_activity_filtrate_search_topic_result_frv).loadMore { finishLoadMore(0) }
            }
        }
    }

    override fun initViews() {

        // useWhere 表示使用在哪个地方，不同的地方会进行 细小差别处理
        val useWhere = intent.getIntExtra(getUseWhereKey, AppConfig.defaultValue)
        // If no label type was passed, it falls back to the keyword type.
        val typeId = intent.getLongExtra(getLabelTypeKey, LabelLunTanHomeSearch.TYPE_KEY_WORD)
        // searchValue is read as a possibly null String, because getStringExtra returns null for a
        // missing key.
        val searchValue = intent.getStringExtra(getSearchValueKey)
        val labelName = intent.getStringExtra(getShowLabelKey)

        findViewById<TextView>(R.id.bang_tool_bar_title_tv).text = labelName

        when (useWhere) {
            AppConfig.homeSearch -> {
                findViewById<ForumListRV>(R.id.lt_activity_filtrate_search_topic_result_frv).setCallbackAndHomeSearch(
                        this,
                        useWhere,
                        typeId,
                        searchValue
                )
            }

            AppConfig.searchKeyword -> {
                findViewById<ForumListRV>(R.id.lt_activity_filtrate_search_topic_result_frv).setCallbackAndSearchKeyword(
                        this,
                        useWhere,
                        searchValue
                )
            }
            AppConfig.dianTaiKeyword -> {
                findViewById<ForumListRV>(R.id.lt_activity_filtrate_search_topic_result_frv).setCallbackAndDianTaiKeyword(
                        this,
                        useWhere,
                        searchValue
                )
            }

            // Maps the label type to a fix code. For example, TYPE_FIXED gives code one, while
            // TYPE_NO_FIX and any other value give code zero.
            AppConfig.fixType -> {
                val fixType =
                        when (typeId) {
                            LabelLunTanHomeSearch.TYPE_NO_FIX -> {
                                Codes.getCodeZero()
                            }

                            LabelLunTanHomeSearch.TYPE_FIXED -> {
                                Codes.getCodeOne()
                            }

                            else -> {
                                Codes.getCodeZero()
                            }
                        }
                findViewById<ForumListRV>(R.id.lt_activity_filtrate_search_topic_result_frv).setCallbackAndFixType(
                        this,
                        useWhere,
                        fixType
                )
            }


            else -> {
                // In release builds, an unsupported mode is logged and the screen closes. In other
                // builds it throws, so a bad useWhere fails at once during development.
                if (ApkLevelHelper.APK_LEVEL == ApkLevelHelper.APK_LEVEL_RELEASE) {
                    Log.e("FiltrateSearchResultActivity", "暂不支持该搜索类型 mUseWhere = " + useWhere)
                    finish()
                } else {
                    throw IllegalArgumentException("暂不支持该搜索类型 mUseWhere = " + useWhere)
                }
            }
        }
    }

    override fun click(view: View) {

        when (view) {
            // Matches by view identity against the back icon. Any other view passed in is ignored.
            findViewById<View>(R.id.bang_tool_bar_back_itv) -> {
                finish()
            }
        }
    }

    override fun hideLoading() {
        hideOuterLayer()
    }

    @Subscribe
    fun onLoginSuccess(onLoginSuccessEvent: LoginSuccessEvent) {
        // After login, autoRefresh triggers the refresh listener set in initData, which reloads
        // the list with the new session.
        findViewById<SmartRefreshLayout>(R.id.lt_activity_filtrate_search_topic_result_srl)?.autoRefresh(0)
    }

    /**
     * The state monitor is told about the stop before super runs.
     */
    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(FiltrateSearchResultActivity::class.java.name)
        super.onStop()
        // Releases the list only when the activity is finishing, so stopping for the background
        // keeps the loaded data.
        if (isFinishing) {
            findViewById<ForumListRV>(R.id.lt_activity_filtrate_search_topic_result_frv)?.release()
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate and ends after it, so the measured span covers the
        // base setup.
        NBSTraceEngine.startTracing(FiltrateSearchResultActivity::class.java.name)
        super.onCreate(savedInstanceState)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Records the key press, then keeps the default key handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode, FiltrateSearchResultActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    public override fun onRestart() {
        // Each lifecycle hook below wraps its super call between begin and end markers.
        NBSAppInstrumentation.activityRestartBeginIns(FiltrateSearchResultActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    public override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(FiltrateSearchResultActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    public override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(FiltrateSearchResultActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

}
