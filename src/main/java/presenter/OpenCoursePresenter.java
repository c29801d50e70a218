/*
 * Connects the open-course page, a LiveView, to the network: each method starts a request and
 * reports the outcome back to the view. Details and booking counts come from LiveApi through
 * RxSchedulers and a BaseObserver, whose base failure handling runs before the page is updated.
 * The entity comes through ReuseCoreApi's DataCallback. The red-packet lines come from
 * ReuseCoreApi.getExamQuery unless ReuseCoreApi.livePlayRedCopywritings already holds some.
 * Besides the view, the only state touched is the OpenClassesEntity passed to subscribe, which is
 * updated in place.
 */
package presenter;

import com.evdanix.tool_core.api.ReuseCoreApi;
import com.evdanix.tool_core.entity.OpenClassesEntity;
import com.evdanix.tool_core.helper.ToastUtils2;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import java.util.ArrayList;

import app.account.UserInfoUtils;
import callback.DataCallback;
import live2.LiveApi;
import live2.LiveView;
import model.OpenCourseInfo;

/**
 * Presenter of the open-course page: loads the course's details and its entity, books or cancels
 * it, and fetches the live red-packet notice lines.
 */
public class OpenCoursePresenter {
    private final LiveView view;

    public OpenCoursePresenter(LiveView view) {
        this.view = view;
    }

    /** Loads the details of the course and shows them, or the error page. */
    public void getOpenInfo(long id) {
        // The view is refreshed before the request starts, so this always comes before
        // showOpenInfo or showLoadingError.
        view.refreshView();
        ServiceGenerator.getService(LiveApi.class).getOpenInfo(id, UserInfoUtils.getUserId2())
                .compose(RxSchedulers.<OpenCourseInfo>compose())
                .subscribe(new BaseObserver<OpenCourseInfo>() {
                    @Override
                    protected void onSuccess(OpenCourseInfo info) {
                        // A successful reply with no body is treated as a load failure, the same
                        // as a server exception or a transport error.
                        if (info == null) {
                            view.showLoadingError();
                        } else {
                            view.showOpenInfo(info);
                        }
                    }

                    @Override
                    protected void onException(BaseModel model) {
                        super.onException(model);
                        view.showLoadingError();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.showLoadingError();
                    }
                });
    }

    /** Loads the course's entity (when the page was opened with its id only). */
    public void getOpenClasses(long id) {
        // Only a successful result reaches the view, and the cast expects an OpenClassesEntity.
        // No-data and no-network results leave the page as it is.
        ReuseCoreApi.getLivingDateById(id, new DataCallback() {
            @Override
            public void successCallBack(Object result, int page, boolean isRefresh) {
                view.showOpenClasses((OpenClassesEntity) result);
            }

            @Override
            public void noDataCallBack(int page, boolean isRefresh) {
            }

            @Override
            public void noNetCallBack(int page, boolean isRefresh) {
            }
        }, null);
    }

    /**
     * Books the course (subscribeFlag 0) or cancels the booking (1); the answer is the new number
     * of bookings, which the entity and the page then show.
     */
    public void subscribe(final OpenClassesEntity openCourse, final int subscribeFlag) {
        // The action word prefixes both toasts: flag 0 gives 预约成功 or 预约失败, and flag 1 gives 取消预约成功
        // or 取消预约失败.
        final String action = subscribeFlag == 0 ? "预约" : "取消预约";
        view.showShareLoading();
        ServiceGenerator.getService(LiveApi.class).getSubscribeNum(openCourse.getId(), subscribeFlag, UserInfoUtils.getUserId2())
                .compose(RxSchedulers.<String>compose())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onSuccess(String number) {
                        view.hideShareLoading();
                        // The local estimate is the old count plus one for booking or minus one
                        // for cancelling, and it is kept only if the server's number does not
                        // parse. For example, count 10 with flag 1 gives 9, but a reply of "12"
                        // gives 12.
                        int count = openCourse.getSubscribeNum() + (subscribeFlag == 0 ? 1 : -1);
                        try {
                            count = Integer.parseInt(number);
                        } catch (Exception ignored) {
                        }
                        openCourse.setSubscribeNum(count);
                        // State becomes 1 after booking and 0 after cancelling, the reverse of
                        // subscribeFlag's 0 and 1.
                        openCourse.setState(subscribeFlag == 0 ? 1 : 0);
                        view.showSubscribeState(count, openCourse.getStates(), openCourse.getState());
                        ToastUtils2.showCenter(action + "成功");
                    }

                    @Override
                    protected void onException(BaseModel model) {
                        super.onException(model);
                        // Loading is hidden on every outcome, so the indicator shown above does
                        // not stay up after a failure.
                        view.hideShareLoading();
                        ToastUtils2.showCenter(action + "失败");
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.hideShareLoading();
                        ToastUtils2.showCenter(action + "失败");
                    }
                });
    }

    /** Shows the live red-packet notice lines (fetched once, then kept). */
    public void getLivingRedList() {
        // A non-empty cached list is shown at once with no request. A null or empty one triggers a
        // fetch behind the loading indicator.
        if (ReuseCoreApi.livePlayRedCopywritings != null && !ReuseCoreApi.livePlayRedCopywritings.isEmpty()) {
            view.showLivingRedDialog(ReuseCoreApi.livePlayRedCopywritings);
            return;
        }
        view.showShareLoading();
        ReuseCoreApi.getExamQuery(new MVPModelCallbacks<ArrayList<String>>() {
            @Override
            public void onSuccess(ArrayList<String> lines) {
                view.hideShareLoading();
                view.showLivingRedDialog(lines);
            }

            @Override
            public void onException(BaseModel model) {
                // On failure the dialog is still requested, with null lines, after loading is
                // hidden.
                view.hideShareLoading();
                view.showLivingRedDialog(null);
            }

            @Override
            public void onError(Throwable e) {
                view.hideShareLoading();
                view.showLivingRedDialog(null);
            }
        });
    }
}
