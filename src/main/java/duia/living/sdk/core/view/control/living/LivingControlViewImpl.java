/*
 * Control-view contract for live playback that adds the end-of-live screen and getters for the
 * gift, mic and PPT navigation icons.
 */
package duia.living.sdk.core.view.control.living;

import android.widget.ImageView;

import duia.living.sdk.core.view.control.ControlView;

public interface LivingControlViewImpl  extends ControlView{

    void showLivingEnd();

    ImageView getGift();

    ImageView getIvLivingPptLocation();

    ImageView getIvLivingPptLeftClickL();

    ImageView getIvLivingPptRightClickL();

    ImageView getUpMic();

}
