/*
 * Drives a LiveView for open classes. It sends subscribe and cancel requests and updates the
 * entity and the shown count. It shows the live red-packet dialog from cached or fetched copy, and
 * loads the class list through an OpenClassModel. It also picks one of four today's-course
 * endpoints by app type and login state. Every request is asynchronous and reports back through
 * callbacks that call the view.
 */
package app.openclass;

import live.LiveView;
import live.ModelCallbackRegistrar;

import model.OpenClassModel;

import app.account.AppInfoUtils;
import app.account.SessionUtils;
import app.account.UserInfoUtils;
import app.live.api.LiveApiClient;
import app.live.api.LiveCourseApi;

import callback.DataCallback;
import app.helper.StringUtils2;

import com.evdanix.tool_core.api.ReuseCoreApi;
import com.evdanix.tool_core.entity.OpenClassesEntity;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.ToastUtils2;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

public class OpenClassPresenter {
    private LiveView view;
    private ModelCallbackRegistrar model;

    public OpenClassPresenter(LiveView view) {
        this.view = view;
        model = new OpenClassModel();
    }

    /**
     * 公开课预约
     */
    public void subscribe2(final OpenClassesEntity BEntity, final int subscribeFlag) {
        // subscribeFlag 0 means subscribe and any other value means cancel; the flag decides the
        // toast text, the local count change and the new state.
        if (view != null)
        {
            view.showShareLoading();
        }
        // The entity's sku id is refreshed from the session before the request, though only the
        // entity id and the flag are sent to fetchSubscribeNum.
        BEntity.setSkuId(SessionUtils.getSkuId2(AppContextHolder.getContext()));
        LiveApiClient.fetchSubscribeNum(BEntity.getId(), subscribeFlag, new DataCallback<String>() {

            // Built once when the callback object is created, so all three outcomes share the same
            // label.
            String message = subscribeFlag == 0 ? "预约" : "取消预约";

            @Override
            public void successCallBack(String result, int code, boolean success) {
                // The entity is updated only inside this check, so if the view is gone a
                // successful server change is not reflected in BEntity.
                if (view != null)
                {
                    view.hideShareLoading();
                    // Fallback count used when the server result is not a number: subscribeNum 10
                    // with flag 0 gives 11, and with flag 1 gives 9.
                    int subscribeNumNew = BEntity.getSubscribeNum() + (subscribeFlag == 0 ? 1 : -1);
                    try {
                        // A numeric result replaces the estimate, so "12" yields 12 whatever the
                        // local count was; a non-numeric or null result keeps the estimate and is
                        // only logged.
                        subscribeNumNew = Integer.valueOf(result);
                    } catch (Exception e) {
                        Log.e("LG","公开课预约接口返回的预约人数类型转换异常"+result);
                    }
                    BEntity.setSubscribeNum(subscribeNumNew);
                    int state = subscribeFlag == 0 ? 1 : 0;
                    BEntity.setState(state);
                    view.showCount(subscribeNumNew);
                    ToastUtils2.showCenter(message + "成功");
                }
            }

            @Override
            public void noDataCallBack(int code, boolean success) {
                // No data and no network both end the loading indicator and report failure, and
                // leave the entity unchanged.
                if (view != null)
                {
                    view.hideShareLoading();
                    ToastUtils2.showCenter(message + "失败");
                }
            }

            @Override
            public void noNetCallBack(int code, boolean success) {
                if (view != null)
                {
                    view.hideShareLoading();
                    ToastUtils2.showCenter(message + "失败");
                }
            }
        });

    }

    /**
     * 弹出直播红包弹窗
     *
     */
    public void checkLivingRedDialog() {
        // Non-empty cached copy in ReuseCoreApi is shown at once, with no loading indicator and no
        // request.
        if (StringUtils2.isNotEmpty(ReuseCoreApi.livePlayRedCopywritings)) {
            if (view != null)
            {
                view.showLivingRedDialog(ReuseCoreApi.livePlayRedCopywritings);
            }
        } else {
            if (view != null)
            {
                view.showShareLoading();
            }
            // Otherwise the copy is fetched. The spinner is hidden on every outcome, and errors
            // still open the dialog with null in place of the list.
            ReuseCoreApi.getExamQuery(new MVPModelCallbacks<ArrayList<String>>() {

                @Override
                public void onSuccess(ArrayList<String> data) {
                    if (view != null)
                    {
                        view.hideShareLoading();
                        view.showLivingRedDialog(data);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (view != null)
                    {
                        view.hideShareLoading();
                        view.showLivingRedDialog(null);
                    }
                }

                @Override
                public void onException(BaseModel model) {
                    if (view != null)
                    {
                        view.hideShareLoading();
                        view.showLivingRedDialog(null);
                    }
                }
            });
        }
    }

    public void loadOpenClasses() {
        // The view is used without null checks here and in the callbacks, so it must be non-null
        // both when this runs and when results arrive.
        view.refresh();
            // The raw MVPModelCallbacks makes data an Object, which is cast unchecked to a List
            // for the view; finishView runs only on success.
            model.register(new MVPModelCallbacks() {
                @Override
                public void onError(Throwable e) {
                    view.showEmpty();
                }

                @Override
                public void onException(BaseModel model) {
                    view.showEmpty();

                }

                @Override
                public void onSuccess(Object data) {
                    view.finishView();
                    view.showRecords((List)data);
                }
            });

    }


    public void loadSubscribedClasses(){
        // The session sku id is narrowed to int; 0 means no sku, and the method returns without
        // any request or view update.
        int skuId = (int) SessionUtils.getSkuId2(AppContextHolder.getContext());
        if (skuId == 0){
            return;
        }
        BaseObserver<List<OpenClassesEntity>> observer = new BaseObserver<List<OpenClassesEntity>>(){

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            protected void onException(BaseModel model) {
                super.onException(model);
            }

            @Override
            protected void onSuccess(List<OpenClassesEntity> data) {
                // Null or empty results leave the view untouched, as do errors, which get only
                // BaseObserver's default handling.
                if (data != null && data.size() > 0){
                    if (view != null){
                        view.showOpenClasses(data);
                    }
                }
            }
        };

        // App type 1 uses the getTodayLiveCourse endpoints and any other type uses the findToday
        // ones. Logged-in users get the ForUser variant with their id narrowed to int. All four
        // use the same observer and second argument 1, and pass through RxSchedulers.compose()
        // before subscribing.
        if (AppInfoUtils.getAppType2() == 1){
            if (UserInfoUtils.isLogin2()){
                ServiceGenerator.getService(LiveCourseApi.class).getTodayLiveCourseForUser(skuId, 1, (int) UserInfoUtils.getUserId2())
                        .compose(RxSchedulers.compose())
                        .subscribe(observer);
            }else{
                ServiceGenerator.getService(LiveCourseApi.class).getTodayLiveCourse(skuId, 1)
                        .compose(RxSchedulers.compose())
                        .subscribe(observer);
            }
        }else{
            if (UserInfoUtils.isLogin2()){
                ServiceGenerator.getService(LiveCourseApi.class).findTodayForUser(skuId, 1, (int) UserInfoUtils.getUserId2())
                        .compose(RxSchedulers.compose())
                        .subscribe(observer);
            }else{
                ServiceGenerator.getService(LiveCourseApi.class).findToday(skuId, 1)
                        .compose(RxSchedulers.compose())
                        .subscribe(observer);
            }
        }
    }
}
