/*
 * Shows a popup that looks up a selected word and displays its meaning and phonetics. The
 * constructor inflates the subclass's layout, places the indicator under the target view, wires up
 * the loading layout, and starts the query in a background coroutine. Results switch to the main
 * thread. A success either binds the meaning and phonetic rows or shows a no-result state. A
 * failure shows a network-error or exception state, depending on connectivity. Retry reruns the
 * query, and dismiss cancels the job and releases the player before closing.
 */
package com.evdanix.english.words.business.global.select_words

import android.media.SoundPool
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.counter.Countable
import app.viewmodel.StringResources
import app.words.cache.WordsStudyRepository
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.SizeUtils
import com.evdanix.cet.http.bean.select.words.JinShanSelectWordBean
import com.evdanix.cet.loadding.LoadingLayout
import com.evdanix.english.words.R
import com.evdanix.english.words.audio.WordsPlayer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale

abstract class SelectWordsPop(
    private val targetView: View,
    private val words: String
) : PopupWindow(), LifecycleObserver, Countable {

    /**
     * Holds the latest query; each retry replaces it, and cancelQuery stops it.
     */
    private var job: Job? = null

    private var loadingLayout: LoadingLayout? = null

    /**
     * 音频播放器
     */
    private val player by lazy {
        // Created on first use, which is either a tap on a phonetic row or dismiss calling
        // destroy.
        WordsPlayer.create(Utils.getApp())
    }

    /**
     * contentView must be assigned before any findViewById below. getLayoutId runs during this
     * superclass constructor, so overrides must not depend on subclass fields.
     */
    init {
        val v = LayoutInflater.from(Utils.getApp())
            .inflate(getLayoutId(), null)
        contentView = v
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        setBackgroundDrawable(ColorDrawable(0))
        contentView.findViewById<View>(
            R.id.close_btn
        ).setOnClickListener { dismiss() }
        contentView?.findViewById<TextView>(R.id.words_tv)
            ?.text = words
        positionIndicator()
        initLoadingLayout()
        loadWord()
    }

    private fun initLoadingLayout() {
        loadingLayout = contentView.findViewById(R.id.loading_layout)
        // Retry turns off clicks so repeated taps cannot start overlapping queries; only the
        // failure states turn them back on.
        loadingLayout?.setRetryAction {
            loadingLayout?.isClickable = false
            loadWord()
        }
    }

    /**
     * 开始加载单词
     *
     * 加载单词前会显示loading
     */
    private fun loadWord() {
        loadingLayout?.showLoading()
        // Runs on GlobalScope, so this job reference is the only handle for stopping it. Both
        // result handlers switch to Main before touching views.
        job = GlobalScope.launch {
            try {
                // The word is lowercased with the default locale; the other two arguments are
                // fixed strings passed through unchanged.
                val bean = WordsStudyRepository.getInstance().queryWord(
                    words.lowercase(Locale.getDefault()),
                    "ICIBA_API_KEY_PLACEHOLDER",
                    "json"
                )
                onQuerySuccess(bean)
            } catch (e: Throwable) {
                onQueryError(e)
            }
        }
    }

    abstract fun getLayoutId(): Int

    private suspend fun onQuerySuccess(bean: JinShanSelectWordBean?) = withContext(Dispatchers.Main) {
        Log.d("SelectWordsPop", "select word success.")
        loadingLayout?.onSuccess()

        // A null bean or an empty word_name both count as no result, for example a null bean gives
        // a null word_name, which isEmpty treats as empty.
        if (TextUtils.isEmpty(bean?.word_name)) {
            //无数据,呈现无结果状态
            showNoResultState()
        } else {
            bindMeans(bean)
        }
    }

    private suspend fun onQueryError(e: Throwable?) = withContext(Dispatchers.Main) {
        Log.d("SelectWordsPop", Log.getStackTraceString(e))
        // Picks a general exception state or a network-error state depending on what
        // NetworkUtils.isConnected() reports.
        if (NetworkUtils.isConnected()) {
            showExceptionState()
        } else {
            showNetErrorState()
        }
    }

    /**
     * Uses only the first symbols entry. UK and US rows are bound first, and the default row fills
     * only when both are empty.
     */
    private fun bindMeans(bean: JinShanSelectWordBean?) {
        contentView?.findViewById<TextView>(R.id.means_tv)
            ?.text = bean?.getMeansStr()

        //音标绑定
        val symbol = bean?.symbols?.get(0)
        bindUkPhonetic(symbol)
        bindUsPhonetic(symbol)
        bindDefaultPhonetic(symbol)
    }

    /**
     * 音标绑定
     */
    private fun bindDefaultPhonetic(symbol: JinShanSelectWordBean.SymbolsBean?) {
        var name = ""
        // The default row is touched only when both ph_en and ph_am are empty; otherwise it keeps
        // whatever the layout holds. A fixed pattern is stripped from ph_other before display.
        if (TextUtils.isEmpty(symbol?.ph_en) && TextUtils.isEmpty(symbol?.ph_am)) {
            val ph_other = symbol?.ph_other?.replace(Regex("http://res-tts.iciba.com'?"), "")
            name = if (!TextUtils.isEmpty(ph_other)) {
                Utils.getApp().getString(R.string.words_card_ps_default, ph_other)
            } else ""
            bindPhonetic(
                contentView?.findViewById(R.id.default_ps_tv),
                name,
                symbol?.ph_tts_mp3
            )
        }
    }

    /**
     * 绑定美音
     */
    private fun bindUsPhonetic(symbol: JinShanSelectWordBean.SymbolsBean?) {
        val usPs = symbol?.ph_am ?: ""
        val venueView = contentView?.findViewById<TextView>(R.id.us_ps_tv)
        // An empty US phonetic hides the row with GONE, whereas an empty UK phonetic removes its
        // view from the parent.
        if (TextUtils.isEmpty(usPs)) {
            venueView?.visibility = View.GONE
            return
        }
        // Falls back to the generic ph_tts_mp3 when the US-specific audio is empty; the UK row
        // does the same with ph_en_mp3.
        bindPhonetic(
            venueView,
            Utils.getApp().getString(R.string.words_card_ps_usa, usPs),
            if (TextUtils.isEmpty(symbol?.ph_am_mp3)) symbol?.ph_tts_mp3 else symbol?.ph_am_mp3
        )
    }

    /**
     * 绑定英音
     */
    private fun bindUkPhonetic(symbol: JinShanSelectWordBean.SymbolsBean?) {
        val v = contentView?.findViewById<TextView>(R.id.en_ps_tv)
        val ukPs = symbol?.ph_en ?: ""
        if (TextUtils.isEmpty(ukPs)) {
            v?.let {
                (v.parent as ViewGroup).removeView(v)
            }
            return
        }
        bindPhonetic(
            v,
            Utils.getApp().getString(R.string.words_card_ps_uk, ukPs),
            if (TextUtils.isEmpty(symbol?.ph_en_mp3)) symbol?.ph_tts_mp3 else symbol?.ph_en_mp3
        )
    }

    /**
     * 绑定发音字段资源信息
     */
    private fun bindPhonetic(view: TextView?, s: String?, mp3Url: String?) {
        view?.text = s
        // Without an audio URL only the text is set, with no icon and no click listener.
        if (!TextUtils.isEmpty(mp3Url)) {
            val drawableAnim = Utils.getApp().resources
                .getDrawable(R.drawable.words_anim_play_icon)
            // The icon size in pixels comes from SizeUtils.dp2px applied to 16 and 14, set explicitly
            // because setCompoundDrawables does not size drawables itself.
            drawableAnim.setBounds(0, 0, SizeUtils.dp2px(16f), SizeUtils.dp2px(14f))
            view?.setCompoundDrawables(null, null, drawableAnim, null)
            view?.setOnClickListener {
                // When loading completes, the animation is stopped and then started so it replays
                // from its first frame. Index 2 is the right-hand drawable set just above.
                player.play(mp3Url, GlobalScope, SoundPool.OnLoadCompleteListener { _, _, _ ->
                    //开始播放时,启动动画
                    (view.compoundDrawables[2] as AnimationDrawable).stop()
                    (view.compoundDrawables[2] as AnimationDrawable).start()
                })
            }
        }
    }

    /**
     * 数据加载异常呈现状态
     */
    private fun showExceptionState() {
        // Failure states leave the loading layout clickable so the retry action can fire; the
        // no-result state sets it to false.
        loadingLayout?.showLoadFailed(R.layout.cet_loadding_exception_layout3)
        loadingLayout?.isClickable = true
    }

    /**
     * 网络错误状态
     */
    private fun showNetErrorState() {
        loadingLayout?.showMessage(
            StringResources.getString(R.string.net_error_tip),
            R.layout.cet_loadding_exception_layout3
        )
        loadingLayout?.isClickable = true
    }

    /**
     * 无结果
     */
    private fun showNoResultState() {
        loadingLayout?.showEmptyMessage(
            StringResources.getString(R.string.words_select_no),
            R.layout.cet_loadding_exception_layout3
        )
        loadingLayout?.isClickable = false
    }

    /**
     * 定位指示器位置
     */
    private fun positionIndicator() {
        // The left margin centres the indicator under the target. For example, a target at screen
        // x 100 with width 60 and an indicator 20 wide gives 100 + 30 - 10 = 120.
        val location = IntArray(2)
        targetView.getLocationOnScreen(location)
        val indicator = contentView.findViewById<ImageView>(R.id.words_indicator)
        val lp =
            indicator.layoutParams as ViewGroup.MarginLayoutParams
        lp.leftMargin =
            location[0] + targetView.measuredWidth / 2 - indicator.layoutParams.width / 2
        indicator.layoutParams = lp
    }

    override fun dismiss() {
        Log.d("SelectWordsPop", "dismiss")
        // The query is cancelled first so no late result touches views, then the player is
        // released.
        cancelQuery()
        player.destroy()
        super.dismiss()
    }

    /**
     * 取消查词
     */
    private fun cancelQuery() {
        // Does nothing when no query has started or the job has already finished.
        job?.let {
            if (it.isActive) it.cancel()
        }
    }

    /**
     * Only logs; all cleanup happens in dismiss.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        Log.d("SelectWordsPop", "onDestroy")
    }
}
