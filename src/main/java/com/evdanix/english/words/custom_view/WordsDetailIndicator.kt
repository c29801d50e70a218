/*
 * A horizontal page indicator for a ViewPager2. It shows one dot per page in a RadioGroup,
 * followed by a text label. setViewPager builds both parts from the adapter's item count at that
 * moment, so it must be called after the adapter is set. It then registers a page-change callback
 * that checks the matching dot and updates the label. Tapping a dot moves the pager to that dot's
 * page.
 */
package com.evdanix.english.words.custom_view

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import app.viewmodel.parseInt
import com.blankj.utilcode.util.SizeUtils
import com.evdanix.english.words.R

class WordsDetailIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Children alternate between a dot and a spacer view, so the dot for page i sits at child
     * index 2 * i.
     */
    lateinit var mRadioGroup: RadioGroup
    private var viewPager: ViewPager2? = null
    /**
     * The item count is read once in setViewPager; later changes to the adapter do not add or
     * remove dots.
     */
    private var pageCount = 0
    lateinit var mIndicatorView: TextView

    val mDotBg = R.drawable.words_detail_indicator

    //dot的宽高
    val mDotSize = SizeUtils.dp2px(6f)

    //两个dot相对偏移
    val mDotMarginLeft = SizeUtils.dp2px(6f)

    //标签文字的字号
    val mIndicatorTextSize = 11f

    //标签的宽度
    val mIndicatorWidth = SizeUtils.dp2px(63f)

    //标签的高度
    val mIndicatorHeight = SizeUtils.dp2px(27f)

    //标签文字的颜色
    val mIndicatorTextColor: Int = context.resources.getColor(
        R.color.words_t1
    )

    //标签背景
    val mIndicatorBg = R.drawable.words_detail_indicator_label_bg

    /**
     * The views are only created here. They are added to the layout later, by setViewPager.
     */
    init {
        mRadioGroup = RadioGroup(context)
        mIndicatorView = TextView(context)
        orientation = HORIZONTAL
    }

    private fun buildDots() {
        mRadioGroup.orientation = HORIZONTAL
        mRadioGroup.layoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        mRadioGroup.gravity = Gravity.CENTER_VERTICAL
        if (pageCount > 0) {
            // With a page count of 0, nothing is added to the group, but the empty group is still
            // added to the layout.
            repeat(pageCount) { index ->
                val radioButton = buildDot(index)
                mRadioGroup.addView(radioButton)
                val margin = View(context)
                // The spacer is mDotMarginLeft wide and 1px high, which sets the gap between dots.
                margin.layoutParams = ViewGroup.LayoutParams(mDotMarginLeft, 1)
                mRadioGroup.addView(margin)
                radioButton.setOnClickListener {
                    // The tag holds the page index as an Int, set in buildDot. It is parsed back
                    // here to choose the target page.
                    viewPager?.setCurrentItem(it.tag.parseInt())
                }
            }
        }
        addView(mRadioGroup)
    }

    private fun buildIndicatorView() {
        val frameLayout = FrameLayout(context)
        // A fixed 63dp by 27dp frame carries the label background. The text inside it is 3dp
        // shorter than the frame.
        frameLayout.layoutParams = LinearLayout.LayoutParams(mIndicatorWidth, mIndicatorHeight)
        frameLayout.setBackgroundResource(mIndicatorBg)
        mIndicatorView.gravity = Gravity.CENTER
        mIndicatorView.layoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            mIndicatorHeight - SizeUtils.dp2px(3f)
        )
        mIndicatorView.textSize = mIndicatorTextSize
        mIndicatorView.includeFontPadding = false
        mIndicatorView.setTextColor(mIndicatorTextColor)
        frameLayout.addView(mIndicatorView)
        addView(frameLayout)
        // Fills in the label for page 0 when the view is built. The viewPager field must already
        // be set for this to show anything.
        setLabelText(0)
    }

    /**
     *@return 一个dot
     */
    private fun buildDot(index:Int): RadioButton {
        // Each dot stores its page index in its tag and gets a generated id, so the RadioGroup can
        // check it by id.
        val button = RadioButton(context)
        button.tag = index
        val id = generateViewId()
        Log.d("WordsDetailIndicator", "buildDot generateViewId = $id")
        button.id = id
        button.layoutParams = ViewGroup.MarginLayoutParams(mDotSize, mDotSize)
        // Removes the radio circle, so only the dot background drawable is shown.
        button.buttonDrawable = null
        button.setBackgroundResource(mDotBg)
        return button
    }

    /**
     * If the pager's adapter implements this interface, it supplies the text for each page's
     * label.
     */
    interface IndicatorLabelGetter {
        fun getLabel(index: Int): String?
    }

    private fun setLabelText(position: Int) {
        val adapter = viewPager?.adapter
        // If the adapter does not implement the interface, the label keeps its current text.
        if (adapter is IndicatorLabelGetter) {
            val label = adapter.getLabel(position)
            // The label is prefixed with a space. A null label is shown as " null".
            mIndicatorView.text = " $label"
        }
    }

    fun setViewPager(viewPager: ViewPager2) {
        pageCount = viewPager.adapter?.itemCount ?: 0
        this.viewPager = viewPager
        buildDots()
        buildIndicatorView()
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                setLabelText(position)
                // The position is doubled to skip the spacer views. For example, page 3 maps to
                // child 6.
                val radioButton = mRadioGroup.getChildAt(position * 2) as RadioButton
                val radioButtonId = radioButton.id
                Log.d("WordsDetailIndicator", "onPageSelected radioButtonId = $radioButtonId")
                mRadioGroup.check(radioButtonId)
            }
        })
    }

    companion object

}
