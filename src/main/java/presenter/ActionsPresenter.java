/*
 * loadActions fetches the list and moves the view from loading to content, empty or error.
 * filterActions sets each action's status from the screen's clock. handleFirstEnter joins an
 * activity and then always opens its detail page in PayWebActivity, whatever the join request
 * returned. Only a successful join records the shown flag for the current user.
 */
package presenter;

import android.app.Activity;
import android.content.Intent;

import com.evdanix.cyleria.api.TormeVelApi;
import com.evdanix.cyleria.hepler.UrlHostHelper;
import com.evdanix.tool_core.helper.ShareCommonStore;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import java.util.ArrayList;
import java.util.List;

import app.account.UserInfoUtils;
import bean.ClassAction2;
import contract.ActionsView;
import pay.webview.PayWebActivity;

/**
 * The class-activities list (activity/getActivityList): loading, the status of each activity at
 * the screen's time, and a user's first entry into a running activity (activity/partakeActivity,
 * then its detail page).
 */
public class ActionsPresenter {
    private final ActionsView view;

    public ActionsPresenter(ActionsView view) {
        this.view = view;
    }

    public void loadActions() {
        view.showLoadingView();
        ServiceGenerator.getService(TormeVelApi.class).getActivityList()
                .compose(RxSchedulers.<List<ClassAction2>>compose())
                .subscribe(new BaseObserver<List<ClassAction2>>() {
                    @Override
                    protected void onSuccess(List<ClassAction2> actions) {
                        view.showContentView();
                        view.showActions(actions);
                    }

                    @Override
                    protected void onException(BaseModel model) {
                        // A server answer that is not a success shows the empty state; a network
                        // or parsing failure shows the error state instead.
                        super.onException(model);
                        view.showEmptyView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.showErrorView();
                    }
                });
    }

    /**
     * The activities to show, each with its status at the given time: not started (2) before its
     * start, ended (-1) after its end, running (1) in between; activities without times keep the
     * server's status.
     */
    public List<ClassAction2> filterActions(long currentTime, List<ClassAction2> actions) {
        // A new list is returned, but the status is written into the caller's action objects
        // themselves.
        List<ClassAction2> list = new ArrayList<>();
        if (actions == null) {
            return list;
        }
        for (ClassAction2 action : actions) {
            // Null entries are dropped, so the result can be shorter than the input.
            if (action == null) {
                continue;
            }
            // Both times must be positive before the server status is overridden. With start 100
            // and end 200: time 50 gives 2, time 150 and time 200 give 1, and time 250 gives -1.
            // Both boundaries count as running.
            if (action.getStartTime() > 0 && action.getEndTime() > 0) {
                if (currentTime < action.getStartTime()) {
                    action.setStatus(2);
                } else if (currentTime > action.getEndTime()) {
                    action.setStatus(-1);
                } else {
                    action.setStatus(1);
                }
            }
            list.add(action);
        }
        return list;
    }

    /**
     * A user's first entry into a running activity: joins it, remembers that this user has seen
     * it and opens its detail page.
     */
    public void handleFirstEnter(final Activity activity, final ClassAction2 action) {
        ServiceGenerator.getService(TormeVelApi.class).partakeActivity(action.getId())
                .compose(RxSchedulers.<String>compose())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onSuccess(String s) {
                        // The shown flag is saved only when the join succeeds. The user id is cast
                        // to int for this store.
                        ShareCommonStore.setActivityShown(activity, action.getId(), (int) UserInfoUtils.getUserId2());
                        openDetail(activity, action);
                    }

                    @Override
                    protected void onException(BaseModel model) {
                        super.onException(model);
                        // A failed join still opens the detail page, but leaves the shown flag
                        // unset.
                        openDetail(activity, action);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        openDetail(activity, action);
                    }
                });
    }

    private static void openDetail(Activity activity, ClassAction2 action) {
        // The request's answer can arrive after the screen has closed, so starting a page from a
        // finishing activity is avoided.
        if (activity.isFinishing()) {
            return;
        }
        Intent intent = new Intent(activity, PayWebActivity.class);
        intent.putExtra("url", UrlHostHelper.getActivityDetailUrl(action.getId()));
        // The flag extra is added only when the value is 1; any other value leaves it absent.
        if (action.getShowJsdz() == 1) {
            intent.putExtra("isShowJSDZ", true);
        }
        intent.putExtra("activityId", action.getId());
        activity.startActivity(intent);
    }
}
