/*
 * Implements SyncModel with three calls on WeChatBindService obtained from ServiceGenerator, each
 * passed through RxSchedulers.compose and subscribed with a BaseObserver that maps the raw reply
 * to a callback. Every subscription goes into one CompositeDisposable, so onDestroy clears all
 * in-flight requests at once; clear leaves the container usable, so later calls still work. Each
 * observer runs the base error or exception handler before forwarding to the callbacks.
 */
package app.login.sync;

import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import duia.login.net.WeChatBindService;

public class SyncModelImpl implements SyncModel {

    /**
     * Shared by all three requests; clear() in onDestroy disposes them but, unlike dispose(), lets
     * new ones be added afterward.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void fetchSyncStatus(long userId, final MVPModelCallbacks<Boolean> callbacks) {
        ServiceGenerator.getService(WeChatBindService.class)
                .getRemindStatus(userId)
                .compose(RxSchedulers.<String>compose())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Null callbacks are tolerated in this method only; the other two methods
                        // call callbacks without a check.
                        if (callbacks != null) {
                            callbacks.onError(e);
                        }
                    }

                    @Override
                    protected void onException(BaseModel exceptionModel) {
                        super.onException(exceptionModel);
                        if (callbacks != null) {
                            callbacks.onException(exceptionModel);
                        }
                    }

                    // Registers the request for cancellation by onDestroy; this override does not
                    // call super.onSubscribe, unlike the one in fetchDateStatus.
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (disposables != null) {
                            disposables.add(d);
                        }
                    }

                    @Override
                    protected void onSuccess(String model) {
                        // 仅 "0" 视为 true，其余均为 false
                        if (callbacks != null) {
                            // For example a reply of "1", "2" or null all yield false; the
                            // separate "1" branch gives the same result as the fallback.
                            if ("0".equals(model)) {
                                callbacks.onSuccess(true);
                            } else if ("1".equals(model)) {
                                callbacks.onSuccess(false);
                            } else {
                                callbacks.onSuccess(false);
                            }
                        }
                    }
                });
    }

    @Override
    public void fetchDateStatus(long userId, final MVPModelCallbacks<Boolean> callbacks) {
        ServiceGenerator.getService(WeChatBindService.class)
                .getSubscribeStatus(userId)
                .compose(RxSchedulers.<Integer>compose())
                .subscribe(new BaseObserver<Integer>() {
                    @Override
                    protected void onSuccess(Integer model) {
                        // A reply of 1 means in date (true); any other number, such as 0 or 2,
                        // gives false.
                        if (1 == model) {
                            callbacks.onSuccess(true);
                        } else {
                            callbacks.onSuccess(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callbacks.onError(e);
                    }

                    @Override
                    protected void onException(BaseModel exceptionModel) {
                        super.onException(exceptionModel);
                        callbacks.onException(exceptionModel);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Unlike the other two requests, the base observer also sees the
                        // subscription before it is stored for onDestroy.
                        super.onSubscribe(d);
                        disposables.add(d);
                    }
                });
    }

    @Override
    public void submitSync(long userId, String syncValue, final MVPModelCallbacks<String> callbacks) {
        // Sends syncValue unchanged and hands the server's string reply straight to the caller,
        // which decides what it means.
        ServiceGenerator.getService(WeChatBindService.class)
                .setRemindOnOff(userId, syncValue)
                .compose(RxSchedulers.<String>compose())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callbacks.onError(e);
                    }

                    @Override
                    protected void onException(BaseModel exceptionModel) {
                        super.onException(exceptionModel);
                        callbacks.onException(exceptionModel);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    protected void onSuccess(String model) {
                        callbacks.onSuccess(model);
                    }
                });
    }

    @Override
    public void onDestroy() {
        if (disposables != null) {
            // Disposing stops delivery of pending replies, so callbacks, and through them the
            // presenter's view, are not reached after teardown.
            disposables.clear();
        }
    }
}
