/*
 * Supplies the guide-view library with a view inflated from layoutId and the offsets to place it.
 * The view is inflated with no parent on the first getView call and cached, so setLayoutId after
 * that has no effect. paddingX and paddingY are returned as anchor and fit position; nothing in
 * the class changes them from 0.
 */
package com.evdanix.english.words.custom_view;

import android.view.LayoutInflater;
import android.view.View;

public class GuideItem implements com.blog.www.guideview.Component {

  private int layoutId;

  private int offsetX = 0;

  private int offsetY = 0;

  private int paddingX = 0;

  private int paddingY = 0;

  private View cachedView = null;

  @Override
  public int getAnchor() {
    return paddingX;
  }

  @Override
  public int getFitPosition() {
    return paddingY;
  }

  @Override
  public int getXOffset() {
    return offsetX;
  }

  @Override
  public View getView(LayoutInflater inflater)  {

    if (cachedView == null) {
      cachedView = inflater.inflate(layoutId, null);
    }
    return cachedView;
  }

  @Override
  public int getYOffset() {
    return offsetY;
  }

  public void setOffsetX(int offsetX) {
    this.offsetX = offsetX;
  }

  public void setOffsetY(int offsetY) {
    this.offsetY = offsetY;
  }

  public void setLayoutId(int layoutId) {
    this.layoutId = layoutId;
  }

}
