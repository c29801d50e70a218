/*
 * Swipe-menu click handler: button index 0, the delete item added by
 * DownVideoFragmentSwipeMenuCreator, deletes the row at the given position; other indexes are
 * ignored, and false is returned.
 */
package com.evdanix.down.down.ui;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuListView;

class DownVideoFragmentMenuItemClickListener
  implements SwipeMenuListView.OnMenuItemClickListener
{
  final DownVideoFragment fragment;
  
  DownVideoFragmentMenuItemClickListener(DownVideoFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public boolean onMenuItemClick(int position, SwipeMenu menu, int index)
  {
    switch (index)
    {
    case 0:
      this.fragment.swipeDeleteItem(position);
      break;
    default:
      break;
    }
    return false;
  }
}
