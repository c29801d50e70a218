package manager;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evdanix.tool_core.helper.AppContextHolder;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

import app.data.EmptyHolderOne;
import duia.duiaapp.login.core.constant.LoginConstants;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.net.MyServiceGenerator;
import duia.login.net.LoginService;
import io.reactivex.schedulers.Schedulers;
import org.greenrobot.eventbus.EventBus;

/**
 * Signs the user out: the server ends the session (users/loginOut), the stored user is cleared, the
 * login module's local "logout success" broadcast goes out (the same one its token checks send), the
 * screens hear the login change (EmptyHolderOne), then the listeners are told.
 */
public class LoginOutManager {

    /** Told once a logout has finished; the argument is not used by the callers. */
    public interface LogoutListener {
        void onLogout(Object result);
    }

    private static volatile LoginOutManager instance;

    private final List<LogoutListener> listeners = new ArrayList<>();

    public static LoginOutManager getInstance() {
        if (instance == null) {
            synchronized (LoginOutManager.class) {
                if (instance == null) {
                    instance = new LoginOutManager();
                }
            }
        }
        return instance;
    }

    /** The listener is told on the next logout. */
    public synchronized void addLogoutListener(LogoutListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void logout() {
        logout(null);
    }

    public void logout(LogoutListener callback) {
        Log.d("LoginOutManager", "logout");
        if (LoginUserInfoHelper.getInstance().isLogin()) {
            MyServiceGenerator.getService(LoginService.class)
                    .logout(LoginUserInfoHelper.getInstance().getUserId(), LoginUserInfoHelper.getInstance().getLoginToken(),
                            LoginConstants.getAPPTYPE())
                    .subscribeOn(Schedulers.io())
                    .subscribe(result -> Log.d("LoginOutManager", "loginOut: " + result.getStateInfo()),
                            error -> Log.e("LoginOutManager", "loginOut failed: " + error.getMessage()));
        }
        LoginUserInfoHelper.getInstance().resetUserInfo();
        Intent intent = new Intent();
        intent.setAction("duia.login.outside.logout.success");
        LocalBroadcastManager.getInstance(AppContextHolder.getContext()).sendBroadcast(intent);
        EventBus.getDefault().post(new EmptyHolderOne());
        List<LogoutListener> toNotify;
        synchronized (this) {
            toNotify = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (LogoutListener listener : toNotify) {
            listener.onLogout(null);
        }
        if (callback != null) {
            callback.onLogout(null);
        }
    }
}
