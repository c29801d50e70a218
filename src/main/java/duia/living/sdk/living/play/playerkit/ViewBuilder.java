package duia.living.sdk.living.play.playerkit;

import duia.living.sdk.chat.widget.DuiaChatInputView;
import duia.living.sdk.core.base.BaseViewBuilder;
import duia.living.sdk.core.view.control.living.LivingControlView;
import duia.living.sdk.core.view.control.living.LivingYHQView;
import duia.living.sdk.core.widget.LivingFunctionLayout;
import duia.living.sdk.core.widget.LivingOtherAnimView;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Holds the views of the live room (player containers, control view, chat input, menus) so that
 * the player kits, chat and function views can reach them; the live room fills it in as it
 * builds its layout.
 */
public class ViewBuilder extends BaseViewBuilder {
    private DuiaChatInputView view_chatinput;
    private LivingYHQView yhqView;
    private LivingFunctionLayout livingPFunctionLayout;
    private ViewGroup containerMain;
    private LivingControlView containerControl;

    /** The main window (video or slides) of the room. */
    public ViewGroup getContainerMain() {
        return containerMain;
    }

    public void setContainerMain(ViewGroup containerMain) {
        this.containerMain = containerMain;
    }

    /** The control layer over the main window. */
    public LivingControlView getContainerControl() {
        return containerControl;
    }

    public void setContainerControl(LivingControlView containerControl) {
        this.containerControl = containerControl;
    }
    private LinearLayout lin_kou;
    private View v_halfShadow;
    private LivingOtherAnimView otherAnimView;

    /** The portrait holder of the function panels (gift, share). */
    public LivingFunctionLayout getLivingPFunctionLayout() {
        return livingPFunctionLayout;
    }

    public void setLivingPFunctionLayout(LivingFunctionLayout livingPFunctionLayout) {
        this.livingPFunctionLayout = livingPFunctionLayout;
    }

    /** The chat's bottom bar ("kou" entry). */
    public LinearLayout getLin_kou() {
        return lin_kou;
    }

    public void setLin_kou(LinearLayout lin_kou) {
        this.lin_kou = lin_kou;
    }

    /** The shade over the chat while the bottom bar is open. */
    public View getV_halfShadow() {
        return v_halfShadow;
    }

    public void setV_halfShadow(View v_halfShadow) {
        this.v_halfShadow = v_halfShadow;
    }

    /** The welcome / aura / new-message layer over the chat. */
    public LivingOtherAnimView getOtherAnimView() {
        return otherAnimView;
    }

    public void setOtherAnimView(LivingOtherAnimView otherAnimView) {
        this.otherAnimView = otherAnimView;
    }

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
