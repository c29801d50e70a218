// Stand-in for SwipeMenuListView (com.baoyz.swipemenulistview, not served on Maven Central): just the
// members the app calls; a ListView whose rows slide sideways to show a menu of buttons.
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
