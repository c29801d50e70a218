/*
 * Runs a keyword search screen that takes input from the keyboard's search action, a throttled
 * search button or a tap on a past keyword. It hands the trimmed keyword, plus the type the caller
 * passed in, to FiltrateSearchResultActivity and then closes itself. Past keywords are read from a
 * preference string at construction into searchRecords, which is also given to the record list's
 * adapter. On destroy, the current input text is pushed to the front of that list, and the list is
 * written back as one string joined by separator. Lifecycle overrides forward to the base
 * activity, wrapped in NBS instrumentation calls.
 */
package com.evdanix.duiba.luntan.topicsearch

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.dialog.ClickThrottler
import com.evdanix.duiba.base_core.global.config.ApplicationHelper
import com.evdanix.duiba.base_core.kt.ext.DelegatesExt
import com.evdanix.duiba.melvavik_core.baseui.BaseActivity
import com.evdanix.duiba.melvavik_core.view.IconFontTextView
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.label.entity.LabelLunTanHomeSearch
import com.evdanix.duiba.luntan.topiclist.view.FiltrateSearchResultActivity
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import luntan.topiclist.AppConfig
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import org.jetbrains.anko.internals.AnkoInternals
import app.util.KeyboardUtils2
import util.ToastUtils
import java.util.concurrent.TimeUnit

@NBSInstrumented
class SearchTopicActivity : BaseActivity() {

    override fun initViews() {
        findViewById<EditText>(R.id.lt_sq_fragment_forum_search_view_et)
            .setOnEditorActionListener { _, actionId, _ ->
                var isSearch = false
                // Only the IME search action triggers a search. Returning false for other actions
                // leaves them to the editor's default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    isSearch = true
                    val keyWord = findViewById<EditText>(R.id.lt_sq_fragment_forum_search_view_et)
                        .text
                        .toString()
                    doSearch(keyWord)
                }

                isSearch
            }
    }

    override fun getLayoutId() = R.layout.lt_activity_search_topic
    /**
     * Holds AppConfig.homeSearch until initData reads the intent extra. doSearch passes it on
     * unchanged.
     */
    private var type = AppConfig.homeSearch


    override fun initData() {
        // Shows the soft keyboard on the search field after a 500 ms delay, switching back to the
        // main thread for the view call. Any error is logged by ShowInputErrorLogger.
        Observable.just(1).delay(500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                KeyboardUtils2.showKeyboard(findViewById<EditText>(R.id.lt_sq_fragment_forum_search_view_et))
            }, ShowInputErrorLogger.instance)

        // Reads the extra that NAVIGATOR.startActivity puts under the same useWhereKey.
        type = intent.getIntExtra(useWhereKey, AppConfig.homeSearch)

        findViewById<IconFontTextView>(R.id.lt_activity_search_topic_itv)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    NBSActionInstrumentation.onClickEventEnter(view, this)
                    finish()
                    NBSActionInstrumentation.onClickEventExit()
                }
            })

        // The records heading is shown only when at least one stored keyword was loaded.
        if (searchRecords.isNotEmpty()) {
            findViewById<TextView>(R.id.lt_activity_search_topic_record_tv).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.lt_activity_search_topic_record_tv).visibility = View.GONE
        }
        val adapter = SearchRecordAdapter(searchRecords)
        findViewById<RecyclerView>(R.id.lt_activity_search_topic_record_rv).adapter = adapter
        findViewById<RecyclerView>(R.id.lt_activity_search_topic_record_rv).layoutManager = LinearLayoutManager(ApplicationHelper.mAppContext, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.lt_activity_search_topic_record_rv).itemAnimator = DefaultItemAnimator()
        // Delete-icon taps arrive here because SearchRecordAdapter registers that icon as a child
        // click view.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.lt_item_search_record_delete_itv) {
                adapter.remove(position)
                // This reads searchRecords rather than adapter.data, so the heading hides only
                // when the adapter removed the row from the same list it was given.
                if (searchRecords.size == 0) {
                    findViewById<TextView>(R.id.lt_activity_search_topic_record_tv).visibility = View.GONE
                }
            }
        }

        // Tapping a row searches that stored keyword directly. The keyword is not copied into the
        // input field, so onDestroy adds no new record for it unless the field already holds text.
        adapter.setOnItemClickListener { adapter, _, position ->
            val keyWord = adapter.data[position] as String
            Log.d(TAG, "OnItemClick keyWord = $keyWord")
            doSearch(keyWord)
        }
        // The search button is bound through ClickThrottler with this activity. click below
        // handles it by comparing the clicked view against this same button.
        ClickThrottler.INSTANCE.bindThrottledClick(findViewById<IconFontTextView>(R.id.lt_sq_fragment_forum_search_view_sbt_itv), this)
    }

    override fun click(view: View) {
        if (view == findViewById<IconFontTextView>(R.id.lt_sq_fragment_forum_search_view_sbt_itv)) {
            val keyWord = findViewById<EditText>(R.id.lt_sq_fragment_forum_search_view_et)
                .text
                .toString()
            doSearch(keyWord)
        }
    }


    /**
     * Trimming first means whitespace-only input such as "  " shows the empty-content toast and
     * keeps the screen open. Otherwise the screen finishes right after starting the results
     * screen, which leads to onDestroy saving the record.
     */
    private fun doSearch(keyWord: String) {
        val trimKeyWord = keyWord.trim()
        if (TextUtils.isEmpty(trimKeyWord)) {
            ToastUtils.showTextToast(applicationContext,
                    getString(R.string.lt_search_content_cant_empty))
            return
        }

        FiltrateSearchResultActivity.startWithSearchValue(this, type,
            LabelLunTanHomeSearch.TYPE_KEY_WORD, trimKeyWord, trimKeyWord)
        finish()
    }

    /**
     * Saving runs before super.onDestroy, while the search field can still be read. It records
     * whatever the field holds at close, whether or not a search ran.
     */
    override fun onDestroy() {
        initSearchRecord()
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // NBS tracing starts before super.onCreate and its end marker follows it, so the base
        // activity's setup falls inside the measured span.
        NBSTraceEngine.startTracing(SearchTopicActivity::class.java.name)
        super.onCreate(savedInstanceState)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, SearchTopicActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(SearchTopicActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(SearchTopicActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(SearchTopicActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(SearchTopicActivity::class.java.name)
        super.onStop()
    }

    /**
     * useWhereKey is shared by startActivity and initData. getUseWhereKey exposes it outside the
     * class.
     */
    companion object NAVIGATOR {
        private val useWhereKey = "useWhere"
        private val shareKeyName = "shareKeySearchKeyWordRecord"
        private val separator = ","
        /**
         * Upper bound on saved keywords. initSearchRecord enforces it by dropping the last
         * (oldest) entry before inserting a new one.
         */
        private val maxRecordCount = 5

        fun getUseWhereKey(): String {
            return useWhereKey
        }

        fun startActivity(activity: Activity, type: Int) {
            // Anko builds the intent with type as an int extra under useWhereKey.
            AnkoInternals.internalStartActivity(activity, SearchTopicActivity::class.java, arrayOf(useWhereKey to type))
        }

        private const val TAG = "SearchTopicActivity"
    }


    /**
     * Preference-backed string that holds all records joined by separator. It uses the application
     * context because it is read during construction, before this activity has its own base
     * context.
     */
    var shareKeyWord: String by DelegatesExt.preference(ApplicationHelper.mAppContext, shareKeyName, "")
    var searchRecords = mutableListOf<String>()

    /**
     * This block must stay after both property declarations, because Kotlin runs initializers in
     * source order. The empty check matters: splitting an empty string yields one empty entry,
     * which would show as a blank record. A keyword that itself contains a comma comes back as
     * separate records.
     */
    init {
        if (!TextUtils.isEmpty(shareKeyWord)) {
            searchRecords = shareKeyWord.split(separator).toMutableList()
        }
    }

    // Puts the current input first in the records, keeping at most maxRecordCount, and stores them joined by separator
    private fun initSearchRecord() {
        val etSearchText = findViewById<EditText>(R.id.lt_sq_fragment_forum_search_view_et).text.toString().trim()
        if (!TextUtils.isEmpty(etSearchText)) {
            // Example at the limit: [a, b, c, d, e] with input "f" becomes [f, a, b, c, d]. An
            // input equal to an existing record is added again rather than moved to the front.
            if (searchRecords.size == maxRecordCount) {
                searchRecords.removeAt(searchRecords.size - 1)
                searchRecords.add(0, etSearchText)
            } else {
                searchRecords.add(0, etSearchText)
            }
        }
        val sb = StringBuilder()
        searchRecords.forEachIndexed { index, key ->
            sb.append(key)
            // The separator goes only between entries, so [f, a] is stored as "f,a". An empty list
            // stores "", which the init block reads back as no records.
            if (index != searchRecords.size - 1) sb.append(separator)
        }
        shareKeyWord = sb.toString()
    }


    /**
     * Shared through instance, so initData's subscription reuses one logger object. It writes the
     * full stack trace to xlog under the activity's TAG.
     */
    private class ShowInputErrorLogger : Consumer<Throwable> {
        override fun accept(e: Throwable) {
            com.tencent.mars.xlog.Log.e(TAG, "onCreate KeyboardUtil.showInput delay fail  e = " + android.util.Log.getStackTraceString(e))
        }

        companion object {
            internal val instance = SearchTopicActivity.ShowInputErrorLogger()
        }
    }


}
