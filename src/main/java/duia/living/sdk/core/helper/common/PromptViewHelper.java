package duia.living.sdk.core.helper.common;

import android.view.View;

import duia.living.sdk.living.play.playerkit.DataBuilder;
import duia.living.sdk.record.play.playerkit.RecordDataBuilder;

import com.evdanix.novicetips.PromptView;

import java.util.ArrayList;
import java.util.List;

import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.view.control.bottommenu.BottomMenuControl;

/**
 * Shows the live room's novice-guide bubbles (share for points, night/day skin) and keeps track of
 * the ones showing so they can be taken away together.
 */
public class PromptViewHelper {

    private static PromptViewHelper instance;
    private final List<PromptView> showing = new ArrayList<>();
    private PromptView shareGuide;

    public static PromptViewHelper getInstance() {
        if (instance == null) {
            instance = new PromptViewHelper();
        }
        return instance;
    }

    /**
     * Shows the share-for-points bubble over the bottom menu. rightMenu tells whether the share
     * button sits in the right menu (else in the expand menu); callBack is the menu's callback that
     * the bubble's share action goes to.
     */
    public void showShareJFGuide(PromptView view, boolean rightMenu, BottomMenuControl.IBottomPopCallBack callBack) {
        if (view == null) return;
        shareGuide = view;
        show(view);
    }

    /** Takes the share-for-points bubble away once its time is up. */
    public void goShareGuide() {
        if (shareGuide != null) {
            hide(shareGuide);
            shareGuide = null;
        }
    }

    /** Shows the bubble that offers the other skin: night while the day skin is on, else day. */
    public void showToNightOrLightGuide(PromptView nightView, PromptView lightView, boolean rightMenu) {
        boolean dayNow = LVDataTransfer.getInstance().getDataBean().isSkinStatus;
        hide(dayNow ? lightView : nightView);
        show(dayNow ? nightView : lightView);
    }

    /** Takes every bubble away. */
    public void hideAllEffectGuide() {
        for (PromptView view : new ArrayList<>(showing)) {
            hide(view);
        }
        shareGuide = null;
    }

    /** The gift bubble over the chat bar's gift button. */
    public void showGiftGuide(View view, DataBuilder dataBuilder) {
        if (view instanceof PromptView) show((PromptView) view);
    }

    /** The consult (or materials) bubble over the bottom menu. */
    public void showConsultGuide(View view, DataBuilder dataBuilder) {
        if (view instanceof PromptView) show((PromptView) view);
    }

    /** The replay room's consult (or materials) bubble. */
    public void showRecordConsultGuide(PromptView view, RecordDataBuilder dataBuilder) {
        show(view);
    }

    private void show(PromptView view) {
        if (view == null) return;
        view.show();
        if (!showing.contains(view)) showing.add(view);
    }

    private void hide(PromptView view) {
        if (view == null) return;
        view.dismiss();
        showing.remove(view);
    }
}
