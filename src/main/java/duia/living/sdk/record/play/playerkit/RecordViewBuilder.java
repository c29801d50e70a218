package duia.living.sdk.record.play.playerkit;

import android.view.ViewGroup;
import android.widget.TextView;

import duia.living.sdk.core.base.BaseViewBuilder;
import duia.living.sdk.core.widget.LivingFunctionLayout;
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
    private TextView tv_stk_view;
    private LivingFunctionLayout recordPFunctionLayout;
    private ViewGroup record_topContainl;

    /** The replay's main window (video or slides). */
    public ViewGroup getRecord_topContainl() {
        return record_topContainl;
    }

    public void setRecord_topContainl(ViewGroup record_topContainl) {
        this.record_topContainl = record_topContainl;
    }

    /** The portrait holder of the function panels (share, outline). */
    public LivingFunctionLayout getRecordPFunctionLayout() {
        return recordPFunctionLayout;
    }

    public void setRecordPFunctionLayout(LivingFunctionLayout recordPFunctionLayout) {
        this.recordPFunctionLayout = recordPFunctionLayout;
    }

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

    /** The replay's "in-class practice" entry (shown when practices are switched on for the class kind). */
    public TextView getTv_stk_view() {
        return tv_stk_view;
    }

    public void setTv_stk_view(TextView tv_stk_view) {
        this.tv_stk_view = tv_stk_view;
    }
}
