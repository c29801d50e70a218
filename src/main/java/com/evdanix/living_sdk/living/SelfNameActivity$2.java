/*
 * Click listener that posts EventShuttingSDKMsg(true) on the activity's event bus, hides the
 * keyboard and closes the activity.
 */
package com.evdanix.living_sdk.living;

import android.view.View;

import com.evdanix.living_sdk.living.util.LivingUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class SelfNameActivity$2 implements View.OnClickListener {
    final SelfNameActivity this$0;

    SelfNameActivity$2(SelfNameActivity selfNameActivity) {
        this.this$0 = selfNameActivity;
    }

    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Unlike the confirm listener, this path neither stores a name nor sets a result.
        this.this$0.eventBus.post(new EventShuttingSDKMsg(true));
        LivingUtil.WeakKeyDialogHide(this.this$0.ctx, this.this$0.et_nickname);
        this.this$0.isKeyBoardShow = false;
        this.this$0.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
