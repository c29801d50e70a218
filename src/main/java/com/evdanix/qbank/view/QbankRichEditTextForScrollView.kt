/*
 * Turns an HTML-like string into styled text for this editable view: cleanHtml keeps image tags,
 * turns paragraph ends and line breaks into newlines and drops other tags, then buildSpannable
 * lays an image span over each remaining image tag. setEditDes runs these in order and sets the
 * result as the text. The view also handles its own touches, keeping the parent from intercepting
 * them until the finger lifts, so the text can scroll inside a scrolling parent.
 */
package com.evdanix.qbank.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.ScreenUtils
import qbank.richtext.EditTextImageLoader
import qbank.richtext.VerticalCenteredImageSpan
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * 可滚动的EditTextView
 */
class QbankRichEditTextForScrollView  constructor(context: Context,attrs: AttributeSet) :  AppCompatEditText(context,attrs), View.OnTouchListener {
    /**
     * When true, buildSpannable does not install LinkMovementMethod, so set it before calling
     * setEditDes.
     */
    var isbanClick = false
    init {
        setOnTouchListener(this)
    }


    /**
     * 清理html标签：保留图片标签，段落结束和换行标签转为换行符，其余标签去掉
     */
    private fun cleanHtml(html: String): String {
        var des = html
        if (html.contains("<image")||html.contains("url=")) {
            // Renames the attributes so these tags match the img/src patterns used below.
            des = html.replace("<image", "<img").replace("url=", "src=")
        }
        val patternHtml = Pattern.compile("<[\\s\\S]*?>")
        val matcherHtml: Matcher = patternHtml.matcher(des)
        // The matcher scans the string as it was before the loop, while each edit finds its tag
        // again with indexOf in the current des, so repeated identical tags are handled from the
        // first occurrence onward.
        while (matcherHtml.find()) {
            val tempImgTag = matcherHtml.group()
            //如果是图片
            if (tempImgTag.contains("img")) {
                // Image tags stay in the text so buildSpannable can cover them with images.
                continue
            }
            //如果是换行
            if (tempImgTag.contains("</p>")||tempImgTag.contains("<br>")) {

                des=des.replaceRange(des.indexOf(tempImgTag), des.indexOf(tempImgTag) + tempImgTag.length, "\n")
            }else{
                des=des.removeRange(des.indexOf(tempImgTag), des.indexOf(tempImgTag) + tempImgTag.length)
            }
        }
        // Runs of newlines collapse to one, so "a</p><p>b</p>" becomes "a\n\nb\n" and then "a\nb".
        des= des.replace("<p>", "").replace("&nbsp;", " ").replace("&nbsp", " ")
            .replace("(\\n)+".toRegex(),"\n")
            .trim()
        if (des.contains("\n") && des.lastIndexOf("\n") == des.length - 1) {
            des = des.substring(0, des.length - 1)
        }
        return des.trim()
    }
    /**
     * 解析文本里面夹杂的html 标签，把图片标签替换成图片
     *
     * 图片的宽高从标签的 width、height 属性读取，alt 为 "gs" 的图片按文字颜色加载
     */
    private fun buildSpannable(html: String): SpannableString {
        val desCleaned= cleanHtml(html)
        // A transparent highlight keeps tapped spans from showing a selection colour.
        highlightColor=Color.TRANSPARENT
        if (!isbanClick){
            movementMethod= LinkMovementMethod.getInstance()
        }
        val spannable = SpannableString(desCleaned)
        val patternImg = Pattern.compile("<img[\\s\\S]*?src=\"[\\s\\S]*?>")
        val matcherImg: Matcher = patternImg.matcher(desCleaned)
        while (matcherImg.find()) {
            val tempImgTag = matcherImg.group()
            // Takes the first text from "http" up to a quote and strips the quote; a tag with no
            // http address throws here.
            val imagePath = RegexUtils.getMatches("http([\\s\\S]*?)\"", tempImgTag)[0].toString().let { path->path.substring(0,path.length-1) }
            val w: Int
            if (tempImgTag.contains("width")) {
                // Reads the first number after "width", so width="300" gives 300.
                w = RegexUtils.getMatches("[0-9]+", RegexUtils.getMatches("width\\D*?[0-9]+", tempImgTag)[0])[0].toInt()
            } else {
                //未获取到尺寸时使用屏幕宽度的一半
                w = (ScreenUtils.getScreenWidth() * 0.5).toInt()
            }
            var h: Int
            if (tempImgTag.contains("height")) {
                h = RegexUtils.getMatches("[0-9]+",
                    RegexUtils.getMatches("height\\D*?[0-9]+", tempImgTag)[0]
                )[0]
                    .toInt()
            } else {
                //未获取到尺寸时使用屏幕宽度的一半
                h = (ScreenUtils.getScreenWidth() * 0.5).toInt()
            }
            var finalWidth=w
            var finalHeight=h
            // The width is capped at 70% of the screen and the height is scaled to keep the ratio:
            // on a 1080 screen, 1000x500 becomes 756x378. A tall, narrow image is not capped.
            if (finalWidth> ScreenUtils.getScreenWidth() * 0.7){
                //最大宽度
                finalWidth= (ScreenUtils.getScreenWidth() * 0.7).toInt()
                finalHeight=(finalWidth/ (w.toFloat()/h.toFloat())).toInt()
            }
            // This holds the alt text; only "gs" selects the loader tinted with the current text
            // colour.
            val canClick=if (tempImgTag.contains("alt")) {
                RegexUtils.getMatches("(?<=\")[\\s\\S]*?(?=\")", RegexUtils.getMatches("alt=\"[\\s\\S]*?\"", tempImgTag)[0])[0]
            }else {
                ""
            }
            val drawable: Drawable = if (canClick=="gs"){
                EditTextImageLoader(this,context,finalWidth,finalHeight).loadImageResized(imagePath,this.currentTextColor)
            }else{
                EditTextImageLoader(this,context,finalWidth,finalHeight).loadImage(imagePath)
            }
            // Offsets come from the cleaned string, which is the spannable's own text, so the span
            // covers exactly the tag.
            spannable.setSpan(VerticalCenteredImageSpan(drawable, 0), matcherImg.start(), matcherImg.end(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        return spannable
    }
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        val action = event.action
        // Blocks parent interception for the gesture and releases it on ACTION_UP; returning false
        // lets the EditText still handle the event.
        view.parent.requestDisallowInterceptTouchEvent(true)
        if (action == MotionEvent.ACTION_UP) {
            view.parent.requestDisallowInterceptTouchEvent(false)
        }
        return false
    }
    fun setEditDes(des:String){
        this.setText(buildSpannable(des))
    }
}
