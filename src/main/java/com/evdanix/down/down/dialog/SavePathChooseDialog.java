/*
 * Offers phone storage, plus SD card storage when FileUtils reports a card at construction time,
 * as buttons labelled with each location's free space. A choice writes the preference, rebuilds
 * the download directories through a new FileUtils and then notifies the listener.
 */
package com.evdanix.down.down.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.evdanix.down.utils.FileUtils;

/**
 * Where downloads are kept: the phone or the SD card ("saveInSDCard" of the "cet-setting"
 * preferences; the card only while one is there). The choice is saved, the paths worked out again,
 * then the OnPositionClickListener is told.
 */
public class SavePathChooseDialog extends AlertDialog {

    public interface OnPositionClickListener {
        void onClick();
    }

    private OnPositionClickListener listener;

    public SavePathChooseDialog(final Context context, int theme) {
        super(context, theme);
        // The preferences are opened once here and shared by both choice handlers.
        final SharedPreferences pref = context.getSharedPreferences("cet-setting", Context.MODE_MULTI_PROCESS);
        setTitle("缓存位置");
        final String phone = "手机存储 (可用" + FileUtils.formatAvailableSize(FileUtils.phonePath) + ")";
        setButton(BUTTON_POSITIVE, phone, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                choose(context, pref, false);
            }
        });
        // The card check runs once, when the dialog is built, so a card inserted or removed later
        // does not change the buttons.
        if (FileUtils.sdCardAvailable) {
            String card = "SD卡 (可用" + FileUtils.formatAvailableSize(FileUtils.sdCardPath) + ")";
            setButton(BUTTON_NEUTRAL, card, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    choose(context, pref, true);
                }
            });
        }
        // A null listener makes cancel just close the dialog, with nothing saved.
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (DialogInterface.OnClickListener) null);
    }

    private void choose(Context context, SharedPreferences pref, boolean onCard) {
        // commit writes synchronously, so the choice is stored before the directories are rebuilt
        // and before the listener runs.
        pref.edit().putBoolean("saveInSDCard", onCard).commit();
        new FileUtils().createDirectories(context);
        if (listener != null) {
            listener.onClick();
        }
    }

    public void setOnPositionClickListener(OnPositionClickListener listener) {
        this.listener = listener;
    }
}
