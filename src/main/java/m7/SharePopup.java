package m7;

import android.view.View;

/**
 * The courseware reader's share panel: a shadow over the page and the bottom panel with the
 * download address; shown and dismissed together.
 */
public class SharePopup {

    private final View shadow;
    private final View panel;

    public SharePopup(View shadow, View panel) {
        this.shadow = shadow;
        this.panel = panel;
        shadow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void show() {
        shadow.setVisibility(View.VISIBLE);
        panel.setVisibility(View.VISIBLE);
    }

    public void dismiss() {
        shadow.setVisibility(View.GONE);
        panel.setVisibility(View.GONE);
    }

    public boolean isShowing() {
        return panel.getVisibility() == View.VISIBLE;
    }
}
