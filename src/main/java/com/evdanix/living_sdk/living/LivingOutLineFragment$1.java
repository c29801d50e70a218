/*
 * Item-click listener for the outline list. Tapping a chapter posts that chapter's page timestamp
 * on the default EventBus as an EventRecordDGPosMsg, for any subscriber of that type. The NBS
 * enter and exit calls bracket the handler for tracing.
 */
package com.evdanix.living_sdk.living;

import android.view.View;
import android.widget.AdapterView;

import com.evdanix.living_sdk.living.duiachat.ChapterInfo;
import com.evdanix.living_sdk.living.ui.record.EventBusMsg.EventRecordDGPosMsg;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.greenrobot.eventbus.EventBus;

@NBSInstrumented
class LivingOutLineFragment$1 implements AdapterView.OnItemClickListener {
    final LivingOutLineFragment this$0;

    LivingOutLineFragment$1(LivingOutLineFragment livingOutLineFragment) {
        this.this$0 = livingOutLineFragment;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        NBSEventTraceEngine.onItemClickEnter(view, i, this);
        // Nothing is posted when pageList or the tapped entry is null; the click position is used
        // directly as the list index.
        if (!(this.this$0.pageList == null || this.this$0.pageList.get(i) == null)) {
            EventBus.getDefault().post(new EventRecordDGPosMsg(((ChapterInfo) this.this$0.pageList.get(i)).getPageTimeStamp()));
        }
        NBSEventTraceEngine.onItemClickExit();
    }
}
