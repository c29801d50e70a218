/*
 * Shows a question's answer options as a vertical list and reports the user's pick.
 * setQuestionState stores the state and passes it to the adapter, which rebuilds the rows. An item
 * click is accepted only if at least 500 ms have passed since the last accepted one. It is then
 * sent as a UserAnswer, carrying the current question's logicId, to the callback from
 * setOnAnswerSubmitCallback. observeLifecycle must be called for ON_DESTROY to release the sound
 * player and the adapter's animation cache.
 */
package com.evdanix.english.words.custom_view.study

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import anim.AnswerSubmitView
import com.blankj.utilcode.util.TimeUtils
import com.evdanix.arch.binding.viewadapter.recyclerview.layout_manager.DividerLines
import lifecycle.LifecycleBindableView
import com.evdanix.english.words.R
import com.evdanix.english.words.audio.WordsPlayer
import com.evdanix.english.words.business.study.view_bean.QuestionState
import words.question.AnswerValue
import words.question.UserAnswer

class WordsChoiceView : RecyclerView, AnswerSubmitView, LifecycleBindableView, LifecycleObserver{

    private var answerSubmitCallback: ((AnswerValue) -> Unit)? = null

    /**
     * Time in milliseconds of the last accepted click; it starts at 0, so the first click passes
     * the debounce check.
     */
    private var lastSubmitTime = 0L

    /**
     * The adapter field below reads this property while it is built, so the player is created
     * together with the view, not on first use.
     */
    private val mSoundPool: WordsPlayer by lazy {
        WordsPlayer.create(context)
    }

    private val adapter: WordsOptionAdapter = WordsOptionAdapter(mSoundPool, context)

    private val debounceInterval = 500L

    /**
     * Read inside the click listener, so a click before setQuestionState has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mState: QuestionState

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr)

    init {
        itemAnimator = DefaultItemAnimator()
        layoutManager = LinearLayoutManager(context)
        setAdapter(adapter)
        setItemViewCacheSize(4)
        accessibilityDelegate = null
        setAccessibilityDelegateCompat(null)
        overScrollMode = OVER_SCROLL_NEVER

        // 需要 divider
        val divider = DividerLines.colorDivider(
            21,
            ContextCompat.getColor(context, R.color.words_transparent)
        ).createDecoration(this)
        addItemDecoration(divider)

        // Debounce example: with one click accepted at 1000 ms, a click at 1300 ms is dropped (300
        // < 500) and one at 1500 ms is accepted.
        adapter.setOnItemClickListener { t, _ ->
            if (TimeUtils.getNowMills() - lastSubmitTime >= debounceInterval) {
                lastSubmitTime = TimeUtils.getNowMills()
                // mState is read at click time, so the answer always refers to the question bound
                // most recently.
                answerSubmitCallback?.invoke(UserAnswer(mState.questionSource.logicId, t.questionOption))
            }
        }
    }

    override fun setQuestionState(questionState: QuestionState) {
        mState = questionState
        adapter.updateState(questionState)
    }

    /**
     * Runs only if observeLifecycle registered this view with an owner.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy() {
        mSoundPool.destroy()
        adapter.release()
    }

    override fun observeLifecycle(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.lifecycle.addObserver(this)
    }

    override fun setOnAnswerSubmitCallback(callback: (AnswerValue) -> Unit) {
        answerSubmitCallback = callback
    }
}
