/*
 * Handles share-result messages for ClassLivingShareActivity. Code 0 shows a completed toast and
 * records the share, and codes 1 and 2 show failed and canceled toasts. Every message, unknown
 * codes included, then returns to the player.
 */
package com.evdanix.living_sdk.living;

import android.os.Handler;
import android.os.Message;

import com.evdanix.living_sdk.R;
import com.evdanix.living_sdk.core.util.ToastUtil;

class ClassLivingShareActivity$1 extends Handler {
    final ClassLivingShareActivity this$0;

    ClassLivingShareActivity$1(ClassLivingShareActivity classLivingShareActivity) {
        super();
        this.this$0 = classLivingShareActivity;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Only what 0 calls saveStudentShare, so a failed or canceled share is never recorded.
        switch (msg.what) {
            case 0:
                ToastUtil.show(this.this$0.getResources().getString(R.string.share_completed));
                this.this$0.saveStudentShare();
                break;
            case 1:
                ToastUtil.show(this.this$0.getResources().getString(R.string.share_failed));
                break;
            case 2:
                ToastUtil.show(this.this$0.getResources().getString(R.string.share_canceled));
                break;
        }
        // This sits after the switch, so the return to the player happens whatever the outcome
        // code is.
        this.this$0.backToPlayer(5524);
    }
}
