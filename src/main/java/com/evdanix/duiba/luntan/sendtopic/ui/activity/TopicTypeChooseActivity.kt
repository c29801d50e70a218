/*
 * Loads the forum's topic categories into a list when the screen opens and sends the topic once
 * the user picks one. initData fills a TopicChooseAdapter with the categories; send() reads the
 * chosen category id back from that adapter and the rest of the topic from the intent's extras:
 * title, content, audio path and length, and the picture paths inside a SelectPic. A sending flag
 * is set before the request and cleared when it succeeds or fails, so taps made while a request is
 * running are turned away with a toast. The category list must have loaded before send() can pass
 * its first check.
 */
package com.evdanix.duiba.luntan.sendtopic.ui.activity

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.topic.TopicApi
import app.ui.dialog.ClickThrottler
import app.util.ToastUtils2
import com.evdanix.duiba.base_core.http.ApiObserver
import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.melvavik_core.baseui.BaseActivity
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.sendtopic.entity.SelectPic
import com.evdanix.duiba.luntan.sendtopic.entity.TopicCates
import com.evdanix.duiba.luntan.topiclist.adapter.TopicChooseAdapter
import com.evdanix.duiba.luntan.topiclist.entity.SendTopicNotify
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import java.io.File

/**
 * Last step of a new topic (type 1): the user picks the topic's category, then the topic that
 * SendTopicActivity handed over (title, content, voice, pictures) is sent with it. On success a
 * SendTopicNotify is posted (the send screen closes on it) and this screen closes.
 */
class TopicTypeChooseActivity : BaseActivity() {

    /**
     * Set only by the send request and its two callbacks; it keeps a second tap from starting a
     * second request while one is running.
     */
    private val topicApi = TopicApi()
    private var adapter: TopicChooseAdapter? = null
    private var sending = false

    override fun getLayoutId(): Int = R.layout.lt_activity_topic_type_choose

    override fun initViews() {
        findViewById<RecyclerView>(R.id.lt_topic_type_choose_rv).layoutManager = LinearLayoutManager(this)
        ClickThrottler.INSTANCE.bindThrottledClick(findViewById<View>(R.id.lt_topic_type_choose_back), this)
        ClickThrottler.INSTANCE.bindThrottledClick(findViewById<TextView>(R.id.lt_topic_type_choose_send), this)
    }

    override fun initData() {
        // An empty or null resInfo still builds an adapter with an empty list. The user then has
        // nothing to choose, so send() keeps showing the choose-first toast.
        topicApi.getTopicCates(this, object : ApiObserver<BaseModle<List<TopicCates>>>(true) {
            override fun onSuccess(baseModule: BaseModle<List<TopicCates>>) {
                val cates = (baseModule.resInfo ?: emptyList()).toMutableList()
                adapter = TopicChooseAdapter(cates, cates.size)
                findViewById<RecyclerView>(R.id.lt_topic_type_choose_rv).adapter = adapter
            }

            override fun onFailure(baseModule: BaseModle<List<TopicCates>>?, e: Throwable) {
                ToastUtils2.showResToast(this@TopicTypeChooseActivity, R.string.net_error)
            }

            override fun onComplete() {}

            override fun onSubscribe(d: Disposable) {}
        })
    }

    override fun click(v: View) {
        when (v.id) {
            R.id.lt_topic_type_choose_back -> finish()
            R.id.lt_topic_type_choose_send -> send()
        }
    }

    private fun send() {
        // A null adapter (categories not loaded yet or failed) and an adapter with nothing
        // selected both give 0, which counts as no category.
        val cate = adapter?.selectedId ?: 0
        if (cate == 0) {
            ToastUtils2.showResToast(this, R.string.lt_topic_choose_type_first)
            return
        }
        // The category check comes first, so a tap with no category gets the choose-first toast
        // even while a send is running.
        if (sending) {
            ToastUtils2.showResToast(this, R.string.lt_topicsending)
            return
        }
        sending = true
        val pics = ArrayList<File>()
        (intent.getSerializableExtra("picList") as? SelectPic)?.list?.forEach { pics.add(File(it)) }
        // With no audio extra, null is passed as the audio file.
        val audio = intent.getStringExtra("audio")?.let { File(it) }
        topicApi.sendTopic(this, object : ApiObserver<BaseModle<String>>(true) {
            override fun onSuccess(baseModule: BaseModle<String>) {
                // The flag is cleared before finish(), though the screen closes anyway;
                // SendTopicNotify goes out first so listeners get it before this screen leaves.
                sending = false
                EventBus.getDefault().post(SendTopicNotify())
                finish()
            }

            override fun onFailure(baseModule: BaseModle<String>?, e: Throwable) {
                // Only the flag is reset on failure, so the user can tap send again with the same
                // data.
                sending = false
            }

            override fun onComplete() {}

            override fun onSubscribe(d: Disposable) {}
        }, cate, intent.getStringExtra("title") ?: "", intent.getStringExtra("content") ?: "",
            intent.getLongExtra("audioLenght", 0L), pics, audio, 1)
    }
}
