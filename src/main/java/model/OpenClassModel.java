package model;

import com.evdanix.tool_core.entity.OpenClassesEntity;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.ServiceGenerator;

import java.util.List;

import app.account.AppInfoUtils;
import app.account.SessionUtils;
import app.account.UserInfoUtils;
import app.live.api.LiveCourseApi;
import io.reactivex.Observable;
import live.ModelCallbackRegistrar;

/**
 * The open classes of the current sku in the coming days (7, as the home feed asks for its recent
 * lives), with the user's subscriptions once logged in: app type 1 asks the recent-live-course
 * calls, other types findRecent, as OpenClassPresenter picks its today calls.
 */
public class OpenClassModel implements ModelCallbackRegistrar {

    private static final int DAYS = 7;

    @Override
    public void register(MVPModelCallbacks cb) {
        int skuId = (int) SessionUtils.getSkuId2(AppContextHolder.getContext());
        LiveCourseApi api = ServiceGenerator.getService(LiveCourseApi.class);
        int userId = (int) UserInfoUtils.getUserId2();
        Observable<BaseModel<List<OpenClassesEntity>>> call;
        if (AppInfoUtils.getAppType2() == 1) {
            call = UserInfoUtils.isLogin2() ? api.getRecentLiveCourseForUser(skuId, DAYS, userId) : api.getRecentLiveCourse(skuId, DAYS);
        } else {
            call = api.findRecentForUser(skuId, DAYS, UserInfoUtils.isLogin2() ? userId : 0);
        }
        BaseObserver.forward(call, (MVPModelCallbacks<List<OpenClassesEntity>>) cb);
    }
}
