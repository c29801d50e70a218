package duia.living.sdk.core.functionview;

import android.view.View;
import android.view.ViewGroup;

import duia.living.sdk.core.view.control.ControlView;
import duia.living.sdk.core.view.control.living.LivingControlView;
import duia.living.sdk.core.view.control.record.RecordControlView;

/**
 * Makes the function panels (gift, picture ratio, share, replay speed) of the room on screen once,
 * tied to its control view, and hands the same panel out again until the room is left (destory).
 */
public class FunctionViewHelper {
    private static FunctionViewHelper instance;

    private LivingGiftView livingGiftView;
    private RatioView ratioView;
    private LivingShareView livingShareView;
    private RecordBeisuView recordBeisuView;

    public static synchronized FunctionViewHelper getInstance() {
        if (instance == null) instance = new FunctionViewHelper();
        return instance;
    }

    public LivingGiftView getLivingGiftView(LivingControlView controlView) {
        if (livingGiftView == null) livingGiftView = new LivingGiftView(controlView.getContext());
        livingGiftView.setLivingControlView(controlView);
        return detached(livingGiftView);
    }

    public RatioView getRatioView(ControlView controlView) {
        if (ratioView == null) ratioView = new RatioView(controlView.getControlRootView().getContext());
        ratioView.setRecordControlView(controlView);
        return detached(ratioView);
    }

    public LivingShareView getLivingShareView(ControlView controlView) {
        if (livingShareView == null) livingShareView = new LivingShareView(controlView.getControlRootView().getContext());
        livingShareView.setControlView(controlView);
        return detached(livingShareView);
    }

    public RecordBeisuView getRecordBeisuView(RecordControlView controlView) {
        if (recordBeisuView == null) recordBeisuView = new RecordBeisuView(controlView.getContext());
        recordBeisuView.setRecordControlView(controlView);
        return detached(recordBeisuView);
    }

    /** The room is left: the panels (which hold its views) go. */
    public void destory() {
        livingGiftView = null;
        ratioView = null;
        livingShareView = null;
        recordBeisuView = null;
    }

    /** A panel shows in one holder at a time: take it out of the one it was in. */
    private static <T extends View> T detached(T view) {
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        return view;
    }
}
