/*
 * Fetches live-course data for the signed-in user through the LiveCourseApi service. Each call
 * builds the request, applies RxSchedulers.compose() to the Observable, and subscribes. The
 * subscribe count is reported to a DataCallback, and share content goes to an observer the caller
 * supplies.
 */
package app.live.api;

import com.evdanix.tool_core.entity.ShareContentEntity;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import app.account.AppInfoUtils;
import app.account.UserInfoUtils;

import callback.DataCallback;

public class LiveApiClient {
    /**
     * Sends liveCourseId, type and the current user id from UserInfoUtils. The result goes to a
     * callback that may be null, in which case every outcome is dropped.
     */
    public static void fetchSubscribeNum(long liveCourseId, int type, final DataCallback callback) {
        ServiceGenerator.getService(LiveCourseApi.class).getSubscribeNum(liveCourseId, type, UserInfoUtils.getUserId2()).compose(RxSchedulers.compose()).subscribe(new BaseObserver<String>() {
            // Network-level failures and server-reported failures both end in noNetCallBack(0,
            // false), so the callback cannot tell them apart.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                DataCallback dataCallback = callback;
                if (dataCallback != null) {
                    dataCallback.noNetCallBack(0, false);
                }
            }

            // Runs when the response model reports a failure; the superclass handling runs first,
            // then the same no-network signal as onError is sent.
            @Override
            protected void onException(BaseModel model) {
                super.onException(model);
                DataCallback dataCallback = callback;
                if (dataCallback != null) {
                    dataCallback.noNetCallBack(0, false);
                }
            }

            // The count arrives as the raw String from the response, passed on unparsed with 0 and
            // false as the other arguments.
            @Override
            protected void onSuccess(String num) {
                DataCallback dataCallback = callback;
                if (dataCallback != null) {
                    dataCallback.successCallBack(num, 0, false);
                }
            }
        });
    }

    /**
     * Passes the caller's observer straight to subscribe, so the caller handles success, error and
     * exception itself. The app type comes from AppInfoUtils.
     */
    public static void fetchShareContent(int shareTypeId, BaseObserver<ShareContentEntity> callback) {
        ServiceGenerator.getService(LiveCourseApi.class).getShareContent(AppInfoUtils.getAppType2(), shareTypeId).compose(RxSchedulers.compose()).subscribe(callback);
    }
}
