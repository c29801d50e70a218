package com.evdanix.cet.view;

/**
 * Clicks on the tab at index 0.
 */
class TabOneClickConsumer extends TabClickConsumer {
    TabOneClickConsumer(NavigationviewWithUpAndDown navigation) {
        super(navigation, 0);
    }
}
