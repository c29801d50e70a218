/*
 * Pop-up menu with one share item, shown under an anchor button for one title. show() stores the
 * title and opens the pop-up. Tapping the item closes the pop-up and builds a share path from the
 * title id, the loaded paper's name and the configured subject, sku and user values, then hands
 * the path to the app's share helper. show() must run before a share so that the title is set.
 */
package com.evdanix.qbankbase.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evdanix.qbank.api.QbankConfig;
import com.evdanix.qbank.api.UserVipHelper;
import com.evdanix.qbankbase.bean.Title;
import com.evdanix.qbankbase.common.QbankDataManager;
import com.evdanix.qbankbase.ui.base.QbankBaseActivity;

import qbank3.ShareHelper2;

/** The "more" menu of a title (answer page, side-slip page) under its button: share the title. */
public class MoreMenu {
    private final QbankBaseActivity activity;
    private final PopupWindow popup;
    private Title title;

    public MoreMenu(QbankBaseActivity activity) {
        this.activity = activity;
        TextView share = new TextView(activity);
        share.setText("分享");
        share.setTextColor(Color.BLACK);
        // This is 16 dp in pixels: at a density of 3 it gives 48 px left and right and 24 px top
        // and bottom.
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        share.setPadding(padding, padding / 2, padding, padding / 2);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
                share();
            }
        });
        // The last argument makes the pop-up focusable; together with the background drawable and
        // outside touch set below, a tap outside closes it.
        popup = new PopupWindow(share, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popup.setOutsideTouchable(true);
    }

    public void show(View anchor, Title title, int paperSource, int paperMode) {
        this.title = title;
        popup.showAsDropDown(anchor);
    }

    private void share() {
        // With no paper loaded the name is null, and the path then carries the text null for
        // titleName.
        String paperName = QbankDataManager.getInstance().getPaper() != null
                ? QbankDataManager.getInstance().getPaper().getPaperName() : null;
        String path = "tiku/testPaper/testPaper?pageType=7&modelType=2&subId=" + QbankConfig.INSTANCE.getSubId()
                + "&titleId=" + title.getTitleId()
                + "&userId=" + UserVipHelper.INSTANCE.getUserId()
                + "&skuId=" + QbankConfig.INSTANCE.getSkuId()
                + "&titleName=" + paperName
                + "&skuName=" + QbankConfig.INSTANCE.getSkuName();
        ShareHelper2.getInstance().shareWithPath(activity, "SHARE_SOURCE_QBANK_ANSWER", path);
    }
}
