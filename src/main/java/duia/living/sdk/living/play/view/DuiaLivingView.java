package duia.living.sdk.living.play.view;

import duia.living.sdk.living.play.playerkit.DataBuilder;
import duia.living.sdk.living.play.playerkit.DuiaLivingKitProxy;
import duia.living.sdk.living.play.playerkit.ViewBuilder;
import duia.living.sdk.living.play.presenter.DuiaLivingListener;

/** The live room as its presenter and chat see it: its views, its player kit and the kit's messages. */
public interface DuiaLivingView extends DuiaLivingListener {
    /** The room's player kit (null when the room has no presenter any more). */
    DuiaLivingKitProxy getLivingKit();

    /** The room's views, built on first call. */
    ViewBuilder initViewBuilder();

    /** The room's data (settings, function listener), made on first call. */
    DataBuilder initDataBuilder();
}
