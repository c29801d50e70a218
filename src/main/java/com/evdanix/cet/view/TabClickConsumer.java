package com.evdanix.cet.view;

import io.reactivex.functions.Consumer;

/**
 * A click on one tab of NavigationviewWithUpAndDown: a click on the tab already selected asks the
 * listener for its popup; a click on another tab slides the indicator over and selects it.
 */
class TabClickConsumer implements Consumer<Object> {
    private final NavigationviewWithUpAndDown navigation;
    private final int index;

    TabClickConsumer(NavigationviewWithUpAndDown navigation, int index) {
        this.navigation = navigation;
        this.index = index;
    }

    @Override
    public void accept(Object click) {
        int current = navigation.tab2Text.isSelected() ? 1 : navigation.tab3Text.isSelected() ? 2 : 0;
        if (current == index) {
            if (navigation.tabClickListener != null) {
                navigation.tabClickListener.onTabSelected(index, true);
            }
            return;
        }
        navigation.switchTab(index, current);
        if (navigation.tabClickListener != null) {
            navigation.tabClickListener.onTabSelected(index, false);
        }
    }
}
