package duia.living.sdk.core.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * An expandable menu button: the first button data is the main button, which opens and closes a
 * row with the others. Tapping a menu button reports its index and closes the menu. While
 * skinClick is false, taps are ignored.
 */
public class AllAngleExpandableButton extends LinearLayout {

    /** False while a skin switch is under way; taps are ignored until it is true again. */
    public boolean skinClick = true;

    private List<ButtonData> buttonDatas = new ArrayList<>();
    private ButtonEventListener buttonEventListener;
    private boolean expanded;

    public AllAngleExpandableButton(Context context) {
        super(context);
        init();
    }

    public AllAngleExpandableButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
    }

    public List<ButtonData> getButtonDatas() {
        return buttonDatas;
    }

    public void setButtonDatas(List<ButtonData> buttonDatas) {
        this.buttonDatas = buttonDatas == null ? new ArrayList<>() : buttonDatas;
        expanded = false;
        rebuild();
    }

    public void setButtonEventListener(ButtonEventListener buttonEventListener) {
        this.buttonEventListener = buttonEventListener;
    }

    public void expand() {
        if (expanded) return;
        expanded = true;
        rebuild();
        if (buttonEventListener != null) buttonEventListener.onExpand();
    }

    public void collapse() {
        if (!expanded) return;
        expanded = false;
        rebuild();
        if (buttonEventListener != null) buttonEventListener.onCollapse();
    }

    /** Turns the main button a full circle (the icons are redrawn from the button data first). */
    public void startRotateAnimator(boolean refresh) {
        if (refresh) rebuild();
        View main = getChildAt(getChildCount() - 1);
        if (main != null) {
            main.setRotation(0f);
            main.animate().rotationBy(360f).setDuration(300).start();
        }
    }

    /** One image per shown button: the menu buttons while open, then the main button last. */
    private void rebuild() {
        removeAllViews();
        if (expanded) {
            for (int i = 1; i < buttonDatas.size(); i++) {
                addView(buttonView(i));
            }
        }
        if (!buttonDatas.isEmpty()) {
            addView(buttonView(0));
        }
    }

    private View buttonView(final int index) {
        ImageView view = new ImageView(getContext());
        view.setImageDrawable(buttonDatas.get(index).getIcon());
        view.setOnClickListener(v -> {
            if (!skinClick) return;
            if (index == 0) {
                if (expanded) collapse(); else expand();
                return;
            }
            if (buttonEventListener != null) buttonEventListener.onButtonClicked(index);
            collapse();
        });
        return view;
    }
}
