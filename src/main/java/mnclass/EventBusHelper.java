package mnclass;

import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.ToastUtils2;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import app.account.UserInfoUtils;
import app.callback4.ActionCallback;
import app.live.room.LiveRoomPresenter;
import data.WebUtil;

/**
 * The small-class module's entry (the app reaches it by reflection, APPLivingVodHelper.jumpMNLivingSDK)
 * and its event posts: opening a class enters its live room as the signed-in user.
 */
public class EventBusHelper {

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }

    /** Enters the live room of the class given as JSON (LivingVodHelperProxy: liveRoomId, class and course ids, names). */
    public static void jumpLivingSDK(String liveBean) throws JSONException {
        JSONObject live = new JSONObject(liveBean);
        WebUtil.LiveInfo info = new WebUtil.LiveInfo();
        info.liveId = live.optString("liveRoomId");
        info.userId = live.optString("userId");
        info.nickName = UserInfoUtils.getStudentName2();
        info.userName = UserInfoUtils.getUserName2();
        info.loginToken = UserInfoUtils.getSid2();
        WebUtil.getInstance().setLiveInfo(info);
        new LiveRoomPresenter(AppContextHolder.getContext(), new ActionCallback() {
            @Override
            public void onStarted() {
                post("onStarted");
            }

            @Override
            public void onResult(String resultObject) {
                ToastUtils2.showToast(resultObject);
            }

            @Override
            public void onError(String error) {
                ToastUtils2.showToast(error);
            }
        }).start();
    }
}
