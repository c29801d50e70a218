/*
 * A MaterialHeader that sets its colour scheme to the words_main resource right after the parent
 * constructor, so the scheme set there is overridden.
 */
package com.evdanix.english.words.custom_view;

import android.content.Context;
import android.util.AttributeSet;

import com.evdanix.english.words.R;
import com.scwang.smartrefresh.header.MaterialHeader;

class SmartRefreshMaterialHeader extends MaterialHeader {

  public SmartRefreshMaterialHeader(Context context, AttributeSet attrs) {
    super(context, attrs);
    applyThemeColor();
  }

  private void applyThemeColor() {
    // Applies the words_main color resource through the parent's colour scheme.
    super.setColorSchemeResources(R.color.words_main);
  }
}
