/*
 * An EditText that blocks emoji-range characters and strips ampersands from any inserted text,
 * showing a toast in either case. The constructor installs both filters through the overridden
 * setFilters. That override appends new filters after those already present instead of replacing
 * them, so filters such as a maxLength set from XML during the superclass constructor stay in
 * force. The ampersand filter comes before the emoji filter in the resulting array.
 */
package com.evdanix.library.duia_view.edittext;

import app.util.ToastUtils2;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

import com.evdanix.library.duia_utils.R;
import com.tencent.mars.xlog.Log;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @desc: restrict emoji and & input
 */

public class DuiaBaseEditText extends EditText {
    /**
     * Instance field initializers run after super returns, so both filter fields are already built
     * when the constructor body uses them here.
     */
    public DuiaBaseEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFilters(new InputFilter[]{ampersandFilter, emojiFilter});
    }


    /**
     * Matches a surrogate pair whose high half is D83C or D83D, or a single character from U+2600
     * to U+27FF. One match anywhere in the source is enough to reject the insertion.
     */
    private InputFilter emojiFilter = new InputFilter() {
        Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]", java.util.regex.Pattern.UNICODE_CASE | java.util.regex.Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Returning an empty string cancels the whole insertion; returning null keeps the text
            // exactly as typed or pasted.
            Matcher emojiMatcher = emoji.matcher(source);

            if (emojiMatcher.find()) {
                ToastUtils2.showTextToast(getContext(), getResources().getString(R.string.dont_suppor_face));
                return "";
            }
            return null;
        }
    };
    /**
     * Removes every '&' but keeps the rest of the inserted text. For example, pasting "a&b"
     * inserts "ab" and shows the toast.
     */
    private InputFilter ampersandFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String src = source.toString();
            // Logs every edit, without what the user types.
            Log.d("BaseEditText", "filter edit");
            if (src.contains("&")) {
                ToastUtils2.showTextToast(getContext(), "暂不支持&");
                src = src.replaceAll("&", "");
                return src;
            }
            return null;
        }
    };

    /**
     * Filters are appended, not replaced. For example, one existing maxLength filter plus two new
     * ones gives three, with maxLength first. Each further call appends again, so repeated calls
     * accumulate filters.
     */
    @Override
    public void setFilters(InputFilter[] filters) {
        InputFilter[] exist = getFilters();
        if (exist != null && exist.length > 0) {
            InputFilter[] resultFilter = Arrays.copyOf(exist, exist.length + filters.length);
            System.arraycopy(filters, 0, resultFilter, exist.length, filters.length);
            super.setFilters(resultFilter);
        } else {
            super.setFilters(filters);
        }
    }
}
