/*
 * Static helpers for chat input: showing and hiding the soft keyboard, validating outgoing text,
 * testing a message against a sensitive-word list, building the image span for option 1 or 2, and
 * loading a Drawable with bounds. No state is kept between calls.
 */
package com.evdanix.living_sdk.living.duiachat.living.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.DrawableRes;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evdanix.living_sdk.LivingResources;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

import java.io.IOException;
import java.io.InputStream;

public class ChatUtil {

    /**
     * 显示输入法
     */

    public static void showInputMethod(Context context, final View view) {
        showInputMethod(context, view, 100);
    }

    public static void showInputMethod(final Context context, final View view, long time) {
        if (context == null) {
            return;
        }
        // showSoftInput runs only when the delayed message is handled, so this method returns at
        // once. A null context makes it do nothing.
        Handler handler = new Handler() {// 延时后再调用输入法
            @Override
            public void handleMessage(Message msg) {
                InputMethodManager inputMethodManager = (InputMethodManager) context
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(view, 0);// 显示输入法
            }
        };
        handler.sendEmptyMessageDelayed(1, time);
    }

    /**
     * 关闭键盘事件
     */

    public static void closeInputMethod(Activity activity) {
        if (activity == null) {
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        View localView = activity.getCurrentFocus();
        // With no focused view there is no window token, so nothing is hidden. Flag 2 is
        // InputMethodManager.HIDE_NOT_ALWAYS.
        if (localView != null)
            inputMethodManager.hideSoftInputFromWindow(localView.getWindowToken(), 2);// 隐藏输入法
    }

    /**
     * Returns the error text to show, or null when the message may be sent. Empty or null text
     * gives the contentts string, and 201 or more characters give the length string.
     */
    public static String checkSendMSG(Context context, String message) {

        if (TextUtils.isEmpty(message)) {
            return context.getString(LivingResources.string.contentts);
        } else if (message.length() > 200) {
            return context.getString(LivingResources.string.contentts_length_new);
        } else {
            return null;
        }
    }

    /**
     * 检查敏感词 true 这句话里有敏感词
     *
     * @param msg     字符串
     * @param keyword 敏感词列表（逗号分割）
     */

    public static boolean checkChat(String msg, Context context, String keyword) {
        // A null or empty keyword argument falls back to this built-in comma-separated list. The
        // three entries appended below are always checked.
        if (keyword == null || keyword.equals("")) {
            keyword = "大爷,婊子,cao,废话,不太好,扣扣,加群,举报,##JOIN##,优惠,qq,别报,垃圾,日结,淘宝,无需费用,加Q,日结,不好,奇葩,中公,差劲,二逼,566,233,育德,华图,屏蔽,戈比,个比,犊子,鳖,王八,玩意,犊子,尼玛,脑残,宣传手段,营销,不是免费吗,屁,脸,tuo,滚,听腻,煞笔,洗脑,炮,臭,做爱,擦,sb,shabi,拖,托,狐逻,胡洛,广告,骗,妹的,丫,马扁,吹牛,仁和,恒企,中华会,投诉,态度不好,东奥,huluo,菊花,忽悠,太差,课不好,神经,麻痹,fuck,傻逼,二货";
        }
        String allKeywords = keyword + ",系统消息,W0E0L0C0O0M0E,*info*";
        // Drops a 【 together with the word characters right after it, and every 】, so "【abc】hello"
        // becomes "hello".
        String msg3 = msg.replaceAll("【\\b[\\w|.]*|\\】\\b|】", "");
        if (allKeywords != null) {
            // Keeps only CJK unified ideographs, word characters, '|' and commas, so "##JOIN##"
            // becomes "JOIN" and "*info*" becomes "info".
            allKeywords = allKeywords.replaceAll("[^\\u4e00-\\u9fa5|\\w|,]", "");
            if (!allKeywords.equals("")) {
                String[] kw = allKeywords.split(",");
                for (int i = 0; i < kw.length; i++) {
                    kw[i] = kw[i].trim();
                    if (kw[i].equals("")) {
                        continue;
                    }
                    // A keyword argument made only of whitespace skips the fallback above and
                    // leads to matching against the raw msg; otherwise the bracket-stripped msg3
                    // is used. Matching is a case-insensitive substring test, so "QQ" in a message
                    // matches "qq".
                    if (TextUtils.isEmpty(keyword.trim())) {
                        if (msg.toLowerCase().contains(kw[i].toLowerCase())) {
                            return true;
                        }
                        if (kw[i].toLowerCase().equals(msg.toLowerCase())) {
                            return true;
                        }
                    } else {
                        if (msg3.toLowerCase().contains(kw[i].toLowerCase())) {
                            return true;
                        }
                        if (kw[i].toLowerCase().equals(msg3.toLowerCase())) {
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }

    @SuppressWarnings("deprecation")
    public static CharSequence getOptionImage(Context context, int opt) {
        CharSequence text = null;
        InputStream is = null;
        try {
            int res = -1;
            switch (opt) {
                case 1:
                    res = LivingResources.drawable.a12x;
                    text = "[扣1]";
                    break;
                case 2:
                    res = LivingResources.drawable.a22x;
                    text = "[扣2]";
                    break;
                default:
                    throw new IllegalAccessException("----- opt's value is wrong-----");
            }
            // If decoding or scaling fails after the switch, text keeps the bracketed label, so
            // the caller gets plain text instead of an image.
            Bitmap bm = NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), res);
            Matrix matrix = new Matrix();
            // Scales both sides by 1.5, so a 40x40 resource becomes a 60x60 bitmap.
            matrix.postScale(1.5f, 1.5f);
            bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
            MyImageSpan span = new MyImageSpan(context, bm, ImageSpan.ALIGN_BOTTOM);
            // The span covers all four characters of the placeholder "icon", and the image is
            // drawn in their place.
            SpannableString spannableString = new SpannableString("icon");
            spannableString.setSpan(span, 0, "icon".length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            text = spannableString;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return text;
    }


    public static Drawable getDrawableByResource(Context context, @DrawableRes int id) {
        Drawable drawable = context.getResources().getDrawable(id);
        // Both sides of the bounds use the intrinsic width, so a 30x20 image gets 30x30 bounds.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicWidth());
        return drawable;
    }

}
