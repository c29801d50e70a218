package duia.duiaapp.login.core.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Title bar of the login screens: the module title bar (back image, centred title, right text or
 * image) with the login module's click callback type.
 */
public class TitleView extends com.evdanix.tool_core.view.TitleView {

    /** Click on a part of the title bar. */
    public interface OnClick extends com.evdanix.tool_core.view.TitleView.OnClickListener {
    }

    public TitleView(Context context) {
        super(context);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
