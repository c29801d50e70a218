package duia.living.sdk.core.guide.core;

import android.view.View;
import android.view.ViewGroup;

/** A newbie guide on screen: its layer over the page, which remove() takes off again. */
public class Controller {
    private final View guideLayer;

    public Controller(View guideLayer) {
        this.guideLayer = guideLayer;
    }

    public void remove() {
        if (guideLayer.getParent() instanceof ViewGroup) ((ViewGroup) guideLayer.getParent()).removeView(guideLayer);
    }
}
