/*
 * Turns an HTML-like question string into a SpannableString for display. formatHtmlText strips
 * every non-image tag, turns `</p>` and `<br>` into newlines and records bold start and end
 * offsets in the stripped text. buildSpannedText then finds the img tags left in that text and
 * puts an image span over each one, plus a tap-to-enlarge span unless the alt is "gs". It sizes
 * images by the stored font-size level and applies bold spans at the recorded offsets. setRichText
 * ties these steps together and passes types 7, 8 and -100 on to the parent's setData.
 */
package com.evdanix.qbank.view.richtext

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ScreenUtils
import com.evdanix.qbank.bean.answer.TitleEntity
import java.util.regex.Pattern
import qbank.richtext.MaxImageDialog
import qbank.richtext.TextViewImageLoader
import qbank.richtext.VerticalCenteredImageSpan

/**
 * 富文本显示（图片+文字）
 */
class QbankRichTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : QbankTianKongTextView(context, attrs, defStyleAttr) {
    var size = 2//1:小号,2:中号,3:大号
    /**
     * Each entry is a "start,end" string of offsets into the stripped text, parsed back into ints
     * in buildSpannedText.
     */
    private var boldRanges = ArrayList<String>()
    private var boldRange = ""
    private var inBold = false
    /**
     * Counts span and b tags opened inside a bold region; the region closes when this drops back
     * to zero.
     */
    private var spanDepth = 0
    /**
     * When true, no LinkMovementMethod is installed, so image taps do nothing; it must be set
     * before setRichText to take effect.
     */
    var isbanClick = false
    fun enableIsbanClick(){
        isbanClick = true
    }
    init {
        onInit()
    }

    private fun onInit() {
        // Read once at construction, so a later change to the setting only affects newly created
        // views.
        size = SPUtils.getInstance("qbank-setting").getInt("QBANK_FONT_SIZE", 2)
        // Only views tagged "fontSizeVariable" rescale their text, e.g. 40px becomes 32px at level
        // 1 and 48px at level 3.
        if("fontSizeVariable" == tag){
            val textSize = textSize
            val textSizeVarieble = when(size){
                1 -> textSize*0.8f
                3 -> textSize*1.2f
                else -> textSize
            }
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeVarieble)
        }
    }

    /**
     * 格式化Html的支持格式：
     * <img...></img>
     * <p...></p>
     * <b...></b>
     * <br...></br>
     * <span...></span>
     */
    private fun formatHtmlText(html: String): String {
        //重置属性
        boldRanges = ArrayList()
        // Reset on every call so offsets from the previous text cannot carry over into this one.
        boldRange = ""
        inBold = false
        spanDepth = 0
        //将<image替换为<img，url=替换为src=
        val htmlContent = if (html.contains("<image") || html.contains("url=")) {
            html.replace("<image", "<img").replace("url=", "src=")
        } else {
            html
        }.replace("&nbsp;", " ").replace("&nbsp", " ").replace("(\\n)+".toRegex(), "\n").trim()

        // The matcher walks htmlContent, which stays unchanged, while edits go to formatText; each
        // tag is located there again by the first indexOf match.
        val p = Pattern.compile("<[^<]*?>")//提取标签文本
        val m = p.matcher(htmlContent)
        var formatText = htmlContent
        while (m.find()) {//拿到所有HTML标签
            val htmlTag = m.group() //获取标签内容
            //排除图片
            if (htmlTag.contains("img")) {
                continue
            }
            //存储粗体标签的位置
            if (htmlTag.contains("bold") || htmlTag.contains("<b>")) {
                if (!inBold) {
                    // The opening tag's index is where the bold text will begin once that tag is
                    // removed below.
                    boldRange = formatText.indexOf(htmlTag).toString()
                }
                inBold = true
            }
            //粗体标签范围内如果有标签自身则加一
            if (inBold && (htmlTag.contains("<span") || htmlTag.contains("<b>"))) {
                spanDepth++
            }
            //粗体标签范围内如果有标签闭合，则减一
            if (inBold && (htmlTag.contains("/span>") || htmlTag.contains("</b>"))) {
                spanDepth--
                if (spanDepth == 0) {
                    // All earlier non-image tags are already removed, so the closing tag's index
                    // is the end of the bold text.
                    boldRange = boldRange + "," + formatText.indexOf(htmlTag)
                    val spans = boldRange.split(",")
                    // Empty regions such as "<b></b>" give "5,5" and are skipped.
                    if (spans[0] != spans[1]) {
                        boldRanges.add(boldRange)
                    }
                    boldRange = ""
                    inBold = false
                }
            }
            //对特殊标签的处理
            formatText = if (htmlTag.contains("</p>") || htmlTag.contains("<br>")) {
                //换行标签替换为\n
                formatText.replaceRange(formatText.indexOf(htmlTag), formatText.indexOf(htmlTag) + htmlTag.length, "\n")
            } else {
                //去除其他标签
                formatText.removeRange(formatText.indexOf(htmlTag), formatText.indexOf(htmlTag) + htmlTag.length)
            }
            //处理换行:\n连续超过两个只保留一个
            val mLine = Pattern.compile("(\\n){2,}").matcher(formatText)
            while (mLine.find()) {
                val singleLine = mLine.group()
                formatText = formatText.replaceRange(formatText.indexOf(singleLine), formatText.indexOf(singleLine) + singleLine.length, "\n")
            }
        }
        //处理标签闭合后导致的多一个\n
        if (formatText.contains("\n") && formatText.lastIndexOf("\n") == formatText.length - 1) {
            formatText = formatText.substring(0, formatText.length - 1)//去除字符串最后的\n
        }
        return formatText
    }

    /**
     * 根据html转换为SpannedString
     */
    private fun buildSpannedText(html: String): SpannableString {
        //格式化Html
        var des = formatHtmlText(html)
        //去掉所有颜色的高亮
        highlightColor = Color.TRANSPARENT

        // 设置可以点击
        if(!isbanClick){
            movementMethod = LinkMovementMethod.getInstance()
        }

        //处理span转换spanned
        val spannableStr = SpannableString(des)
        //获取所有图片
        val m_big = Pattern.compile("<img[\\s\\S]*?src=\"[\\s\\S]*?>").matcher(des)
        while (m_big.find()) {
            //图片地址
            val img = m_big.group()
            var src = "地址获取失败"
            try {
                // Takes the first "http…" up to a quote and drops the trailing quote; on failure
                // the placeholder text stays as the source.
                src = RegexUtils.getMatches("http([\\s\\S]*?)\"", img)[0] as String
                src = src.substring(0, src.length - 1)
            } catch (e: Exception) {
            }
            //图片说明
            var txt = ""
            if (img.contains("alt")) {
                try {
                    txt = RegexUtils.getMatches("(?<=alt=\")[\\s\\S]*?(?=\")", img)[0] as String
                } catch (e: Exception) {
                }

            }
            //图片宽高
            var width = 0
            if (img.contains("width")) {
                try {
                    // Takes the first digits within five non-digit chars after "width", e.g.
                    // width="300" gives 300, 360 at level 3, and 720 if alt is "gs".
                    val widthS = RegexUtils.getMatches("(?<=width\\D{0,5})\\d+?(?=\\D)", img)[0] as String
                    width = widthS.toInt()
                    val scale = when(size) {
                        1 -> 0.8f
                        3 -> 1.2f
                        else -> 1f
                    }
                    width = (width * scale).toInt()
                    if ("gs" == txt) {
                        width *= 2
                    }
                } catch (e: Exception) {
                }

            }

            var height = 0
            if (img.contains("height")) {
                try {
                    val heightS = RegexUtils.getMatches("(?<=height\\D{0,5})\\d+?(?=\\D)", img)[0] as String
                    height = heightS.toInt()
                    val scale = when(size) {
                        1 -> 0.8f
                        3 -> 1.2f
                        else -> 1f
                    }
                    height = (height * scale).toInt()
                    if ("gs" == txt) {
                        height *= 2
                    }
                } catch (e: Exception) {
                }

            }
            //按比例缩放
            if (width > ScreenUtils.getScreenWidth() * 0.7) {
                val calculatedWidth = (ScreenUtils.getScreenWidth() * 0.7).toInt()
                height = (calculatedWidth / (width.toFloat() / height)).toInt()
                width = calculatedWidth
            }
            val imgSrc = src
            val textViewImageLoader: TextViewImageLoader
            val drawable: Drawable?
            if ("gs" == txt) {
                textViewImageLoader = TextViewImageLoader(this, context, width, height)
                drawable = textViewImageLoader.loadImageResized(imgSrc, currentTextColor)
            } else {//点击查看大图
                // Opens MaxImageDialog with this image's source; it only fires when
                // LinkMovementMethod was set above.
                spannableStr.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        MaxImageDialog(context, imgSrc).show()
                    }
                }, m_big.start(), m_big.end(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                textViewImageLoader = TextViewImageLoader(this, context, width, height)
                drawable = textViewImageLoader.loadImage(imgSrc)
            }
            // Both branches end here, with the drawable drawn in place of the tag text.
            spannableStr.setSpan(VerticalCenteredImageSpan(drawable, 0), m_big.start(), m_big.end(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        }

        //设置页面粗体
        for (range in boldRanges) {
            val boldSpan = StyleSpan(Typeface.BOLD)
            spannableStr.setSpan(boldSpan, range.substring(0, range.indexOf(",")).toInt(), range.substring(range.indexOf(",") + 1, range.length).toInt(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        return spannableStr
    }

    /**
     * 设置支持图片的Html
     */
    fun setRichText(des: String, options: List<TitleEntity.OptionEntity>? = null, answers: MutableList<String>? = null, userAnswers: MutableList<String>? = null, type: Int = 1, analysisMode: Boolean = false) {
        val spanned = buildSpannedText(des)
        when (type) {//特定题型特殊处理
            // Types 7, 8 and -100 also pass options and answers to setData; other types just show
            // the spanned text and ignore those arguments.
            7, 8, -100 -> setData(spanned, options, answers, userAnswers, type, analysisMode)
            else -> text = spanned
        }
    }
}
