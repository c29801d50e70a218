/*
 * Click listener for the load-more footer. It notifies the fragment's loadMoreClickListener if one
 * is set, then takes the footer off pulllist_vodchat.
 */
package com.evdanix.living_sdk.living;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class LivingOutLineFragment$2 implements View.OnClickListener {
    final LivingOutLineFragment this$0;

    LivingOutLineFragment$2(LivingOutLineFragment livingOutLineFragment) {
        this.this$0 = livingOutLineFragment;
    }

    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (this.this$0.loadMoreClickListener != null) {
            this.this$0.loadMoreClickListener.onLoadMoreClick();
        }
        // The footer is removed even when no listener is set, so it cannot be clicked again until
        // something adds it back.
        this.this$0.pulllist_vodchat.removeFooterView(this.this$0.footer);
        NBSEventTraceEngine.onClickEventExit();
    }
}
