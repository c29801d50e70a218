/*
 * Single-method callback that passes the clicked TimeMangerEntity to the implementer through
 * onActionClick.
 */
package com.evdanix.duia_timetable.event;

import com.evdanix.tool_core.entity.TimeMangerEntity;

public interface TipActionListener {
    /***
     * @param entity 点击后执行此方法，dialog关闭
     */
    void onActionClick(TimeMangerEntity entity);
}
