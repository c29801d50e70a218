package duia.living.sdk.record.play.playerkit;

import duia.living.sdk.core.base.BaseViewBuilder;
import duia.living.sdk.core.widget.LivingOtherAnimView;
import duia.living.sdk.record.dg.widget.RecordDGView;

/**
 * Holds the views of the replay room (player containers, control view, outline, menus) so that
 * the player kits, chat and function views can reach them; the replay page fills it in as it
 * builds its layout.
 */
public class RecordViewBuilder extends BaseViewBuilder {
    private LivingOtherAnimView otherAnimView;
    private RecordDGView dgView;

    /** The aura / new-message layer over the replay's chat. */
    public LivingOtherAnimView getOtherAnimView() {
        return otherAnimView;
    }

    public void setOtherAnimView(LivingOtherAnimView otherAnimView) {
        this.otherAnimView = otherAnimView;
    }

    /** The replay's outline (chapters) panel. */
    public RecordDGView getDGView() {
        return dgView;
    }

    public void setDGView(RecordDGView dgView) {
        this.dgView = dgView;
    }
}
