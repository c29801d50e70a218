/*
 * Holds one process-wide event bus and a registry of subscriptions grouped per subscriber object.
 * subscribe filters the bus by event class and delivers matches on the main thread, returning a
 * Disposable that callers hand to addSubscription. removeSubscription or disposeAll later cancel
 * those groups. Subscriber keys combine class name and identity hash, so two instances of one
 * class get separate groups.
 */
package download;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.HashMap;
import java.util.Map;

public class DownloadManager {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed object.
     */
    private static volatile DownloadManager instance;

    private DownloadManager() {

    }

    /**
     * toSerialized lets events be emitted from several threads without overlapping onNext calls.
     */
    private Subject<Object> subject = PublishSubject.create().toSerialized();

    //指定subscribe（）事件的发生线程和在observeOn()事件的执行线程这两件事情
    public <T> Disposable subscribe(Class<T> effectClass, Consumer<T> onNext, Consumer<Throwable> consumerError) {
        return observe(effectClass)
                .share()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, consumerError);
    }

    public <T> Observable<T> observe(Class<T> effectClass) {
        // ofType drops events of other classes and casts the rest, so a ProgressInfo subscriber
        // sees only ProgressInfo instances or subclasses.
        return subject.ofType(effectClass);
    }

    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    /**
     * Created lazily on the first add; until then removeSubscription and disposeAll return at
     * once.
     */
    private HashMap<String, CompositeDisposable> subscriptions;

    /**
     * 添加订阅者
     */
    public void addSubscription(Object subscriber, Disposable subscription) {
        if (subscriptions == null) {
            subscriptions = new HashMap<>();
        }
        // Keyed per subscriber instance, so each instance has its own
        // CompositeDisposable.
        String key = subscriber.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(subscriber));
        if (subscriptions.get(key) != null) {
            subscriptions.get(key).add(subscription);
        } else {
            CompositeDisposable disposables = new CompositeDisposable();
            disposables.add(subscription);
            subscriptions.put(key, disposables);
        }
    }

    /**
     * 移除订阅者
     */
    public void removeSubscription(Object subscriber) {
        if (subscriptions == null) {
            return;
        }
        String key = subscriber.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(subscriber));
        if (!subscriptions.containsKey(key)) {
            return;
        }
        if (null != subscriptions.get(key)) {
            // Disposing the group cancels every subscription added for this subscriber
            // instance.
            subscriptions.get(key).dispose();
        }
        // The entry is removed after disposing, so a later add for the same object starts a fresh
        // group; a disposed CompositeDisposable would dispose anything added to it.
        subscriptions.remove(key);
    }

    /**
     * 取消订阅
     */
    public void disposeAll() {
        if (subscriptions == null) {
            return;
        }
        for (Map.Entry<String, CompositeDisposable> entry : subscriptions.entrySet()) {
            CompositeDisposable disposable = entry.getValue();
            disposable.dispose();
        }
        // The map is emptied but kept, so addSubscription works again without reallocating.
        subscriptions.clear();
    }
}
