/*
 * Implements CalendarModel by sending each study-calendar request to the class server's
 * TormeVelApi and passing the reply to the caller's MVPModelCallbacks through
 * BaseObserver.forward. The four methods share no state, so they can be called in any order, and
 * each hands exactly one request to forward.
 */
package repository;

import com.evdanix.cyleria.api.TormeVelApi;
import com.evdanix.cyleria.entity.CalendarDayDataBean;
import com.evdanix.cyleria.entity.CalendarMonthDataBean;
import com.evdanix.tool_core.entity.DakaInfoEntity;
import com.evdanix.tool_core.entity.DakaShareMsgEntity;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.ServiceGenerator;

import contract.CalendarModel;

/**
 * The study calendar's data from the class server (classes/month/course, classes/day/course,
 * activity/getSignInState, activity/getShareTitle).
 */
public class CalendarRepository implements CalendarModel {

    /**
     * The service is fetched from ServiceGenerator on every call instead of being kept in a field,
     * so this class holds no state of its own.
     */
    private static TormeVelApi api() {
        return ServiceGenerator.getService(TormeVelApi.class);
    }

    @Override
    public void getMonthData(int userId, long startTime, long endTime, MVPModelCallbacks<CalendarMonthDataBean> callbacks) {
        // startTime and endTime mark the range asked for and go to the server unchanged.
        BaseObserver.forward(api().getMonthCourse(userId, startTime, endTime), callbacks);
    }

    @Override
    public void getDayData(int userId, long dayTime, MVPModelCallbacks<CalendarDayDataBean> callbacks) {
        BaseObserver.forward(api().getDayCourse(userId, dayTime), callbacks);
    }

    @Override
    public void getDakaInfo(int userId, MVPModelCallbacks<DakaInfoEntity> callbacks) {
        BaseObserver.forward(api().getSignInStatus(userId), callbacks);
    }

    @Override
    public void getDakaShareMsg(MVPModelCallbacks<DakaShareMsgEntity> callbacks) {
        BaseObserver.forward(api().getDakaShareMsg(), callbacks);
    }
}
