/*
 * Wraps a screen's content in a FrameLayout and stacks a placeholder view and a LoadingView above
 * it to show empty, error and loading states. inflateContent adds the content view first, and
 * showSubstitute later inflates the placeholder once and adds it on top, so later children cover
 * earlier ones. Each showSubstitute call resets the placeholder's buttons and progress bar, then
 * sets the icon, text, visible buttons and icon margin for the given state, and routes button taps
 * to the caller's listener with that state. The layoutParams field is shared: inflateContent, the
 * placeholder setup and the loadingwithpage state each replace it, and showSubstitute reads it to
 * decide whether to inflate again.
 */
package com.evdanix.duiba.melvavik_core.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import app.util.DensityUtils
import com.evdanix.duiba.melvavik_core.R
import com.evdanix.duiba.melvavik_core.bean.BaseSubstituteEnum
import com.facebook.drawee.view.SimpleDraweeView

/**
 *  @描述：数据状态外层容器view

 */

class BaseOuterLayer : FrameLayout {

    //加载状态view
    var loadingview: LoadingView? = null
    //内容view
    var viewContent: View? = null
    //空状态占位view
    var viewEmpty: View? = null
    //填充内容时传入的上下文
    var mContext: Context? = null
    //子view布局参数
    var layoutParams: LayoutParams? = null
    //充气布局
    var inflater: LayoutInflater? = null

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // The inflater is fetched once here. Both inflate calls go through it with a safe call, so
        // a null inflater means no content or placeholder is added.
        this.inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }

    /**
     * 隐藏所有view
     */
    fun hideStatusViews() {
        // In effect, this hides any non-null placeholder. The safe call below turns the null case
        // into a no-op, and the loading view is hidden the same way.
        if (viewEmpty == null || viewEmpty!!.visibility != View.GONE) {
            viewEmpty?.visibility = View.GONE
        }
        loadingview?.visibility = View.GONE
    }

    /**
     * 充填内容
     */
    fun inflateContent(contexti: Context, layout: Int) {
        // Inflating with a null root drops the layout's own root parameters, so full-size centered
        // parameters are supplied here instead.
        this.viewContent = inflater?.inflate(layout, null)
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        layoutParams!!.gravity = Gravity.CENTER
        addView(viewContent, layoutParams)

        this.mContext = contexti
    }

    //图标点击拦截，不做处理
    private object NoOpClickListener : View.OnClickListener {
        override fun onClick(v: View) {
        }
    }

    /**
     * 根据状态显示相应的布局
     */
    @SuppressLint("SetTextI18n")
    fun showSubstitute(symbol: BaseSubstituteEnum, listener: ((BaseSubstituteEnum) -> Unit)?) {
        //首次显示或布局参数为空，充填布局
        if (viewEmpty == null || findViewById<View>(R.id.simledraweeview_base_substitute) == null
                || findViewById<View>(R.id.btn_base_submit) == null || findViewById<View>(R.id.text_base_substitute) == null || layoutParams == null) {
            // The placeholder is inflated again whenever any of its key views is missing from the
            // hierarchy or the shared layoutParams is null. The result is added as a new child,
            // wrapped to its content and centered.
            viewEmpty = inflater?.inflate(R.layout.melvavik_view_base_substitute, null)
            val layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            layoutParams.gravity = Gravity.CENTER
            this.layoutParams = layoutParams
            // The listener does nothing, but it makes the icon clickable, so the icon consumes its
            // own taps.
            findViewById<SimpleDraweeView>(R.id.simledraweeview_base_substitute)?.setOnClickListener(NoOpClickListener)
            addView(viewEmpty, this.layoutParams)
        }
        // Each call replaces this listener, so a tap always reports the symbol from the latest
        // showSubstitute call.
        findViewById<LinearLayout>(R.id.linearlayout_substitute)?.setOnClickListener {
            listener?.invoke(symbol)
        }
        //默认全部不显示,后续根据状态进行显示
        loadingview?.visibility = View.GONE
        // The submit button, progress bar and reload button are reset on every call, so controls
        // shown by an earlier state do not carry over. Each branch below turns back on only what
        // its state needs.
        findViewById<Button>(R.id.btn_base_submit)?.visibility = View.INVISIBLE
        findViewById<ProgressBar>(R.id.progressBar_substitute).visibility = View.INVISIBLE
        findViewById<Button>(R.id.btn_base_reload).visibility = View.INVISIBLE
        //根据状态显示图标和文字
        when (symbol) {
            // The collect state: one image and one message.
            BaseSubstituteEnum.noCollect -> {
                findViewById<SimpleDraweeView>(R.id.simledraweeview_base_substitute).setActualImageResource(R.drawable.melvavik_emptyd)
                findViewById<TextView>(R.id.text_base_substitute)?.setText(R.string.substitute_noCollect)
            }
            // A do-nothing listener makes the placeholder clickable, so taps on its empty area are
            // consumed instead of reaching the content beneath it. The reload button still reaches
            // the caller's listener.
            BaseSubstituteEnum.noNet -> {
                findViewById<Button>(R.id.btn_base_reload).visibility = View.VISIBLE
                viewEmpty?.setOnClickListener(NoOpReloadClickListener)
                findViewById<SimpleDraweeView>(R.id.simledraweeview_base_substitute).setActualImageResource(R.drawable.melvavik_emptyh)
                findViewById<TextView>(R.id.text_base_substitute)?.setText(R.string.substitute_noNet)
            }
            BaseSubstituteEnum.noCache -> {
                findViewById<SimpleDraweeView>(R.id.simledraweeview_base_substitute).setActualImageResource(R.drawable.melvavik_emptya)
                findViewById<TextView>(R.id.text_base_substitute)?.setText(R.string.substitute_noCache)
            }
            BaseSubstituteEnum.loading -> {
                findViewById<ProgressBar>(R.id.progressBar_substitute).visibility = View.VISIBLE
                findViewById<SimpleDraweeView>(R.id.simledraweeview_base_substitute).setActualImageResource(R.drawable.melvavik_emptyb)
                findViewById<TextView>(R.id.text_base_substitute)?.setText(R.string.substitute_loading)
            }
            BaseSubstituteEnum.loadingFail -> {
                findViewById<Button>(R.id.btn_base_reload).visibility = View.VISIBLE
                viewEmpty?.setOnClickListener(NoOpRetryClickListener)
                findViewById<SimpleDraweeView>(R.id.simledraweeview_base_substitute).setActualImageResource(R.drawable.melvavik_emptyc)
                findViewById<TextView>(R.id.text_base_substitute)?.setText(R.string.substitute_loading_fail)
            }
            // Shows the submit button with its own label. The same button is relabelled in the
            // medalEmpty state, so the label must be set every time.
            BaseSubstituteEnum.topicEmpty -> {
                findViewById<Button>(R.id.btn_base_submit)?.visibility = View.VISIBLE
                findViewById<Button>(R.id.btn_base_submit)?.setText(R.string.substitute_submit)
                viewEmpty?.setOnClickListener(NoOpSubmitClickListener)
                findViewById<SimpleDraweeView>(R.id.simledraweeview_base_substitute).setActualImageResource(R.drawable.melvavik_emptyg)
                findViewById<TextView>(R.id.text_base_substitute)?.setText(R.string.substitute_topic_empty)
            }
            BaseSubstituteEnum.searchEmpty -> {
                findViewById<SimpleDraweeView>(R.id.simledraweeview_base_substitute).setActualImageResource(R.drawable.melvavik_emptyf)
                findViewById<TextView>(R.id.text_base_substitute)?.text = "搜索为空>_<你的想法太高深莫测!"
            }
            BaseSubstituteEnum.medalEmpty -> {
                findViewById<Button>(R.id.btn_base_submit)?.visibility = View.VISIBLE
                findViewById<Button>(R.id.btn_base_submit)?.setText(R.string.substitute_convert)
                viewEmpty?.setOnClickListener(NoOpConvertClickListener)
                findViewById<SimpleDraweeView>(R.id.simledraweeview_base_substitute).setActualImageResource(R.drawable.melvavik_emptyj)
                findViewById<TextView>(R.id.text_base_substitute)?.setText(R.string.substitute_medal_empty)
            }
            BaseSubstituteEnum.personTopicEmpty -> {
                findViewById<SimpleDraweeView>(R.id.simledraweeview_base_substitute).setActualImageResource(R.drawable.melvavik_emptyi)
                findViewById<TextView>(R.id.text_base_substitute)?.setText(R.string.substitute_personTopic_empty)
            }
            BaseSubstituteEnum.dataEmpty -> {
                findViewById<SimpleDraweeView>(R.id.simledraweeview_base_substitute).setActualImageResource(R.drawable.melvavik_emptye)
                findViewById<TextView>(R.id.text_base_substitute)?.setText(R.string.substitute_data_empty)
            }
            BaseSubstituteEnum.personCollectEmpty -> {
                findViewById<SimpleDraweeView>(R.id.simledraweeview_base_substitute).setActualImageResource(R.drawable.melvavik_emptyd)
                findViewById<TextView>(R.id.text_base_substitute)?.setText(R.string.substitute_personCollect_empty)
            }
            BaseSubstituteEnum.everyPractiseEmpty -> {
                findViewById<SimpleDraweeView>(R.id.simledraweeview_base_substitute).setActualImageResource(R.drawable.melvavik_emptyk)
                findViewById<TextView>(R.id.text_base_substitute)?.setText(R.string.substitute_everyPractiseEmpty)
            }
            // Unlike the other states, this one covers the area with a full-size LoadingView. That
            // view is created and added once and reused on later calls. The shared layoutParams
            // field is replaced with full-size parameters here.
            BaseSubstituteEnum.loadingwithpage -> {
                findViewById<Button>(R.id.btn_base_submit)?.visibility = View.GONE
                findViewById<ProgressBar>(R.id.progressBar_substitute).visibility = View.GONE
                findViewById<Button>(R.id.btn_base_reload).visibility = View.GONE
                layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
                if (loadingview == null) {
                    loadingview = LoadingView(getContext())
                    addView(loadingview, layoutParams)
                    // Gravity is set on the same parameters object that was just passed to
                    // addView.
                    layoutParams?.gravity = Gravity.CENTER
                    // start is called only when the loading view is first created; later loadingwithpage
                    // states just make it visible again.
                    loadingview!!.start()
                } else {
                    // On reuse, the view gets the newly created parameters, which keep the default
                    // gravity.
                    loadingview?.layoutParams = layoutParams
                    loadingview?.visibility = View.VISIBLE
                }
            }
            else -> {
            }
        }
        //根据状态调整图标边距
        when (symbol) {
            // Three states shift the icon 15dp to the left margin. Every other state resets the
            // margins to zero, because the placeholder is reused and a margin from an earlier
            // state would otherwise remain.
            BaseSubstituteEnum.topicEmpty, BaseSubstituteEnum.everyPractiseEmpty, BaseSubstituteEnum.medalEmpty -> {
                val linearLayout = findViewById<SimpleDraweeView>(R.id.simledraweeview_base_substitute)
                // This cast requires the icon's parent in the placeholder layout to be a
                // LinearLayout.
                val lp = linearLayout.layoutParams as LinearLayout.LayoutParams
                lp.setMargins(DensityUtils.dp2px(getContext(), 15f), 0, 0, 0)
                linearLayout?.layoutParams = lp
            }
            else -> {
                val linearLayout = findViewById<SimpleDraweeView>(R.id.simledraweeview_base_substitute)
                val lp = linearLayout.layoutParams as LinearLayout.LayoutParams
                lp.setMargins(0, 0, 0, 0)
                linearLayout?.layoutParams = lp
            }
        }
        //文本占位显示出来
        viewEmpty?.visibility = View.VISIBLE
        // The submit and reload buttons both pass the current symbol to the same listener. The
        // caller tells the actions apart by state, for example noNet versus topicEmpty.
        findViewById<Button>(R.id.btn_base_submit)?.setOnClickListener {
            listener?.invoke(symbol)
        }
        findViewById<Button>(R.id.btn_base_reload)?.setOnClickListener {
            listener?.invoke(symbol)
        }

    }

    //无网络状态下，拦截空布局点击，不做处理
    private object NoOpReloadClickListener : View.OnClickListener {
        override fun onClick(v: View) {
        }
    }

    //加载失败状态下，拦截空布局点击，不做处理
    private object NoOpRetryClickListener : View.OnClickListener {
        override fun onClick(v: View) {
        }
    }

    //主题空状态下，拦截空布局点击，不做处理
    private object NoOpSubmitClickListener : View.OnClickListener {
        override fun onClick(v: View) {
        }
    }

    //勋章空状态下，拦截空布局点击，不做处理
    private object NoOpConvertClickListener : View.OnClickListener {
        override fun onClick(v: View) {
        }
    }

}
