package duia.living.sdk.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The main window of the live room: holds the player or the slides (the player kit puts its view
 * in and tags which one it is); LivingScreenToggleHelper sizes it on each turn of the screen.
 */
public class LivingMainContainerView extends RelativeLayout {

    public LivingMainContainerView(Context context) {
        super(context);
    }

    public LivingMainContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LivingMainContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
