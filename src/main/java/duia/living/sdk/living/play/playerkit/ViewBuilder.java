package duia.living.sdk.living.play.playerkit;

import duia.living.sdk.core.base.BaseViewBuilder;

/**
 * Holds the views of the live room (player containers, control view, chat input, menus) so that
 * the player kits, chat and function views can reach them; the live room fills it in as it
 * builds its layout.
 */
public class ViewBuilder extends BaseViewBuilder {
}
