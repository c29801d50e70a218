package com.evdanix.cet.view;

/**
 * Clicks on the tab at index 2.
 */
class TabThreeClickConsumer extends TabClickConsumer {
    TabThreeClickConsumer(NavigationviewWithUpAndDown navigation) {
        super(navigation, 2);
    }
}
