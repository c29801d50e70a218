package contract;

import com.evdanix.cyleria.entity.CalendarDayDataBean;
import com.evdanix.cyleria.entity.CalendarMonthDataBean;
import com.evdanix.tool_core.entity.DakaInfoEntity;
import com.evdanix.tool_core.entity.DakaShareMsgEntity;
import com.evdanix.tool_core.net.MVPModelCallbacks;

/**
 * The study calendar's data: a month's lessons and check-ins, a day's lessons, the check-in state
 * and the check-in share text.
 */
public interface CalendarModel {
    void getMonthData(int userId, long startTime, long endTime, MVPModelCallbacks<CalendarMonthDataBean> callbacks);

    void getDayData(int userId, long dayTime, MVPModelCallbacks<CalendarDayDataBean> callbacks);

    void getDakaInfo(int userId, MVPModelCallbacks<DakaInfoEntity> callbacks);

    void getDakaShareMsg(MVPModelCallbacks<DakaShareMsgEntity> callbacks);
}
