/*
 * Small fixed-size popup that shows the posting layout as a toast-like box of 180 by 120 dp,
 * converted to pixels through DensityUtils.
 */
package app.popup;

import app.util.DensityUtils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.evdanix.community.R;

public class PostingToastPopup extends PopupWindow {

    private View contentView;

    public PostingToastPopup(Activity context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.community_toast_posting, null);

        this.setContentView(contentView);
        this.setWidth(DensityUtils.dip2px(context, 180.0F));
        this.setHeight(DensityUtils.dip2px(context, 120.0F));
        this.setFocusable(true);
        // Focusable, so it takes input while shown; touches outside don't dismiss it, and it opens
        // with the community_pop_anim animation style.
        this.setOutsideTouchable(false);
        this.setAnimationStyle(R.style.community_pop_anim);
        ColorDrawable dw = new ColorDrawable(0);
        this.setBackgroundDrawable(null);
    }

}
