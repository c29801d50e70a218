/*
 * Shows one replay download as a row and lets edit mode mark it for deletion. loadLayout inflates
 * the given layout into this view, looks up its parts and wires the check box. updateView then
 * binds a DownLivingInfo to the title, progress bar, state text and box. loadLayout must run
 * first, or updateView meets null fields. isEdit must be set before updateView, because only
 * updateView reads it.
 */
package com.evdanix.down.down.downview;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evdanix.down.AppResources;
import com.evdanix.down.down.DownLivingInfo;
import com.evdanix.down.down.DownLivingManager;

/**
 * One replay download of the caching list: title, progress, state; in edit mode a box that chooses it
 * for deleting (the info's toBeDelete) and tells the RadioButtonSelectItem.
 */
public class LivingCachaingItemView extends LinearLayout {

    /**
     * Gets the new checked state each time a tap changes the bound info's toBeDelete.
     */
    public interface RadioButtonSelectItem {
        void setSelectItem(boolean isChecked);
    }

    private TextView title;
    private ProgressBar progress;
    private TextView state;
    private CheckBox check;
    /**
     * Read only in updateView, so changing it takes effect at the next bind.
     */
    private boolean edit;
    private DownLivingInfo info;
    private RadioButtonSelectItem selectItem;

    public LivingCachaingItemView(Context context) {
        super(context);
    }

    /**
     * The layout must hold all four ids; without the check box, setClickable below throws on null.
     */
    public void loadLayout(int layoutId) {
        LayoutInflater.from(getContext()).inflate(layoutId, this, true);
        title = findViewById(AppResources.ViewIds.downing_title);
        progress = findViewById(AppResources.ViewIds.downing_progress);
        state = findViewById(AppResources.ViewIds.downing_state);
        check = findViewById(AppResources.ViewIds.downing_check);
        check.setClickable(true);
        check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // updateView calls setChecked with the info's own flag, which fires this listener
                // with an equal value, so it returns here and only user taps reach selectItem.
                // Taps before any info is bound are ignored.
                if (info == null || info.isToBeDelete() == isChecked) {
                    return;
                }
                info.setToBeDelete(isChecked);
                if (selectItem != null) {
                    selectItem.setSelectItem(isChecked);
                }
            }
        });
    }

    public void isEdit(boolean edit) {
        this.edit = edit;
    }

    public void setRadioButtonSelectItem(RadioButtonSelectItem selectItem) {
        this.selectItem = selectItem;
    }

    public void updateView(DownLivingInfo info, int position) {
        // Assigned before setChecked below, so the listener compares against the new info and a
        // recycled row never copies its old check state into it.
        this.info = info;
        title.setText(info.getTitle());
        progress.setProgress(info.getProgress());
        // Progress 42 while downloading shows "42%"; waiting and finished get fixed texts, and
        // every other state gets the paused text.
        switch (info.getDownState()) {
            case DownLivingManager.DOWN_START:
                state.setText(info.getProgress() + "%");
                break;
            case DownLivingManager.DOWN_WAIT:
                state.setText("等待中");
                break;
            case DownLivingManager.DOWN_FINISH:
                state.setText("已完成");
                break;
            default:
                state.setText("已暂停");
                break;
        }
        // The box is hidden outside edit mode, but its checked state still follows the info.
        check.setVisibility(edit ? VISIBLE : GONE);
        check.setChecked(info.isToBeDelete());
    }
}
