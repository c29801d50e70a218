/*
 * Click listener that hides the soft keyboard for et_nickname and clears isKeyBoardShow, leaving
 * the activity open.
 */
package com.evdanix.living_sdk.living;

import android.view.View;

import com.evdanix.living_sdk.living.util.LivingUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class SelfNameActivity$3 implements View.OnClickListener {
    final SelfNameActivity this$0;

    SelfNameActivity$3(SelfNameActivity selfNameActivity) {
        this.this$0 = selfNameActivity;
    }

    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        LivingUtil.WeakKeyDialogHide(this.this$0.ctx, this.this$0.et_nickname);
        // The flag is cleared together with the hide call, so the activity's keyboard state
        // matches what is on screen.
        this.this$0.isKeyBoardShow = false;
        NBSEventTraceEngine.onClickEventExit();
    }
}
