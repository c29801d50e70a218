/*
 * An edit text whose XML android:maxLength is enforced by an input filter that trims pasted or
 * typed text to the remaining room and shows a toast once the field is full.
 */
package com.evdanix.english.words.custom_view;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;

import com.blankj.utilcode.util.ToastUtils;
import com.evdanix.library.duia_view.edittext.DuiaBaseEditText;

public class MaxLengthEditText extends DuiaBaseEditText {

  public MaxLengthEditText(Context context,  AttributeSet attrs) {
    super(context, attrs);
    // 读取配置文件里的maxLength属性
    readMaxLength(attrs, context);

  }

  private void readMaxLength(AttributeSet attrs, Context context) {
    // -1 is returned when the attribute is absent, and then no filter is installed; setFilters
    // replaces the filters already set.
    int maxLength = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "maxLength", -1);
    if (maxLength > -1) {
      setFilters(new InputFilter[]{new MaxLengthInputFilter(maxLength, context)});
    }
  }

  class MaxLengthInputFilter implements InputFilter {

    private final int maxLength;

    public MaxLengthInputFilter(int maxLength, Context context) {
      this.maxLength = maxLength;

    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
      // Room left once the replaced range is removed, e.g. maxLength 10, 8 chars present, nothing
      // replaced gives 2, so pasting "abcde" inserts "ab".
      int keep = maxLength - (dest.length() - (dend - dstart));

      // No room: the insertion becomes an empty string.
      if (keep <= 0) {
        ToastUtils.showShort("字数不能超过" + maxLength);
        return "";
      } else if (keep >= end - start) {
        // Enough room: null accepts the source unchanged.
        return null; // keep original
      } else {
        keep += start;
        // Cutting after a high surrogate would split a pair, so the cut moves back one char,
        // giving an empty result if nothing remains.
        if (Character.isHighSurrogate(source.charAt(keep - 1))) {
          --keep;
          if (keep == start) {
            return "";
          }
        }
        return source.subSequence(start, keep);
      }
    }
  }
}
