package duia.living.sdk.core.guide;

import android.app.Activity;

import duia.living.sdk.core.guide.core.Controller;

/** Entry of the newbie-guide helper: NewbieGuide.with(activity) ... .show(). */
public class NewbieGuide {

    public static Controller.Builder with(Activity activity) {
        return new Controller.Builder(activity);
    }
}
