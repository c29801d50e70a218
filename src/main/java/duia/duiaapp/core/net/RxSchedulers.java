package duia.duiaapp.core.net;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.n;
import io.reactivex.r;
import io.reactivex.s;
import io.reactivex.schedulers.Schedulers;

public class RxSchedulers {

    /**
     * 统一线程处理
     *
     * @param <T> 指定的泛型类型
     * @return transformer
     */
    public static <T> s<T, T> compose() {
        return new s<T, T>() {
            @Override
            public r apply(n upstream) {
                return upstream.subscribeOn(Schedulers.b())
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
