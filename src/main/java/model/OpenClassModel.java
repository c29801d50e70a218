package model;

import com.evdanix.tool_core.entity.OpenClassesEntity;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import java.util.List;

import app.account.AppInfoUtils;
import app.account.SessionUtils;
import app.account.UserInfoUtils;
import app.live.api.LiveCourseApi;
import live.ModelCallbackRegistrar;

/**
 * The recent open classes of the current sku (the coming days' live courses), for the open-class
 * list: app type 1 asks getRecentLiveCourse, the others findRecent; a signed-in user's id goes
 * with the request. The list (or the failure) goes to the registered callback.
 */
public class OpenClassModel implements ModelCallbackRegistrar {

    /** How many days ahead the recent list reaches. */
    private static final int RECENT_DAYS = 7;

    @Override
    public void register(final MVPModelCallbacks cb) {
        int skuId = (int) SessionUtils.getSkuId2(AppContextHolder.getContext());
        LiveCourseApi api = ServiceGenerator.getService(LiveCourseApi.class);
        boolean login = UserInfoUtils.isLogin2();
        int userId = (int) UserInfoUtils.getUserId2();
        (AppInfoUtils.getAppType2() == 1
                ? (login ? api.getRecentLiveCourseForUser(skuId, RECENT_DAYS, userId) : api.getRecentLiveCourse(skuId, RECENT_DAYS))
                : (login ? api.findRecentForUser(skuId, RECENT_DAYS, userId) : api.findRecent(skuId, RECENT_DAYS)))
                .compose(RxSchedulers.<List<OpenClassesEntity>>compose())
                .subscribe(new BaseObserver<List<OpenClassesEntity>>() {
                    @Override
                    protected void onSuccess(List<OpenClassesEntity> data) {
                        cb.onSuccess(data);
                    }

                    @Override
                    protected void onException(BaseModel model) {
                        super.onException(model);
                        cb.onException(model);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        cb.onError(e);
                    }
                });
    }
}
