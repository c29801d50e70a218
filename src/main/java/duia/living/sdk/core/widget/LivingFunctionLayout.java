package duia.living.sdk.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The portrait holder of the room's function panels (gift, share, outline ...): shows one panel
 * at a time over the area below the player, and hides it again (back key, the panel's close).
 */
public class LivingFunctionLayout extends FrameLayout {

    public LivingFunctionLayout(Context context) {
        super(context);
    }

    public LivingFunctionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LivingFunctionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void showFunctionLayout(View view) {
        removeAllViews();
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setVisibility(VISIBLE);
    }

    public void hideFunctionLayout() {
        removeAllViews();
        setVisibility(GONE);
    }

    /** Whether a panel is showing. */
    public boolean getFunctionLayoutIsShow() {
        return getVisibility() == VISIBLE && getChildCount() > 0;
    }
}
