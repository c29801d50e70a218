/*
 * Handler that completes a pull-to-refresh on the chat list by paging older messages in.
 * currentIndexP marks where the shown part of chatMsgList starts. Each refresh prepends up to ten
 * earlier messages to listVCM_rf, moves that index back and rebuilds the adapter. An index of -1
 * means nothing earlier remains, and no page is loaded.
 */
package com.evdanix.living_sdk.living;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.evdanix.living_sdk.living.ui.record.chat.castchatbiz.VODFragmentContract;

class LivingOutLineFragment$3$1 extends Handler {
    final LivingOutLineFragment$3 this$1;

    LivingOutLineFragment$3$1(LivingOutLineFragment$3 livingOutLineFragment$3) {
        super();
        this.this$1 = livingOutLineFragment$3;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The spinner stops first, so it ends even when no page is loaded.
        this.this$1.this$0.srl_chat_content.setRefreshing(false);
        // Before paging, timeCount is restarted from the beginning and controlOneByOne is set.
        if (this.this$1.this$0.currentIndexP != -1 && this.this$1.this$0.timeCount != null) {
            this.this$1.this$0.timeCount.cancel();
            this.this$1.this$0.timeCount.start();
            this.this$1.this$0.controlOneByOne = true;
            if (this.this$1.this$0.chatMsgList != null && this.this$1.this$0.chatMsgList.size() != 0) {
                // Prepend the next page of up to 10 earlier messages
                if (this.this$1.this$0.currentIndexP < 10) {
                    if (this.this$1.this$0.listVCM_rf != null) {
                        Log.e(this.this$1.this$0.TAG, "LivingOutLineFragment>>>>>>>>listVCM_rf.size>" + this.this$1.this$0.listVCM_rf.size());
                        // With fewer than ten left, for example currentIndexP 7, indexes 0 to 6
                        // are prepended and the index becomes -1, which ends further paging.
                        this.this$1.this$0.listVCM_rf.addAll(0, this.this$1.this$0.chatMsgList.subList(0, this.this$1.this$0.currentIndexP));
                        this.this$1.this$0.currentIndexP = -1;
                        // The updated index is passed to vodInitAdapter with the refresh mode.
                        this.this$1.this$0.vodInitAdapter(this.this$1.this$0.listVCM_rf, VODFragmentContract.view.VodChatLoadTay.VOD_CHATLISTADAPTER_REFRESH, this.this$1.this$0.currentIndexP);
                        return;
                    }
                    return;
                } else if (this.this$1.this$0.listVCM_rf != null) {
                    // Otherwise exactly ten are taken. With currentIndexP 25, indexes 15 to 24 go
                    // to the front and the index moves to 15.
                    this.this$1.this$0.listVCM_rf.addAll(0, this.this$1.this$0.chatMsgList.subList(this.this$1.this$0.currentIndexP - 10, this.this$1.this$0.currentIndexP));
                    this.this$1.this$0.currentIndexP = this.this$1.this$0.currentIndexP - 10;
                    this.this$1.this$0.vodInitAdapter(this.this$1.this$0.listVCM_rf, VODFragmentContract.view.VodChatLoadTay.VOD_CHATLISTADAPTER_REFRESH, this.this$1.this$0.currentIndexP);
                    return;
                } else {
                    return;
                }
            }
            return;
        }
    }
}
