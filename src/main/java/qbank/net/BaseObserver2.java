package qbank.net;

import com.evdanix.qbank.bean.BaseModle;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer of a question-bank reply that turns each step into a LoadState for publish: 2 when the
 * request starts, 1 with the payload when the reply's state is 0, 0 when the state is another one or
 * the call fails.
 */
public abstract class BaseObserver2<T> implements Observer<BaseModle<T>> {

    public abstract void publish(LoadState<T> loadState);

    @Override
    public void onSubscribe(Disposable d) {
        publish(new LoadState<T>(2, null, null));
    }

    @Override
    public void onNext(BaseModle<T> model) {
        if (model != null && model.getState() == 0) {
            publish(new LoadState<T>(1, model.getResInfo(), null));
        } else {
            publish(new LoadState<T>(0, null, null, model != null ? model.getState() : 0));
        }
    }

    @Override
    public void onError(Throwable e) {
        publish(new LoadState<T>(0, null, e));
    }

    @Override
    public void onComplete() {
    }
}
