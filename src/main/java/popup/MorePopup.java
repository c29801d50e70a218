/*
 * Builds a vertical list of three text rows. Each row dismisses the popup and then starts its
 * screen with a plain Intent that carries no extras. The popup sizes itself to its content and is
 * anchored below a view by show.
 */
package popup;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evdanix.qbank.ui.wrongset.QbankCollectSetActivity;
import com.evdanix.qbank.ui.wrongset.QbankQuestionRecordActivity;
import com.evdanix.qbank.ui.wrongset.QbankWrongTopicSetActivity;

/**
 * The question-bank home page's "more" menu: answer records, collected and wrong questions of the
 * current subject (those screens take the subject from QbankConfig when no id is passed).
 */
public class MorePopup extends PopupWindow {

    public MorePopup(Activity activity) {
        super(activity);
        // 12 dp in whole pixels. At density 3 this is 36 px, and the rows get 72 px of horizontal
        // and 36 px of vertical padding.
        int pad = (int) (12 * activity.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        addItem(activity, root, pad, "做题记录", QbankQuestionRecordActivity.class);
        addItem(activity, root, pad, "我的收藏", QbankCollectSetActivity.class);
        addItem(activity, root, pad, "我的错题", QbankWrongTopicSetActivity.class);
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    private void addItem(Activity activity, LinearLayout root, int pad, String text, Class<?> screen) {
        TextView item = new TextView(activity);
        item.setText(text);
        item.setTextColor(Color.DKGRAY);
        item.setPadding(pad * 2, pad, pad * 2, pad);
        item.setOnClickListener(v -> {
            // The popup is dismissed first, so it is not still showing over the caller when the
            // user returns from the started screen.
            dismiss();
            activity.startActivity(new Intent(activity, screen));
        });
        root.addView(item);
    }

    public void show(View anchor) {
        // Opens the popup directly under the anchor, aligned to the anchor's left edge.
        showAsDropDown(anchor);
    }
}
