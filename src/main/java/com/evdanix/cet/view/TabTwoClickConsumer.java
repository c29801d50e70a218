package com.evdanix.cet.view;

/**
 * Clicks on the tab at index 1.
 */
class TabTwoClickConsumer extends TabClickConsumer {
    TabTwoClickConsumer(NavigationviewWithUpAndDown navigation) {
        super(navigation, 1);
    }
}
