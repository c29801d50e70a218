package app.util3;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.evdanix.openlive.bean.OpenLive;

import app.account.UserInfoUtils;
import app.config.BuildEnvironment;
import app.network4.LiveApi;
import app.network4.LiveApiHolder;
import com.evdanix.openlive.bean.BaseModle;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.util4.DateUtils;
import com.evdanix.tool_core.helper.TimeHelper;

/**
 * Settings of the live-lesson list, set once at start: whether lessons can be booked
 * (subscribed) from the list, and which list it shows (list type and first page).
 */
public final class LiveSubscribeHelper {

    private static boolean subscribeEnabled;
    private static int listType;
    private static int listPage;

    private LiveSubscribeHelper() {
    }

    public static void setSubscribeEnabled(boolean enabled) {
        subscribeEnabled = enabled;
    }

    /**
     * The list type set at start, which the live-list requests send as the sku.
     */
    public static int getKey() {
        return listType;
    }

    public static void setListSource(int type, int page) {
        listType = type;
        listPage = page;
    }

    public static boolean isSubscribed() {
        return subscribeEnabled;
    }

    /** The build's environment name ("test", "rdtest" or "release") that picks the live hosts. */
    public static String getEnvironment() {
        return BuildEnvironment.INSTANCE.getEnvName();
    }

    /** Hears how booking a live lesson went: success, or its new status. */
    public interface LiveSubscribeCallback {
        void onSuccess();

        void onStatusChanged(int status);
    }

    /** Status that subscribe reports when nothing changed (not signed in, or the request failed). */
    public static final int STATUS_UNCHANGED = 4;

    /**
     * Books the live lesson for the signed-in user, or cancels the booking if it is booked
     * (live/getSubscribeNum: type 0 books, 1 cancels; the answer is the new number of bookings).
     * On success the lesson takes its new state and count, and the callback hears onSuccess and
     * then the new state (1 booked, 0 not booked); otherwise it hears STATUS_UNCHANGED.
     */
    public static void subscribe(final OpenLive openLive, final LiveSubscribeCallback callback) {
        LiveApi api = UserInfoUtils.isLogin2() ? LiveApiHolder.getLiveApi(AppContext.getApplication()) : null;
        if (api == null) {
            callback.onStatusChanged(STATUS_UNCHANGED);
            return;
        }
        final int type = openLive.isSubscribe() ? 1 : 0;
        api.getSubscribeNum(openLive.getId(), type, UserInfoUtils.getUserId2()).enqueue(new Callback<BaseModle<Integer>>() {
            @Override
            public void onResponse(Call<BaseModle<Integer>> call, Response<BaseModle<Integer>> response) {
                BaseModle<Integer> model = response.body();
                if (model == null || model.getState() != 0 || model.getResInfo() == null) {
                    callback.onStatusChanged(STATUS_UNCHANGED);
                    return;
                }
                openLive.setSubscribeNum(model.getResInfo());
                openLive.setSubscribe(type == 0);
                com.evdanix.zhibo.util.ReservationChecker.setReserved(String.valueOf(openLive.getId()), type == 0);
                // A booked lesson rings a reminder at its start (the same room the live item opens); a cancelled one drops it.
                String liveId = com.evdanix.cet.entity.VedioListLiveIdFilter.filterLiveId(openLive);
                if (type == 0) {
                    new app.appointment.LiveAppointment().makeAppointment(AppContext.getApplication(), openLive.getStartDate(), openLive.getStartTime(), openLive.getEndTime(), liveId, openLive.getId(), openLive.getTitle(), openLive.getOperatorCompany(), openLive.getTeacherName(), openLive.getAuthorityUserId(), openLive.getPaperId(), openLive.isRedEnvelopeClass());
                } else {
                    new app.appointment.LiveAppointment().scheduleLiveReminder(AppContext.getApplication(), openLive.getStartDate(), openLive.getStartTime(), openLive.getEndTime(), liveId, openLive.getId(), openLive.getTitle(), openLive.getOperatorCompany(), openLive.getTeacherName(), openLive.getAuthorityUserId(), openLive.getPaperId(), openLive.isRedEnvelopeClass());
                }
                callback.onSuccess();
                callback.onStatusChanged(openLive.isSubscribe() ? 1 : 0);
            }

            @Override
            public void onFailure(Call<BaseModle<Integer>> call, Throwable t) {
                callback.onStatusChanged(STATUS_UNCHANGED);
            }
        });
    }

    /**
     * The lives of merged lists once each (by id, the later copy wins), in the lives' own order:
     * live first, then not started, then ended, each by start time.
     */
    public static List<OpenLive> prepareLives(List<OpenLive> lives) {
        Map<Integer, OpenLive> byId = new LinkedHashMap<>();
        for (OpenLive live : lives) {
            byId.put(live.getId(), live);
        }
        List<OpenLive> result = new ArrayList<>(byId.values());
        Collections.sort(result, OpenLive.getComparator());
        return result;
    }

    /** The first live that is on now, or null. */
    public static OpenLive findLiveRoom(List<OpenLive> lives) {
        for (OpenLive live : lives) {
            if (live.getStates() == OpenLive.STATE_LIVING) {
                return live;
            }
        }
        return null;
    }

    /** The first booked live that starts later today, or null. */
    public static OpenLive findTodaySubscribed(List<OpenLive> lives) {
        for (OpenLive live : lives) {
            if (live.isSubscribe() && live.getStates() == OpenLive.STATE_NOT_START && DateUtils.isToday(live.getStartDate())) {
                return live;
            }
        }
        return null;
    }

    /** The first booked live that starts tomorrow, or null. */
    public static OpenLive findTomorrowSubscribed(List<OpenLive> lives) {
        long tomorrow = TimeHelper.currentTimeMillis() + 24L * 60 * 60 * 1000;
        for (OpenLive live : lives) {
            if (live.isSubscribe() && live.getStates() == OpenLive.STATE_NOT_START && DateUtils.isSameDay(live.getStartDate(), tomorrow)) {
                return live;
            }
        }
        return null;
    }
}
