/*
 * Static helpers that convert chat text to and from the emotion-aware form used by the live chat.
 * Emotion drawables come from DuiaSpanResourse and ExpressionResource. initResouse loads them and
 * destroy releases them, so the lookups here depend on initResouse having run. Every emotion match
 * builds its regex from getMatcherString, which caches the pattern text in a static field. On the
 * way out, onSendText escapes HTML, may swap emotion tokens for IMG tags, and wraps the content in
 * two span tags that carry the head image and VIP flag. On the way in, onHaveMessage filters and
 * cleans messages and sends gifts to LivingGiftNoticeManager, while convetToSpan, parseFaceMsg and
 * convetRichToExpression turn text or HTML into spans with emotion images.
 */
package com.evdanix.living_sdk.living.duiachat.living.model;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import com.evdanix.living_sdk.living.duiachat.living.entity.DuiaChatMessage;
import com.evdanix.living_sdk.living.duiachat.living.entity.LivingInfoBean;
import com.evdanix.living_sdk.living.duiachat.living.util.DuiaSpanResourse;
import com.evdanix.living_sdk.living.duiachat.living.util.ExpressionResource;
import com.evdanix.living_sdk.living.emotion.LivingGiftNoticeManager;
import com.evdanix.living_sdk.living.ui.helper.LivingVodHelper;
import com.gensee.routine.UserInfo;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 如何接入：1⃣️ChatKitTools.initResouse(context)
 * 2⃣️ChatKitTools.convetToSpan(content)	//转化span,进行ImageSpan替换
 * 3⃣️ChatKitTools.checkMsgInfo(info,content) //消息检验
 * 4⃣️ChatKitTools.onHaveMessage(msgInfo)		//消息处理
 * 5⃣️ChatKitTools.destroy() //销毁
 */
public class ChatKitTools {
    /**
     * Cached alternation regex of all emotion tokens. getMatcherString fills it lazily, and it is
     * never reset, not even by destroy.
     */
    private static String str_matcher = "";//全部表情的匹配正则

    /*********************
     * 资源相关
     ******************/
    //资源需要的初始化
    public static void initResouse(Context context) {
        // The map getters below read from these resources, so this has to run before them;
        // ChatManager.init calls it.
        DuiaSpanResourse.init(context);
        ExpressionResource.initExpressionResource(context);
    }

    //销毁
    public static void destroy() {
        // Only DuiaSpanResourse is released here; ExpressionResource and the cached str_matcher
        // are left as they are.
        DuiaSpanResourse.destroy();
    }

    //得到多啊表情资源
    public static Map<String, Drawable> getDuiaEMap() {
        return DuiaSpanResourse.getDuiaEMap();
    }

    //得到所有表情资源
    public static Map<String, Drawable> getAllEMap() {
        return DuiaSpanResourse.getAllEMap();
    }

    //Gensee 匹配的表情
    public static Map<String, Drawable> getDuiaGenseeEMap() {
        return DuiaSpanResourse.getDuiaGenseeEMap();
    }

    //礼物资源
    public static Map<String, Drawable> getGiftMap(Context context) {
        return DuiaSpanResourse.getGiftMap(context);
    }

    //得到表情字符串
    public static String getMatcherString() {
        // The em2 alternative is always appended, so the cached value is never empty after the
        // first call. Later changes to the emotion map therefore do not reach the pattern.
        if (TextUtils.isEmpty(str_matcher)) {
            Set<String> set = getAllEMap().keySet();
            StringBuilder ssb = new StringBuilder();
            Iterator<String> it = set.iterator();
            // This first alternative matches tokens from "[em2_00]" to "[em2_29]", for example
            // "[em2_07]".
            ssb.append("\\").append("[em2_[0-2][0-9]\\]").append('|');
            while (it.hasNext()) {
                String str = it.next();
                // Only keys wrapped in full-width brackets, such as 【name】, join the alternation,
                // and they are appended as-is without quoting.
                if (str.startsWith("【") && str.endsWith("】")) {
                    ssb.append(str).append('|');
                }
            }
            if (ssb.length() > 0) {
                // Drops the trailing '|' so the alternation does not end in an empty branch, which
                // would match the empty string.
                ssb.deleteCharAt(ssb.length() - 1);
            }
            str_matcher = ssb.toString();
        }
        return str_matcher;
    }

    /****************
     * 静态方法（使用）
     *******************/
    //这里是转化为Span  并没有考虑矩阵表情跟文本根本不是有特定排列关系可言
    public static Spannable convetToSpan(String msgString) {
        String str = " " + msgString;
        // Spans are set on text equal to msgString, so the matcher's offsets line up with the
        // builder's characters.
        SpannableStringBuilder builder = new SpannableStringBuilder(msgString);
        Map<String, Drawable> map = getAllEMap();
        if (null != map && map.size() > 0) {
            Pattern pattern = Pattern.compile(getMatcherString());
            Matcher matcher = pattern.matcher(msgString);
            while (matcher.find()) {
                Drawable drawable = map.get(matcher.group());
                // Each token's exact text is looked up in the full map. The span covers just the
                // token and shows the image aligned to the line bottom. SPAN_EXCLUSIVE_EXCLUSIVE
                // keeps text inserted at either edge out of the span.
                builder.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM),
                        matcher.start(),
                        matcher.end(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }

    /**
     * 接收消息时处理
     */
    public static DuiaChatMessage onHaveMessage(DuiaChatMessage privateMsg) {
        // Returns null when the message is dropped (empty text or rich, a join notice, or a gift).
        // Otherwise it returns the same object with headImg, text and rich rewritten.
        String sendName = privateMsg.getSendName();
        String str_text = privateMsg.getStr_text();
        String str_rich = privateMsg.getStr_rich();
        // 过滤掉空消息以及含"##JOIN##"字符串的文本
        if (TextUtils.isEmpty(str_text) || TextUtils.isEmpty(str_rich)) {
            privateMsg = null;
        } else if (str_text.contains("##JOIN##") && str_rich.contains("##JOIN##")) {
            privateMsg = null;
        } else {
            String headImg = "";
            // The message's own headImg is used only when action 64 is on and the CC login type is
            // "2". In every other case headImg is parsed from the markup below.
            if (LivingVodHelper.containAction(ChatManager.get().getKit_ActionConfig(), 64) && "2".equals(ChatManager.get().getCc_login_type())) {
                headImg = privateMsg.getHeadImg();
            }

            if (TextUtils.isEmpty(headImg)) {
                if (str_rich.contains("headImg=\"")) {
                    // Example: for rich `<span class="live-chat-text" headImg="a/b.jpg"
                    // appType="1">`, start lands just after headImg=" and end at the quote-space
                    // before appType, giving "a/b.jpg".
                    int start = str_rich.indexOf("headImg=\"") + "headImg=\"".length();
                    // This looks for a quote followed by a space after the value, as onSendText
                    // writes it, and falls back to the next quote when that is missing.
                    int end = str_rich.indexOf("\" ", start);
                    if (end < 0) end = str_rich.indexOf("\"", start);
                    if (end >= 0) headImg = str_rich.substring(start, end);
                } else if (str_text.contains("headImg=\"")) {
                    int start = str_text.indexOf("headImg=\"") + "headImg=\"".length();
                    int end = str_text.indexOf("\" ", start);
                    if (end < 0) end = str_text.indexOf("\"", start);
                    if (end >= 0) headImg = str_text.substring(start, end);
                }
            }

            //礼物消息交给礼物通知处理，不进入聊天列表
            if (str_text.startsWith("【") && str_text.endsWith("】") && str_text.contains("礼物") && !str_text.contains("【礼物】")) {
                LivingGiftNoticeManager.produceGift(new LivingGiftNoticeManager.NoticeGift(System.currentTimeMillis() + "", sendName, headImg, str_text));
                privateMsg = null;
            } else if (str_rich.startsWith("【") && str_rich.endsWith("】") && str_rich.contains("礼物") && !str_rich.contains("【礼物】")) {
                LivingGiftNoticeManager.produceGift(new LivingGiftNoticeManager.NoticeGift(System.currentTimeMillis() + "", sendName, headImg, str_rich));
                privateMsg = null;
            } else {
                //去掉发送者前缀部分
                if (str_text.contains("/>：</span>")) {
                    // 10 is the length of "/>：</span>", so everything up to and including the last
                    // sender prefix is cut. For example, "<img .../>：</span>hi" becomes "hi".
                    str_text = str_text.substring(str_text.lastIndexOf("/>：</span>") + 10, str_text.length());
                }

                if (str_rich.contains("/>：</span>")) {
                    // Only three characters are skipped here (the slash, '>' and the full-width
                    // colon), so the rich text keeps the following "</span>". For example,
                    // "…/>：</span>hi" becomes "</span>hi".
                    str_rich = str_rich.substring(str_rich.lastIndexOf("/>：</span>") + 3, str_rich.length());
                }

                privateMsg.setHeadImg(headImg);
                privateMsg.setStr_text(str_text);
                privateMsg.setStr_rich(str_rich);
            }
        }
        return privateMsg;
    }

    //检验消息
    public static boolean checkMsgInfo(UserInfo info, String content) {
        // True only for a non-null user together with non-null, non-empty content.
        return null != info && null != content && content.length() != 0;
    }

    /*****************************
     * 接收处理
     *****************/

    //老师端是Rich富文本，这里需要进行匹配靠近表情
    public static Spanned convetRichToExpression(final String rich) {
        final Map<String, Drawable> allEMap = getAllEMap();
        if (null != allEMap && allEMap.size() > 0) {
            // Html.fromHtml calls this getter for each img tag. src is cut to the part after its
            // last backslash and wrapped in 【】 unless it already starts with a bracket, so
            // "emotion\smile" becomes "【smile】", the form convertToSendRichText emits. A name
            // missing from the map yields a null drawable.
            return Html.fromHtml(rich, new Html.ImageGetter() {
                @Override
                public Drawable getDrawable(String src) {
                    Drawable dr = null;
                    if (null != src) {
                        String temp = src.substring(src.lastIndexOf("\\") + 1);
                        if (!temp.startsWith("【") && !temp.startsWith("[")) {
                            temp = "【" + temp + "】";
                        }
                        dr = null != allEMap ? allEMap.get(temp) : null;
                    }
                    return dr;
                }
            }, null);
        } else
            return new
                    SpannableStringBuilder(rich);
        //暂未判断ActionConfig
    }

    //去掉外层span标签，取出消息内容
    public static String strToDenoise(String text) {
        // [\s\S]* is greedy, so the match runs to the last "</span>" in text. The result is what
        // lies between the match's first '>' and that closing tag; for example, `<span
        // class="live-chat-text">hi</span>` gives "hi".
        Pattern spanPatt = Pattern.compile("<span\\s*class=\"live-chat-text\"\\s*>[\\s\\S]*</span>");
        Matcher matcher = spanPatt.matcher(text);
        if (matcher.find()) {
            String rich = matcher.group();
            text = rich.substring(rich.indexOf(">") + 1, rich.lastIndexOf("</span>"));
        } else if (text.startsWith("<span") || text.startsWith("<SPAN")) {
            spanPatt = Pattern.compile("<span[^>]*>[\\s\\S]*</span>|<SPAN[^>]*>[\\s\\S]*</SPAN>");
            matcher = spanPatt.matcher(text);
            if (matcher.find()) {
                String rich = matcher.group();
                text = rich.substring(rich.indexOf(">") + 1, rich.lastIndexOf("<"));
            }
        }
        return text;
    }

    /**
     * Marks each emotion token in msgContent with an ImageSpan of its drawable, using ImageSpan's
     * default alignment.
     */
    public static SpannableString parseFaceMsg(String msgContent) {
        SpannableString msg = new SpannableString(msgContent);
        Pattern pattern = Pattern.compile(getMatcherString());
        Matcher matcher = pattern.matcher(msgContent);
        while (matcher.find()) {
            String key = matcher.group();
            Drawable drawable = getAllEMap().get(key);
            ImageSpan span = new ImageSpan(drawable);
            // 33 is the int value of Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
            msg.setSpan(span, matcher.start(), matcher.end(), 33);
        }
        return msg;
    }

    /********************
     * 正则处理
     ****************/
    //处理发送消息方法
    public static String onSendText(LivingInfoBean kitInfo, String content) {
        // Escaping comes before the IMG conversion, so the tags inserted there are not turned into
        // &lt; and &gt;.
        String richContent = convertToSendRichText(escapeStr(content));

        String photo_url = kitInfo.getPhotoUrl();
        if (!TextUtils.isEmpty(photo_url)) {
            // Known image-host prefixes are stripped so that only the remaining path goes into
            // headImg.
            if (photo_url.contains("http://tu.evdanix.com/")) {
                photo_url = photo_url.replace("http://tu.evdanix.com/", "");
            }
            if (photo_url.contains("http://tu.so.evdanix.com/")) {
                photo_url = photo_url.replace("http://tu.so.evdanix.com/", "");
            }
        }

        String str_send = "";

        if (kitInfo != null && kitInfo.isVIP()) {
            String v = "v";
            // The first, empty span carries headImg, appType and vipFlag ("v" for VIP, "pt"
            // otherwise), and the second holds the content. The space after headImg's closing
            // quote is what onHaveMessage looks for when it extracts the value.
            str_send = "<span class=\"live-chat-text\" " +
                    "headImg=\"" + photo_url + "\" " +
                    "appType=\"1\" " +
                    "vipFlag=\"" + v + "\"></span>" +
                    "<span class=\"live-chat-text\" >" + richContent + "</span>";
        } else {
            String v = "pt";
            str_send = "<span class=\"live-chat-text\" " +
                    "headImg=\"" + photo_url + "\" " +
                    "appType=\"1\" " +
                    "vipFlag=\"" + v + "\"></span>" +
                    "<span class=\"live-chat-text\" >" + richContent + "</span>";
        }
        return str_send;
    }

    //老版本聊天把表情替换为IMG标签
    private static String convertToSendRichText(String content) {
        // Emotion tokens become IMG tags only when action 32 is on and the chat version is
        // "v_old", ignoring case. Otherwise the escaped content is returned as it is.
        if (LivingVodHelper.containAction(ChatManager.get().getKit_ActionConfig(), 32)
                && "v_old".equalsIgnoreCase(ChatManager.get().getChat_version())) {
            Map<String, Drawable> allEMap = getAllEMap();
            Map<String, Drawable> duiaEMap = getDuiaEMap();
            if (allEMap != null && duiaEMap != null) {
                Pattern pattern = Pattern.compile(getMatcherString());//匹配表情图片
                Matcher matcher = pattern.matcher(content);
                StringBuffer sBuffer = new StringBuffer();
                while (matcher.find()) {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(matcher.group());

                    if (stringBuilder.indexOf("【") == 0 && stringBuilder.lastIndexOf("】") == stringBuilder.length() - 1) {
                        // The receiver call deleteCharAt(0) runs before its argument is evaluated,
                        // so length()-1 already points at the last character of the shortened
                        // text.
                        stringBuilder.deleteCharAt(0).deleteCharAt(stringBuilder.length() - 1);
                    } else {
                        if (stringBuilder.indexOf("[") == 0 && stringBuilder.lastIndexOf("]") == stringBuilder.length() - 1) {
                            stringBuilder.deleteCharAt(0).deleteCharAt(stringBuilder.length() - 1);

                        }
                    }
                    // The source literal yields two backslashes in the string, and
                    // appendReplacement reads them as one escaped backslash. So "【smile】" becomes
                    // <IMG src="emotion\smile" custom="false">.
                    matcher.appendReplacement(sBuffer, String.format("<IMG src=\"emotion\\\\%s\" custom=\"false\">", stringBuilder.toString()));
                }
                // appendTail copies the text after the last match; without it, any trailing text
                // would be lost.
                matcher.appendTail(sBuffer);
                content = sBuffer.toString();
            }
        }

        return content;
    }

    private static String escapeStr(String sendText) {
        String tmpStr = sendText;
        // & must be escaped first, or the & in the &lt;/&gt;/&nbsp; entities added afterwards
        // would be escaped again.
        if (sendText.contains("&"))
            tmpStr = tmpStr.replace("&", "&amp;");
        // Example: "a <b>" becomes "a&nbsp;&lt;b&gt;".
        if (tmpStr.contains("<"))
            tmpStr = tmpStr.replace("<", "&lt;");
        if (tmpStr.contains(">"))
            tmpStr = tmpStr.replace(">", "&gt;");
        if (tmpStr.contains(" "))
            tmpStr = tmpStr.replace(" ", "&nbsp;");
        // Checking the original text for newlines works because none of the earlier replacements
        // add one.
        if (sendText.contains("\n"))
            tmpStr = tmpStr.replace("\n", "<br>");
        return tmpStr;
    }

    private static String unEscapeStr(String sendText) {
        String tmpStr = sendText;
        // This is the reverse of escapeStr. Decoding &amp; first means that text like "&amp;lt;"
        // decodes to "<" instead of "&lt;".
        if (sendText.contains("&amp;"))
            tmpStr = tmpStr.replace("&amp;", "&");
        if (tmpStr.contains("&lt;"))
            tmpStr = tmpStr.replace("&lt;", "<");
        if (tmpStr.contains("&gt;"))
            tmpStr = tmpStr.replace("&gt;", ">");
        if (tmpStr.contains("&nbsp;"))
            tmpStr = tmpStr.replace("&nbsp;", " ");
        // Turns the <br> tags that escapeStr writes back into newlines.
        if (sendText.contains("<br>"))
            tmpStr = tmpStr.replace("<br>", "\n");
        return tmpStr;
    }

}
