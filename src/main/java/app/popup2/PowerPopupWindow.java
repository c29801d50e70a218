/*
 * Wraps a PopupWindow around the power popup layout, which initView inflates when the constructor
 * runs. The popup takes focus and handles touches outside it. Its background is fully transparent,
 * so only the inflated content shows.
 */
package app.popup2;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.evdanix.qbank.R;

import org.jetbrains.annotations.Nullable;

/**
 * Popup sized to the screen width less a 28-unit margin converted by SizeUtils.dp2px, with height following
 * its content.
 */
public final class PowerPopupWindow extends PopupWindow {
    private Context context;
    private View contentView;

    public PowerPopupWindow(@Nullable Context context) {
        super(context);
        this.context = context;
        initView();
    }

    /**
     * Because it is public, calling it again inflates a fresh layout and replaces the content view
     * and size.
     */
    public final void initView() {
        contentView = LayoutInflater.from(context).inflate(R.layout.nqbank_power_pop, null);
        setContentView(contentView);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setWidth(ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(28.0F));
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
    }
}
