/*
 * Builds each row's swipe menu with one delete button, 74 wide through the fragment's dp2px,
 * adding it only when the creator was made with slide set to true.
 */
package com.evdanix.down.down.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.evdanix.down.AppResources;

class DownVideoFragmentSwipeMenuCreator
  implements SwipeMenuCreator
{
  final DownVideoFragment fragment;
  final boolean slide;
  
  DownVideoFragmentSwipeMenuCreator(DownVideoFragment fragment, boolean slide)
  {
    this.fragment = fragment;
    this.slide = slide;
  }
  
  @Override
  public void create(SwipeMenu menu)
  {
    // With slide false the item is still built but never added, so the menu stays empty.
    SwipeMenuItem item = new SwipeMenuItem(this.fragment.getApplicationContext());
    item.setBackground(new ColorDrawable(Color.rgb(53, 212, 143)));
    item.setWidth(this.fragment.dp2px(74));
    item.setTitle(this.fragment.getString(AppResources.StringIds.delete));
    item.setTitleSize(14);
    // -1 is the ARGB int 0xFFFFFFFF, opaque white.
    item.setTitleColor(-1);
    // the delete item is only added when swiping is enabled
    if (this.slide) {
      menu.addMenuItem(item);
    }
  }
}
