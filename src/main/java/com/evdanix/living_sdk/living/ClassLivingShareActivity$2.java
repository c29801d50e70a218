/*
 * Image-load listener for the share photo. The empty overrides only pass events on to
 * BaseControllerListener. onFailure reloads living_share_photo from HeadViewMap, using the name
 * captured when the listener was built.
 */
package com.evdanix.living_sdk.living;

import android.graphics.drawable.Animatable;

import com.evdanix.living_sdk.core.util.ImageUtil;
import com.evdanix.living_sdk.living.util.HeadViewMap;
import com.facebook.drawee.controller.BaseControllerListener;

class ClassLivingShareActivity$2 extends BaseControllerListener {
    final ClassLivingShareActivity this$0;
    /**
     * Key looked up in HeadViewMap when the remote image fails; it is fixed at construction.
     */
    final String val$nameString;

    ClassLivingShareActivity$2(ClassLivingShareActivity classLivingShareActivity, String str) {
        this.this$0 = classLivingShareActivity;
        this.val$nameString = str;
    }

    /**
     * Intermediate failures are only passed on, so a failed preview does not trigger the fallback;
     * only the final failure does.
     */
    public void onIntermediateImageFailed(String id, Throwable throwable) {
        super.onIntermediateImageFailed(id, throwable);
    }

    public void onFailure(String id, Throwable throwable) {
        super.onFailure(id, throwable);
        // Fall back to the locally mapped head image
        ImageUtil.load(this.this$0.living_share_photo, HeadViewMap.getInstence().getImage(this.val$nameString));
    }

    public void onSubmit(String id, Object callerContext) {
        super.onSubmit(id, callerContext);
    }

    public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
        super.onFinalImageSet(id, imageInfo, animatable);
    }
}
