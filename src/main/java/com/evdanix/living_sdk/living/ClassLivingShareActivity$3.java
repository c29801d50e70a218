/*
 * Callback for the share-recording request that keeps the punch-card count view and two preference
 * entries in step with the server. Success clears CLASSLIVINGISSHARE and shows the returned count.
 * State -2 stores the current date and sets that flag. Other errors and plain failures fall back
 * to the cached CLASS_LIVING_COUNT.
 */
package com.evdanix.living_sdk.living;

import android.content.Context;

import com.evdanix.living_sdk.core.util.TimeUtil;
import com.evdanix.living_sdk.core.prefs.SPUtils;
import com.evdanix.living_sdk.living.basemodel.BaseModle;
import com.evdanix.living_sdk.living.http.ApiCallBack;

import java.text.SimpleDateFormat;

class ClassLivingShareActivity$3 extends ApiCallBack<BaseModle<Integer>> {
    final ClassLivingShareActivity this$0;
    final SPUtils val$mSPUtils;

    ClassLivingShareActivity$3(ClassLivingShareActivity classLivingShareActivity, Context context, SPUtils sPUtils) {
        super(context);
        this.this$0 = classLivingShareActivity;
        this.val$mSPUtils = sPUtils;
    }

    public void onSuccess(BaseModle<Integer> result) {
        this.val$mSPUtils.put("CLASSLIVINGISSHARE", false);
        // The view may be null, so each handler checks it before writing.
        if (this.this$0.mTv_punch_card_number != null) {
            // Adding an empty string turns the Integer into text, so a null resInfo is shown as
            // the word null.
            this.this$0.mTv_punch_card_number.setText(result.getResInfo() + "");
        }
    }

    public void onException(BaseModle t) {
        // State -2 leaves the count view untouched and only marks the share in preferences.
        if (t.getState() == -2) {
            // The date is written as yyyy-MM-dd in the device's default time zone, because
            // SimpleDateFormat is built without one; TimeUtil supplies the time as a Long in
            // milliseconds.
            String yyyyMMdd = new SimpleDateFormat("yyyy-MM-dd").format(Long.valueOf(TimeUtil.getInstance().getCurrentTime()));
            this.val$mSPUtils.put("CLASSLIVINGSHAREDATE", yyyyMMdd);
            this.val$mSPUtils.put("CLASSLIVINGISSHARE", true);
        } else if (this.this$0.mTv_punch_card_number != null) {
            this.this$0.mTv_punch_card_number.setText(this.val$mSPUtils.get("CLASS_LIVING_COUNT") + "");
        }
    }

    public void onFailure() {
        if (this.this$0.mTv_punch_card_number != null) {
            this.this$0.mTv_punch_card_number.setText(this.val$mSPUtils.get("CLASS_LIVING_COUNT") + "");
        }
    }
}
