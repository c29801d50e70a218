/*
 * Supplies a transformer for compose(): the upstream is subscribed on the io scheduler, and items
 * and terminal events are delivered on the Android main thread. Network work therefore stays off
 * the UI thread while observers can update views. The doOnSubscribe hook does nothing, and each
 * call returns a new transformer.
 */
package app.network4;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class RxSchedulerTransformer {

    public static <T> ObservableTransformer<T, T> create() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io())
                        // 订阅时不做处理
                        .doOnSubscribe(new Consumer<Disposable>() {
                            @Override
                            public void accept(Disposable disposable) throws Exception {
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
