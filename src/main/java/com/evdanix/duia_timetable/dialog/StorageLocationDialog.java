/*
 * Shows a dialog that lets the user choose between phone storage and SD card storage, with
 * free-space text for each option. Callers create it with newInstance, set the space strings and
 * the sdCardInvisible flag through the chained setters, and register a StorageChoiceListener
 * before it is shown. onActivityCreated then reads those fields, restoring them first from a saved
 * Bundle, fills the views, highlights the currently stored location and wires clicks to onClick,
 * which forwards the choice to the listener. onSaveInstanceState writes the same fields back so
 * they survive recreation.
 */
package com.evdanix.duia_timetable.dialog;

import android.content.Context;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdanix.duia_timetable.R;
import com.evdanix.tool_core.base.ClickListeners.OnViewClickListener;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.evdanix.tool_core.helper.PromptHelper;
import com.evdanix.tool_core.helper.ViewHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 弹窗
 */
@NBSInstrumented
public class StorageLocationDialog extends BaseDialogHelper implements OnViewClickListener {

    /**
     * Null means unset; false hides the SD card option and its divider, and true leaves them
     * visible.
     */
    private Boolean sdCardInvisible;
    private String phoneSpace;
    private String sdCardSpace;
    private StorageChoiceListener storageListener;
    private TextView sdCardSpaceView;
    private TextView phoneSpaceView;
    private TextView titleView;
    private LinearLayout sdCardStorageLayout;
    private LinearLayout phoneStorageLayout;
    private TextView phoneStorageView;
    private TextView sdCardStorageView;
    /**
     * 中间的线
     */
    private View centreLine;
    private String title;

    /**
     * Callbacks for the two storage rows; selecting a row does not dismiss the dialog, so the
     * implementer decides what happens next.
     */
    public interface StorageChoiceListener {
        void selectSdCard();

        void selectPhone();
    }

    private OnViewClickListener closeListener;

    /**
     * Passes the three layout flags straight to the base dialog helper; the content fields are
     * filled afterwards through the setters.
     */
    public static StorageLocationDialog newInstance(boolean viewInitCompleted, boolean viewMeasuredCompleted, int xGravity) {
        StorageLocationDialog dialog = new StorageLocationDialog();
        dialog.setViewInitCompleted(viewInitCompleted);
        dialog.setViewMeasuredCompleted(viewMeasuredCompleted);
        dialog.setXGravity(xGravity);
        return dialog;
    }


    /**
     * Setters return this for chaining and must run before onActivityCreated, which is where the
     * values are shown.
     */
    public StorageLocationDialog setPhoneSpace(String phoneSpace) {
        this.phoneSpace = phoneSpace;
        return this;
    }


    public StorageLocationDialog setSdCardInvisible(Boolean sdCardInvisible) {
        this.sdCardInvisible = sdCardInvisible;
        return this;
    }

    public StorageLocationDialog setSdCardSpace(String sdCardSpace) {
        this.sdCardSpace = sdCardSpace;
        return this;
    }

    @Override
    public View createContentView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.kb_dialog_storage_location, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Restored values replace whatever the setters set; getBoolean returns false for a missing
        // key, so a dialog saved with sdCardInvisible null comes back with the SD card row hidden.
        if (savedInstanceState != null) {
            sdCardInvisible = savedInstanceState.getBoolean("sdCardInvisible");
            phoneSpace = savedInstanceState.getString("phoneSpace");
            sdCardSpace = savedInstanceState.getString("sdCardSpace");
            title = savedInstanceState.getString("title");
        }

        View view = getView();
        sdCardSpaceView = view.findViewById(R.id.tv_sdcard_storage_space);
        phoneSpaceView = view.findViewById(R.id.tv_phone_storage_space);
        sdCardStorageLayout = view.findViewById(R.id.ll_sdcard_storage);
        phoneStorageLayout = view.findViewById(R.id.ll_phone_storage);
        titleView = view.findViewById(R.id.tv_title);
        phoneStorageView = view.findViewById(R.id.tv_phone_storage);
        sdCardStorageView = view.findViewById(R.id.tv_sdcard_storage);
        centreLine = view.findViewById(R.id.centre_line);
        // Empty or null text keeps whatever the layout defines.
        if (!TextUtils.isEmpty(title))
            titleView.setText(title);
        if (!TextUtils.isEmpty(phoneSpace))
            phoneSpaceView.setText(phoneSpace);
        if (!TextUtils.isEmpty(sdCardSpace))
            sdCardSpaceView.setText(sdCardSpace);
        // Only the row matching the stored location gets the highlight colour; any other stored
        // value leaves both rows unhighlighted.
        if (PromptHelper.getStorageLocation().equals("SDCARD_STORAGE")) {
            sdCardStorageView.setTextColor(ContextCompat.getColor(getContext(), R.color.cl_47c88a));
        } else if (PromptHelper.getStorageLocation().equals("PHONE_STORAGE")) {
            phoneStorageView.setTextColor(ContextCompat.getColor(getContext(), R.color.cl_47c88a));
        }
        /* 判断有没有sd卡 */
        if (sdCardInvisible != null) {
            // Hides the SD card row and the line between the rows, leaving only the phone option.
            if (!sdCardInvisible) {
                sdCardStorageLayout.setVisibility(View.GONE);
                centreLine.setVisibility(View.GONE);
            }
        } else {
            Log.e("StorageLocationDialog", "sdCardInvisible:NULL ");
        }

        ViewHelper.setClickListener(view.findViewById(R.id.iv_close), this);
        ViewHelper.setClickListener(view.findViewById(R.id.tv_content), this);
        ViewHelper.setClickListener(view.findViewById(R.id.fl_title_second), this);
        ViewHelper.setClickListener(view.findViewById(R.id.ll_sdcard_storage), this);
        ViewHelper.setClickListener(view.findViewById(R.id.ll_phone_storage), this);
    }

    @Override
    public void onClick(View v) {
        // There is no early return, so every path reaches onClickEventExit and the instrumentation
        // enter and exit stay paired.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.iv_close) {
            // The close listener runs before dismiss, while the dialog is still showing.
            if (closeListener != null)
                closeListener.onClick(v);
            dismiss();
        } else if (id == R.id.ll_sdcard_storage) {
            if (storageListener != null)
                storageListener.selectSdCard();
        } else if (id == R.id.ll_phone_storage) {
            if (storageListener != null)
                storageListener.selectPhone();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Empty or null values are not saved, so on restore getString returns null and the
        // matching view keeps its layout text.
        if (!TextUtils.isEmpty(phoneSpace))
            outState.putString("phoneSpace", phoneSpace);
        if (!TextUtils.isEmpty(sdCardSpace))
            outState.putString("sdCardSpace", sdCardSpace);
        if (sdCardInvisible != null)
            outState.putBoolean("sdCardInvisible", sdCardInvisible);
        if (!TextUtils.isEmpty(title))
            outState.putString("title", title);
    }

    public void setStorageListener(StorageChoiceListener listener) {
        this.storageListener = listener;
    }

}
