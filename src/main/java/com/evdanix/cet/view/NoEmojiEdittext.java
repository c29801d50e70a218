/*
 * An EditText whose constructors each add a special-character filter and then an emoji filter to
 * its input filters. setFilters is overridden to append the given filters after the ones already
 * set instead of replacing them, so filters created from the layout attributes during the super
 * constructor are kept.
 */
package com.evdanix.cet.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import androidx.annotation.RequiresApi;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.Arrays;

@SuppressLint("AppCompatCustomView")
public class NoEmojiEdittext extends EditText
{
  private InputFilter emojiFilter = new EmojiInputFilter(this);
  private InputFilter specialCharFilter = new SpecialCharInputFilter(this);

  public NoEmojiEdittext(Context context)
  {
    super(context);
    this.setFilters(new InputFilter[]{specialCharFilter,emojiFilter});
  }

  public NoEmojiEdittext(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    this.setFilters(new InputFilter[]{specialCharFilter,emojiFilter});
  }

  public NoEmojiEdittext(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
    this.setFilters(new InputFilter[]{specialCharFilter,emojiFilter});
  }

  @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
  public NoEmojiEdittext(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
  {
    super(context, attrs, defStyleAttr, defStyleRes);
    this.setFilters(new InputFilter[]{specialCharFilter,emojiFilter});
  }

  @Override
  public void setFilters(InputFilter[] filters)
  {
    InputFilter[] oldFilters = getFilters();

    if (oldFilters != null && oldFilters.length > 0)
    {
      // Example: one existing filter plus the two from a constructor gives an array of three, old
      // ones first; filters run in array order. Each later call appends again, so passing the same
      // filters twice keeps both copies.
      InputFilter[] newFilters = Arrays.copyOf(oldFilters, oldFilters.length + filters.length);
      System.arraycopy(filters, 0, newFilters, oldFilters.length, filters.length);

      super.setFilters(newFilters);
    }
    else
    {
      super.setFilters(filters);
    }
  }
}
