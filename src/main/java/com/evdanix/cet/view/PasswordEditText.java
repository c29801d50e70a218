/*
 * An EditText that registers a PasswordTextWatcher, built with this view, in each constructor and
 * keeps the Context it was given in a field.
 */
package com.evdanix.cet.view;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

public class PasswordEditText extends EditText {
  Context context;
  String text;
  /**
   * The initializer runs after the super constructor and before each constructor body, so the
   * watcher exists when it is registered.
   */
  private final TextWatcher textWatcher = new PasswordTextWatcher(this);

  public PasswordEditText(Context context)
  {
    super(context);
    this.context =context;
    this.addTextChangedListener(textWatcher);
  }

  public PasswordEditText(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    this.context =context;
    this.addTextChangedListener(textWatcher);
  }

  public PasswordEditText(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    this.context =context;
    this.addTextChangedListener(textWatcher);
  }
}
