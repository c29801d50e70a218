/*
 * Calls the updateUserName endpoint with a user id and the old and new names, expects a list of
 * strings back, and relays success, error and exception outcomes to the caller's callbacks. Each
 * subscription's Disposable goes into one CompositeDisposable, so dispose cancels every request
 * still running. RxJava disposes anything added to a container that is already disposed, so a
 * ListModel cannot start new requests after dispose.
 */
package app.api3;

import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import java.util.List;

import duia.login.net.LoginService;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class ListModel {
    private final CompositeDisposable disposables = new CompositeDisposable();

    public void fetchList(int userId, String oldName, String newName,MVPModelCallbacks<List<String>> callbacks) {
        ServiceGenerator.getService(LoginService.class).updateUserName(userId, oldName, newName)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<List<String>>() {
                    @Override
                    public void onError(Throwable e) {
                        // The base observer handles the error first, and only then is the caller
                        // told.
                        super.onError(e);
                        callbacks.onError(e);
                    }
                    @Override
                    protected void onException(BaseModel s) {
                        super.onException(s);
                        callbacks.onException(s);
                    }
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The request is registered before super.onSubscribe, so dispose can reach
                        // it from the moment it starts.
                        disposables.add(d);
                        super.onSubscribe(d);
                    }
                    @Override
                    protected void onSuccess(List<String> s) {
                        callbacks.onSuccess(s);
                    }
                });
    }
    public void dispose() {
        if (disposables != null) {
            disposables.dispose();
        }
    }
}
