// Stand-in for SwipeMenuListView (com.baoyz.swipemenulistview, not served on Maven Central): just the
// members the app calls; a ListView whose rows slide sideways to show a menu of buttons.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** One button of a row menu. */
public class SwipeMenuItem {
    private int id;
    private final Context mContext;
    private String title;
    private Drawable icon;
    private Drawable background;
    private int titleColor;
    private int titleSize;
    private int width;

    public SwipeMenuItem(Context context) {
        mContext = context;
    }

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public int getTitleColor() { return titleColor; }
    public int getTitleSize() { return titleSize; }
    public void setTitleSize(int titleSize) { this.titleSize = titleSize; }
    public void setTitleColor(int titleColor) { this.titleColor = titleColor; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public void setTitle(int resId) { setTitle(mContext.getString(resId)); }
    public Drawable getIcon() { return icon; }
    public void setIcon(Drawable icon) { this.icon = icon; }
    public void setIcon(int resId) { this.icon = mContext.getResources().getDrawable(resId, mContext.getTheme()); }
    public Drawable getBackground() { return background; }
    public void setBackground(Drawable background) { this.background = background; }
    public void setBackground(int resId) { this.background = mContext.getResources().getDrawable(resId, mContext.getTheme()); }
    public int getWidth() { return width; }
    public void setWidth(int width) { this.width = width; }
}
