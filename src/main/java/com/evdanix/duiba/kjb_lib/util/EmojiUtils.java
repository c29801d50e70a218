/*
 * Turns an emoji resource id into text that shows as the face: the span's characters are the
 * resource entry name and an ImageSpan draws the drawable over them; getEmojiUri gives the same
 * resource as a Uri for image loading.
 */
package com.evdanix.duiba.kjb_lib.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import com.evdanix.tool_core.helper.AppContextHolder;

import app.helper.ImageLoadHelper;

/**
 * Emoji of the picker: a face is its drawable; as text it is its resource name (emoji_NNN) drawn
 * by an image span.
 */
public class EmojiUtils {
    public static SpannableString getEmojiSpan(int resId) {
        Context context = AppContextHolder.getContext();
        String name = context.getResources().getResourceEntryName(resId);
        Drawable drawable = context.getResources().getDrawable(resId);
        // A drawable with no intrinsic size reports -1, so that side gets 48 px instead; empty
        // bounds would draw nothing.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : 48,
                drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : 48);
        SpannableString span = new SpannableString(name);
        // Text typed right before or after the name stays outside the span.
        span.setSpan(new ImageSpan(drawable), 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    public static Uri getEmojiUri(int resId) {
        return ImageLoadHelper.resourceUri(resId);
    }
}
