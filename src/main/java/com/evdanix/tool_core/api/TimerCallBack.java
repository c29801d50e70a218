package com.evdanix.tool_core.api;

import com.evdanix.tool_core.entity.TimeMangerEntity;

/**
 * The host's handling of a class-time tip of TimerManagerHelper: its own tip for an entry that
 * shows no dialog, and the tap on the dialog's action.
 */
public interface TimerCallBack {
    void onCustomTimeTip(TimeMangerEntity entity);

    void onDialogClick(TimeMangerEntity entity);
}
