/*
 * Fetches the sit-in class list for one class through ServiceGenerator's TormeVelApi and reports
 * it to the OtherClassView given at construction. The Disposable of every request is kept in a
 * CompositeDisposable. destroy drops the view and clears those subscriptions, and each callback
 * checks that the view is still set before using it.
 */
package com.evdanix.cyleria.ui.otherclassdialog.presenter;

import com.evdanix.cyleria.api.TormeVelApi;
import com.evdanix.cyleria.entity.OtherClassListBean;
import com.evdanix.cyleria.ui.otherclassdialog.view.OtherClassView;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import app.account.UserInfoUtils;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * The classes of the same class type that the user may sit in on (classes/getSitInOnClasses):
 * running and ended ones; a failed or empty answer shows the empty page. After destroy nothing
 * is called back.
 */
public class OtherClassPresenter {
    private OtherClassView view;
    /**
     * clear() in destroy disposes the requests held here, but the composite stays usable for later
     * requests.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public OtherClassPresenter(OtherClassView view) {
        this.view = view;
    }

    public void loadOtherClassList(int classTypeId, int classId, long startDate) {
        // The user id is read from UserInfoUtils at call time, not at construction.
        ServiceGenerator.getService(TormeVelApi.class)
                .getSitInOnClasses(classTypeId, classId, startDate, UserInfoUtils.getUserId2())
                .compose(RxSchedulers.<OtherClassListBean>compose())
                .subscribe(new BaseObserver<OtherClassListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering here lets destroy cancel a request that is still running.
                        disposables.add(d);
                    }

                    @Override
                    protected void onSuccess(OtherClassListBean listBean) {
                        // After destroy the view is null and the reply is dropped.
                        if (view == null) return;
                        if (listBean == null) {
                            view.showEmptyView();
                        } else {
                            view.showOtherClassList(listBean);
                        }
                    }

                    @Override
                    protected void onException(BaseModel model) {
                        // The base handling runs first, then the page switches to its empty view;
                        // onError does the same for thrown errors.
                        super.onException(model);
                        if (view != null) view.showEmptyView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (view != null) view.showEmptyView();
                    }
                });
    }

    public void destroy() {
        // The view is dropped before the subscriptions are cleared, and the null checks in the
        // callbacks cover any reply still delivered.
        view = null;
        disposables.clear();
    }
}
