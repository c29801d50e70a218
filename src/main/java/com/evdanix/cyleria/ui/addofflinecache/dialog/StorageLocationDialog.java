/*
 * A dialog that lets the user pick phone storage or SD-card storage. Callers build it with
 * newInstance, fill it through the chained setters and register a StorageSelectListener before
 * showing it. onActivityCreated restores the fields from the saved Bundle when the dialog is
 * recreated, fills the views and highlights the current choice from ShareCommonStore's cache path.
 * It then binds the clicks, and onSaveInstanceState writes the same keys back. The listeners are
 * not saved, so they must be set again after recreation.
 */
package com.evdanix.cyleria.ui.addofflinecache.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evdanix.cyleria.R;
import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.ShareCommonStore;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class StorageLocationDialog extends BaseDialogHelper implements ClickListener {

    /**
     * Called before dismiss when the close icon is tapped; when it is null, the dialog just
     * dismisses.
     */
    private ClickListener closeListener;
    private View centreLine;
    private String phoneSpace;
    private TextView phoneSpaceView;
    private LinearLayout sdCardLayout;
    /**
     * Boxed so that null can mean "not set". True keeps the SD row shown, false hides the row and
     * the centre line, and null leaves the inflated layout as it is and logs an error.
     */
    private Boolean sdCardInvisible;
    private TextView sdCardSpaceView;
    private String sdCardSpace;
    private TextView titleView;
    private String title;
    /**
     * Held only in memory; a recreated dialog has it null until a caller sets it again.
     */
    private StorageSelectListener storageListener;

    private TextView phoneStorageLabel;
    private TextView sdCardStorageLabel;

    public interface StorageSelectListener {
        //选择手机内存
        void onPhoneStorageSelected();

        //选择Sd卡内存
        void onSdCardStorageSelected();
    }


    /**
     * 提供手动实例化创建
     */
    public StorageLocationDialog() {

    }

    /**
     * @param cancelableBack           点击back是否消失
     * @param cancelableOnTouchOutside 点击外部是否消失
     * @param allGravity               外部位置
     */
    public static StorageLocationDialog newInstance(boolean cancelableBack, boolean cancelableOnTouchOutside, int allGravity) {
        // Applies the back-key, outside-touch and gravity options before the dialog is shown.
        StorageLocationDialog showOpenedResultDialog = new StorageLocationDialog();
        showOpenedResultDialog.setCanceledBack(cancelableBack);
        showOpenedResultDialog.setCanceledOnTouchOutside(cancelableOnTouchOutside);
        showOpenedResultDialog.setGravity(allGravity);
        return showOpenedResultDialog;
    }

    /**
     * Each setter returns this so the calls can chain, e.g. newInstance(true, true,
     * gravity).setPhoneSpace(a).setSdCardSpace(b).
     */
    public StorageLocationDialog setPhoneSpace(String phoneMemory) {
        this.phoneSpace = phoneMemory;
        return this;
    }

    public StorageLocationDialog setSdCardInvisible(Boolean invisible) {
        this.sdCardInvisible = invisible;
        return this;
    }

    public StorageLocationDialog setSdCardSpace(String sdMemory) {
        this.sdCardSpace = sdMemory;
        return this;
    }

    public void setStorageListener(StorageSelectListener storageListener) {
        this.storageListener = storageListener;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.ai_dialog_storage_location, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // On recreation, the Bundle values replace the setter fields. A key that was never saved
        // reads back as null for strings but as false for the boolean. So a dialog whose SD
        // visibility was never set comes back with the SD row hidden instead of taking the null
        // branch.
        if (null != savedInstanceState) {
            sdCardInvisible = savedInstanceState.getBoolean("sdCardInvisible");
            phoneSpace = savedInstanceState.getString("phoneSpace");
            sdCardSpace = savedInstanceState.getString("sdCardSpace");
            title = savedInstanceState.getString("title");
        }

        View view = getView();

        sdCardSpaceView = view.findViewById(R.id.tv_sdcard_storage_space);
        phoneSpaceView = view.findViewById(R.id.tv_phone_storage_space);
        sdCardLayout = view.findViewById(R.id.ll_sdcard_storage);
        LinearLayout phoneLayout = view.findViewById(R.id.ll_phone_storage);
        titleView = view.findViewById(R.id.tv_title);

        phoneStorageLabel = view.findViewById(R.id.tv_phone_storage);
        sdCardStorageLabel = view.findViewById(R.id.tv_sdcard_storage);
        centreLine = (View) view.findViewById(R.id.centre_line);

        // Null or empty values keep the text defined in the layout.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        if (!TextUtils.isEmpty(phoneSpace)) {
            phoneSpaceView.setText(phoneSpace);
        }

        if (!TextUtils.isEmpty(sdCardSpace)) {
            sdCardSpaceView.setText(sdCardSpace);
        }

        //设置当前选中项文字颜色
        if (ShareCommonStore.getCachePath().equals("SDCARD_STORAGE")) {
            sdCardStorageLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.cl_47c88a));
        } else if (ShareCommonStore.getCachePath().equals("PHONE_STORAGE")) {
            phoneStorageLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.cl_47c88a));
        }

        //是否显示SD卡选项
        if (sdCardInvisible != null) {
            if (sdCardInvisible) {
                //显示SD卡相关
            } else {
                //不显示SD卡相关
                sdCardLayout.setVisibility(View.GONE);
                centreLine.setVisibility(View.GONE);
            }
        } else {
            Log.e("StorageLocationDialog", "sdCardInvisible:NULL ");
        }

        // tv_content and fl_title_second are bound, but onClick has no branch for them, so a tap
        // there only runs the instrumentation calls.
        BindingClickHelper.bindClick(view.findViewById(R.id.iv_close), this);
        BindingClickHelper.bindClick(view.findViewById(R.id.tv_content), this);
        BindingClickHelper.bindClick(view.findViewById(R.id.fl_title_second), this);
        BindingClickHelper.bindClick(view.findViewById(R.id.ll_sdcard_storage), this);
        BindingClickHelper.bindClick(view.findViewById(R.id.ll_phone_storage), this);
    }


    @Override
    public void onClick(View v) {
        /* 插桩 开始 */
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int i = v.getId();
        // The close listener runs first so it still sees the dialog attached, then the dialog
        // dismisses.
        if (i == R.id.iv_close) {
            if (closeListener != null) {
                closeListener.onClick(v);
            }
            dismiss();

        } else if (i == R.id.ll_sdcard_storage) {
            // Selecting a storage row does not dismiss the dialog; with no listener (e.g. after
            // the dialog is recreated) the tap does nothing.
            if (storageListener != null) {
                storageListener.onSdCardStorageSelected();
            }

        } else if (i == R.id.ll_phone_storage) {
            // The same as the SD row: the tap is ignored when no listener is set, and the dialog
            // stays open.
            if (storageListener != null) {
                storageListener.onPhoneStorageSelected();
            }

        }
        /* 插桩 结束 */
        NBSActionInstrumentation.onClickEventExit();
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Null and empty values are skipped, so on restore they read back as null, which
        // onActivityCreated treats the same as empty.
        if (!TextUtils.isEmpty(phoneSpace)) {
            outState.putString("phoneSpace", phoneSpace);
        }

        if (!TextUtils.isEmpty(sdCardSpace)) {
            outState.putString("sdCardSpace", sdCardSpace);
        }

        // The boolean is written only when it is set; an unset value is then restored as false, as
        // described in onActivityCreated.
        if (null != sdCardInvisible) {
            outState.putBoolean("sdCardInvisible", sdCardInvisible);
        }

        if (!TextUtils.isEmpty(title)) {
            outState.putString("title", title);
        }
    }

}
