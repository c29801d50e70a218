package com.evdanix.qbank.view.richtext

import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.RegexUtils
import com.evdanix.qbank.R
import com.evdanix.qbank.bean.answer.TitleEntity
import qbank.richtext.ColorClickableSpan

/**
 * Renders a question text whose blank markers are replaced, in order, by clickable spans showing
 * the user's answer for each blank.
 */
open class QbankTianKongTextView : TextView {
    //index对应作答的顺序（一条试题有多个空题的情况）
    //options对应所有可供选择的选项
    //answers对应正确答案
    //type=8是选择，type=7是输入
    lateinit var mDes: CharSequence
    var mTiamKongCount: Int = 0
    var mOptions: List<TitleEntity.OptionEntity>? = null
    var mAnswers: MutableList<String>? = null
    var mUserAnswers: MutableList<String>? = null
    var mTypeModel: Int = 0
    private var mJieXi: Boolean = false

    var tianKongXuanZeDialog: TianKongXuanZeDialog? = null

    interface OnUserAnswerChangeListener {
        fun onAnswersChanged(answers: MutableList<String>)
    }

    internal var mOnUserAnswerChangeListener: OnUserAnswerChangeListener? = null

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        onInit()
    }

    /**
     * 处理空格被点击的事件
     * @param index 下标
     */
    private fun showBlankInput(index: Int) {
        if (mTypeModel == 8) {
            //选择题
            if (tianKongXuanZeDialog == null) {
                // The dialog is created on first open with the current options and answer list;
                // setData clears it so the next open rebuilds it.
                tianKongXuanZeDialog = TianKongXuanZeDialog(context, mOptions, mUserAnswers)
            }
            tianKongXuanZeDialog!!.apply {
                // The click listener is reassigned on every open so the captured index is the
                // blank just tapped.
                setOnItemClickListener { adapter, view, position ->
                    mUserAnswers!!.set(index, mOptions!![position].optionContent)
                    adapter.notifyDataSetChanged()
                    rebuildText()
                    // The listener fires once per non-empty answer, so it may be called several
                    // times, or not at all when every blank is empty.
                    mUserAnswers?.forEach { answer ->
                        if (answer.isNotEmpty()) {
                            mOnUserAnswerChangeListener?.onAnswersChanged(mUserAnswers!!)
                        }
                    }
                    // Dismiss follows the rebuild and callbacks.
                    tianKongXuanZeDialog!!.dismiss()
                }
                show()
            }
        } else if (mTypeModel == 7) {
            //输入题
            val alreadyInputAnswer: String? = mUserAnswers!![index]
            val tianKongDialogFragment = TianKongDialogFragment()
            val bundle = Bundle()
            bundle.putString("QBANK_TIANKONG_DIALOG_ALREADY_INPUT_ANSWER", alreadyInputAnswer)
            tianKongDialogFragment.arguments = bundle
            (context as? FragmentActivity)?.let {
                tianKongDialogFragment.setAnswerInputListener(object : TianKongDialogFragment.OnAnswerInputListener {
                    override fun onAnswerInput(theInputOfAnswer: String) {
                        mUserAnswers!!.set(index, theInputOfAnswer)//用户的填空填写了
                        rebuildText()//更新填空后的显示数据
                        //回调，试题答案改变了
                        mUserAnswers?.forEach { answer ->
                            if (answer.isNotEmpty()) {
                                mOnUserAnswerChangeListener?.onAnswersChanged(mUserAnswers!!)
                            }
                        }
                    }
                })
                tianKongDialogFragment.show(it.supportFragmentManager, TianKongDialogFragment::class.java.name)
            }
        }
    }

    /**
     * Padding of three spaces on each side widens the tap area; e.g. answer "A" becomes seven
     * characters.
     */
    private fun buildBlankSpannable(userAnswer: String?, isAnswerResult: Boolean): SpannableString {
        val blankBuilder = StringBuilder()
        blankBuilder.append(blankPadding)
        if (TextUtils.isEmpty(userAnswer)) {
            //空题
            if (mTypeModel == -100) {
                // Type -100 shows only spaces for an empty blank, with no prompt text.
                blankBuilder.append("     ")
            } else if (isAnswerResult) {
                blankBuilder.append("未作答")
            } else {
                blankBuilder.append(context.getString(R.string.qbank_click_do_exercise))
            }
        } else {
            blankBuilder.append(userAnswer)
        }
        blankBuilder.append(blankPadding)
        return SpannableString(blankBuilder)
    }

    /**
     * 选择要给空格写啥颜色的
     * @param userAnswer String
     * @param thePosition Int
     * @return Int
     */
    private fun pickBlankColor(userAnswer: String?, thePosition: Int): Int {
        // In analysis mode a blank with no matching correct answer compares against "", so an
        // empty user answer counts as correct there.
        return if (mJieXi) {
            var rightAnswer = ""
            if (!mAnswers.isNullOrEmpty()) {
                if (mAnswers!!.size > thePosition) {
                    rightAnswer = mAnswers!![thePosition]
                }
            }
            if (rightAnswer != userAnswer) {//答错仍旧显示用户答案
                context.resources.getColor(R.color.nqbank_daynight_group35)
            } else {
                context.resources.getColor(R.color.nqbank_daynight_group13)
            }
        } else {//未做题或已经完成做题，未出解析
            // Outside analysis both branches use the same color.
            if (TextUtils.isEmpty(userAnswer)) {
                context.resources.getColor(R.color.nqbank_daynight_group34)
            } else {
                context.resources.getColor(R.color.nqbank_daynight_group34)
            }
        }
    }

    private fun rebuildText() {
        // desText mirrors builder as plain text, so indexOf finds the next unreplaced marker; each
        // replacement consumes the first remaining marker, making loop index i map to the i-th
        // blank.
        var desText = mDes.toString()
        val builder = SpannableStringBuilder(mDes)
        for (index in 0 until mTiamKongCount) {
            //index 空的下标
            //每个index对应一个mUserAnswers 获知用户的答案
            val userAnswers = mUserAnswers?.get(index)
            val blankColor =
                pickBlankColor(userAnswers, index)  //选择要给gap写啥颜色的

            val builtSpannableState = buildBlankSpannable(
                userAnswers,
                mJieXi
            )
            builtSpannableState.setSpan(object : ColorClickableSpan(blankColor) {
                override fun onClick(widget: View) {
                    // Blanks never open input while in analysis mode, even though spans are still
                    // clickable.
                    if (isJieXi()) {
                        return
                    }
                    showBlankInput(index)
                }
            }, 0, builtSpannableState.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            //解析文本内容
            val kongIndex: Int =
                desText.indexOf(startIndex = 0, ignoreCase = false, string = blankMarker)
            // If the padded answer text itself contained the marker, a later iteration would pick
            // it up instead of the real blank.
            builder.replace(kongIndex, kongIndex + blankMarker.length, builtSpannableState)
            desText = desText.replaceFirst(
                oldValue = blankMarker,
                newValue = builtSpannableState.toString(),
                ignoreCase = false
            )
        }
        //刷新文字显示
        text = builder
    }

    fun setData(
        des: CharSequence, options: List<TitleEntity.OptionEntity>?,
        answers: MutableList<String>?, userAnswers: MutableList<String>?, typeModel: Int, jiexi: Boolean
    ) {
        this.mDes = des
        this.mOptions = options
        this.mAnswers = answers
        this.mUserAnswers = userAnswers
        this.mTypeModel = typeModel
        this.mJieXi = jiexi
        tianKongXuanZeDialog = null
        // Blank count comes from the marker occurrences in des, not from answers or options.
        mTiamKongCount = RegexUtils.getMatches(blankMarker, des.toString()).size
        val answerCount = mAnswers?.size

        // A user answer list of the wrong length is replaced by fresh empty strings, one per
        // blank, so every later index lookup is in range; the caller's list is then no longer the
        // one being edited.
        if (mUserAnswers.isNullOrEmpty() || mUserAnswers?.size != mTiamKongCount) {
            //在选题下将空选项保留
            mUserAnswers = mutableListOf()
            for (index in 0 until mTiamKongCount) {
                mUserAnswers!!.add("")
            }
        }
        rebuildText()
    }

    fun setJieXi(mJieXi: Boolean) {
        this.mJieXi = mJieXi
    }

    fun setOnUserAnswerChangeListener(onUserAnswerChangeListener: OnUserAnswerChangeListener) {
        this.mOnUserAnswerChangeListener = onUserAnswerChangeListener
    }

    private fun onInit() {

    }

    /**
     * Five underscores mark one blank; setData counts its matches to size mUserAnswers, so the
     * marker text must not change independently of the question data.
     */
    private val blankMarker = "_____"
    fun getTIAN_KONG_KONG_TAG(): String {
        return blankMarker
    }

    private val blankPadding = "   "
    fun getKONG_START_END_INTERVAL(): String {
        return blankPadding
    }

    fun isJieXi(): Boolean {
        return mJieXi
    }
}
