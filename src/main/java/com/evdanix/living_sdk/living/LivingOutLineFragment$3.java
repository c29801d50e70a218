/*
 * Refresh listener on the chat swipe layout that loads earlier messages 500 ms after each pull,
 * through a new LivingOutLineFragment$3$1 handler.
 */
package com.evdanix.living_sdk.living;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class LivingOutLineFragment$3 implements SwipeRefreshLayout.OnRefreshListener {
    final LivingOutLineFragment this$0;

    LivingOutLineFragment$3(LivingOutLineFragment livingOutLineFragment) {
        this.this$0 = livingOutLineFragment;
    }

    public void onRefresh() {
        // A fresh handler is made per pull, and the handler never reads the what value 0.
        new LivingOutLineFragment$3$1(this).sendEmptyMessageDelayed(0, 500L);
    }
}
