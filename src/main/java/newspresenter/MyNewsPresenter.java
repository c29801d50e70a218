/*
 * Drives the class-message screen through three requests to TormeVelApi, each made on a fresh
 * service lookup. Results reach the view only while it is attached. detachView clears the view,
 * after which replies are dropped. While the view is attached, a page load ends its refresh on
 * success, rejection and failure alike.
 */
package newspresenter;

import com.evdanix.cyleria.api.TormeVelApi;
import com.evdanix.cyleria.entity.MyNewsBean;
import com.evdanix.tool_core.helper.ToastUtils2;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import java.util.List;

import newsview.MyNewsView;

/**
 * The class-message list: pages of the user's messages (classes/getAllMessage), marking all read
 * and deleting all (classes/readAllMessage, classes/delAllMessage).
 */
public class MyNewsPresenter {
    private MyNewsView view;

    public MyNewsPresenter(MyNewsView view) {
        this.view = view;
    }

    private static TormeVelApi api() {
        return ServiceGenerator.getService(TormeVelApi.class);
    }

    /**
     * page and userId pass straight to getAllMassage. The presenter keeps no page number, so the
     * view decides which page comes next.
     */
    public void loadNews(int page, int userId) {
        api().getAllMassage(page, userId)
                .compose(RxSchedulers.<List<MyNewsBean>>compose())
                .subscribe(new BaseObserver<List<MyNewsBean>>() {
                    @Override
                    protected void onSuccess(List<MyNewsBean> list) {
                        if (view == null) return;
                        view.finishRefresh();
                        view.showNewsList(list);
                    }

                    @Override
                    protected void onException(BaseModel model) {
                        // After the base observer's handling, a rejected reply still ends the
                        // refresh. It also hands the view null in place of a list, which the view
                        // must handle.
                        super.onException(model);
                        if (view == null) return;
                        view.finishRefresh();
                        view.showNewsList(null);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport failure only stops the refresh, and the shown list stays as
                        // it was.
                        super.onError(e);
                        if (view != null) view.finishRefresh();
                    }
                });
    }

    /**
     * Only success is forwarded, so a failed mark-all-read leaves the view unchanged.
     */
    public void markAllRead(int userId) {
        api().readAllMessage(userId)
                .compose(RxSchedulers.<String>compose())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onSuccess(String s) {
                        if (view != null) view.markAllRead();
                    }
                });
    }

    public void deleteAll(int userId) {
        api().delAllMessage(userId)
                .compose(RxSchedulers.<String>compose())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onSuccess(String s) {
                        // The view turns empty only after the server confirms the delete. On
                        // rejection the list stays and a toast reports the failure.
                        if (view != null) view.showEmpty();
                    }

                    @Override
                    protected void onException(BaseModel model) {
                        super.onException(model);
                        ToastUtils2.showToast("清除失败");
                    }
                });
    }

    public void detachView() {
        // Called when the screen goes away. Requests still in flight are not cancelled; their
        // callbacks simply find view null and do nothing.
        view = null;
    }
}
