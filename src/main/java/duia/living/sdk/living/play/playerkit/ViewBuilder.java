package duia.living.sdk.living.play.playerkit;

import duia.living.sdk.chat.widget.DuiaChatInputView;
import duia.living.sdk.core.base.BaseViewBuilder;
import duia.living.sdk.core.view.control.living.LivingYHQView;

/**
 * Holds the views of the live room (player containers, control view, chat input, menus) so that
 * the player kits, chat and function views can reach them; the live room fills it in as it
 * builds its layout.
 */
public class ViewBuilder extends BaseViewBuilder {
    private DuiaChatInputView view_chatinput;
    private LivingYHQView yhqView;

    public DuiaChatInputView getView_chatinput() {
        return view_chatinput;
    }

    public void setView_chatinput(DuiaChatInputView view_chatinput) {
        this.view_chatinput = view_chatinput;
    }

    /** The order card (coupon / course / material) of the room, null until the room has one. */
    public LivingYHQView getYhqView() {
        return yhqView;
    }

    public void setYhqView(LivingYHQView yhqView) {
        this.yhqView = yhqView;
    }
}
