/*
 * Receives the class-list response for ClassListPresenter and reports it to a ResultListener.
 * Subscribing registers the disposable with the presenter so release() can cancel it. Every
 * failure path is collapsed into status code 0. On success, hidden classes are removed in place
 * before the listener sees the data.
 */
package cet.goods;

import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.forum.ClassListTmpBean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.http.ResultListener;

import app.http.ResultObserver;

public final class ClassListObserver extends ResultObserver<BaseModle<ClassListTmpBean>> {

    final ResultListener<ClassListTmpBean> listener;
    final ClassListPresenter presenter;

    /**
     * Package-private, so only code in this package, such as ClassListPresenter, can create it.
     */
    ClassListObserver(ResultListener<ClassListTmpBean> resultListener, ClassListPresenter classListPresenter) {
        super();
        this.listener = resultListener;
        this.presenter = classListPresenter;
    }

    @Override
    public void onStateFailed(@Nullable BaseModle<ClassListTmpBean> classListTmpBeanBaseModle) {
        this.listener.onStatusCode(0);
    }

    @Override
    public void onNetworkError() {
        this.listener.onStatusCode(0);
    }

    @Override
    public void onNoResInfo() {
        this.listener.onStatusCode(0);
    }

    @Override
    public void onFailure(@Nullable Throwable e, @Nullable BaseModle<ClassListTmpBean> t) {
        this.listener.onStatusCode(0);
    }

    @Override
    public void onSuccess(@Nullable BaseModle<ClassListTmpBean> baseModle) {
        ClassListFilter classListFilter = new ClassListFilter();
        // Either a null model or a null resInfo passes null, which removeHiddenClasses ignores.
        classListFilter.removeHiddenClasses(baseModle != null ? baseModle.getResInfo() != null ? baseModle.getResInfo().getClassList() : null : null);
        // The listener receives the same bean whose list was just pruned, or null.
        this.listener.onResult(baseModle != null ? baseModle.getResInfo() : null, false);
    }

    @Override
    public void onSubscribe(@NotNull io.reactivex.disposables.Disposable disposable) {
        // Registering here ties the request's lifetime to the presenter, so a later release()
        // disposes it.
        ClassListPresenter.getCompositeDisposable(this.presenter).add(disposable);
        this.listener.onStart();
    }

    @Override
    public void onComplete() {
        this.listener.onFinish();
    }
}
