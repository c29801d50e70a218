/*
 * Full-screen popup with a dimmed backdrop and two text options, all three wired to one click
 * listener supplied by the caller. The constructor inflates the layout, binds the clicks and sets
 * up the window; setPicText and setShootText can relabel the options afterwards.
 */
package app.popup;

import app.util.DensityUtils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.community.R;
import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.helper.BindingClickHelper;

/**
 * Desc: 选择 popup
 */

public class ChoosePopup extends PopupWindow {

    private View contentView;

    private RelativeLayout bgLayout;

    private TextView shootText, picText;

    public ChoosePopup(Activity context, ClickListener clickListener) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.community_popup_choose, null);

        bgLayout = (RelativeLayout) contentView.findViewById(R.id.rl_bg);
        shootText = (TextView) contentView.findViewById(R.id.tv_shoot);
        picText = (TextView) contentView.findViewById(R.id.tv_pic);

        // The same listener gets backdrop taps and both option taps, so it has to tell them apart
        // by view.
        BindingClickHelper.bindClick(bgLayout, clickListener);
        BindingClickHelper.bindClick(shootText, clickListener);
        BindingClickHelper.bindClick(picText, clickListener);

        DensityUtils.getScreenWidth(context);
        DensityUtils.getScreenHeight(context);

        //一些必要的设置
        setContentView(contentView);
        setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
        setHeight(RelativeLayout.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // With clipping off, the window may extend past the screen bounds, so the backdrop can
        // cover the whole display.
        setClippingEnabled(false);
        //背景色必须有！你按返回才关的了popup
        int colorWhite90 = Color.parseColor("#A6000000");
        // #A6000000 is black at about 65% opacity.
        setBackgroundDrawable(new ColorDrawable(colorWhite90));
    }

    public void setPicText(String text) {
        // findViewById returns null when an id is absent from the layout, so these setters check
        // before use.
        if (picText != null) {
            picText.setText(text);
        }
    }

    public void setShootText(String text) {
        if (shootText != null) {
            shootText.setText(text);
        }
    }

}
