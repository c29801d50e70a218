/*
 * Action run for an ad in an Android context. canHandle tells whether handle applies, and
 * AdEventDefaults.canHandle accepts every event, context and ad.
 */
package app.ad;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

public interface AdEvent {

    void handle(@NotNull Context context, @NotNull AdBean adBean);

    boolean canHandle(@NotNull Context context, @NotNull AdBean adBean);


    final class AdEventDefaults {

        public static boolean canHandle(@NotNull AdEvent event, @NotNull Context context, @NotNull AdBean adBean) {
            return true;
        }

    }


}
