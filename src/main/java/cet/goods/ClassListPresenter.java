/*
 * Starts the class-list request on the IO scheduler and delivers results on the Android main
 * thread through ClassListObserver. The observer adds its subscription to this presenter's
 * CompositeDisposable, so release() cancels any request still in flight.
 */
package cet.goods;

import com.evdanix.cet.entity.forum.ClassListTmpBean;

import org.jetbrains.annotations.NotNull;

import app.http.ResultListener;

import app.http.RetrofitClients;

public final class ClassListPresenter {

    @NotNull
    private final io.reactivex.disposables.CompositeDisposable compositeDisposable;

    public ClassListPresenter() {
        this.compositeDisposable = new io.reactivex.disposables.CompositeDisposable();
    }

    /**
     * Static accessor so that ClassListObserver can reach the private composite.
     */
    public static final io.reactivex.disposables.CompositeDisposable getCompositeDisposable(ClassListPresenter presenter) {
        return presenter.compositeDisposable;
    }

    public void release() {
        this.compositeDisposable.dispose();
        this.compositeDisposable.dispose();
    }

    public void loadClassList(int i, @NotNull ResultListener<ClassListTmpBean> resultListener) {
        RetrofitClients.ketangService().getClassList(i).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ClassListObserver(resultListener, this));
    }
}
