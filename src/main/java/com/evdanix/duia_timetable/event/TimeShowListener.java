/*
 * Callback that hands a TimeMangerEntity to the implementer through onShowDialog.
 */
package com.evdanix.duia_timetable.event;

import com.evdanix.tool_core.entity.TimeMangerEntity;

public interface TimeShowListener {
    void onShowDialog(TimeMangerEntity entity);
}
