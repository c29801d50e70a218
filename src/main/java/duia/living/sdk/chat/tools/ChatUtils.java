package duia.living.sdk.chat.tools;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import org.json.JSONObject;

import java.util.Map;

/** Turns chat text into list rows (gift or text with emoji images) and checks text before sending. */
public class ChatUtils {

    public static final String GIFT_PREFIX = "【礼物_";
    public static final String GIFT_SUFFIX = "】";

    /**
     * Fills in the row fields of a message that came in: a text of the form 【礼物_name】 is a gift
     * (msgType 1), anything else text (msgType 0) whose emoji keys become images; the level comes
     * from the CC custom mark (JSON with "level").
     */
    public static DuiaChatMessage chatTransform(DuiaChatMessage message) {
        if (message == null) return null;
        String text = message.getStrRich() != null ? message.getStrRich() : message.getStrText();
        if (text == null) text = "";
        if (!TextUtils.isEmpty(message.getCCCustomUa())) {
            try {
                message.setLevel(new JSONObject(message.getCCCustomUa()).optInt("level", 0));
            } catch (Exception ignored) {
            }
        }
        String trimmed = text.trim();
        if (trimmed.startsWith(GIFT_PREFIX) && trimmed.endsWith(GIFT_SUFFIX)) {
            message.setMsgType(1);
            message.setMessage(trimmed);
        } else {
            message.setMsgType(0);
            message.setMessage(text);
            message.setSSBContent(emojiSpans(text, ChatResourceManager.get().getDuiaEMap()));
        }
        return message;
    }

    /** Error text for an empty or too long message, or null when it may be sent. */
    public static String checkSendMSG(String text) {
        if (text == null || TextUtils.isEmpty(text.trim())) {
            return "发送内容不能为空";
        }
        if (text.length() > ChatResourceManager.MAXLENTH) {
            return "发送内容不能超过" + ChatResourceManager.MAXLENTH + "字";
        }
        return null;
    }

    private static SpannableStringBuilder emojiSpans(String text, Map<String, Drawable> emoji) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        if (emoji == null || emoji.isEmpty()) return ssb;
        for (Map.Entry<String, Drawable> e : emoji.entrySet()) {
            String key = e.getKey();
            if (TextUtils.isEmpty(key) || e.getValue() == null) continue;
            int from = 0, at;
            while ((at = text.indexOf(key, from)) >= 0) {
                Drawable d = e.getValue().getConstantState() != null ? e.getValue().getConstantState().newDrawable() : e.getValue();
                d.setBounds(0, 0, 48, 48);
                ssb.setSpan(new ImageSpan(d), at, at + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                from = at + key.length();
            }
        }
        return ssb;
    }
}
