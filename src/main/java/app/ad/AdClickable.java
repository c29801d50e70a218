package app.ad;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

/**
 * An ad event that shows the ad's target when it is clicked, if it can be shown now.
 */
public interface AdClickable {

    void show(@NotNull Context context, @NotNull AdBean adBean);

    boolean canShow(@NotNull Context context, @NotNull AdBean adBean);
}
