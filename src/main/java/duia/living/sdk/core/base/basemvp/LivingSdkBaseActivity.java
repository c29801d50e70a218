package duia.living.sdk.core.base.basemvp;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;

import com.evdanix.tool_core.base.DActivity;

import duia.living.sdk.core.broadcast.NetWorkStateReceiver;
import duia.living.sdk.core.utils.NotchUtils;
import duia.living.sdk.core.view.control.NetWorkStatusCallback;
import utils.SpHelper;

/**
 * Base of the live room and the replay room: makes the screen's presenter before the layout is
 * built, keeps the room preferences ("living_sp"), knows whether the screen has a notch, sets the
 * listeners after the data (they use what initDataAfterView made) and tells the screen of
 * network changes through onNetStatus; a presenter that holds work (IBaseModel) is destroyed with
 * the screen.
 *
 * @param <V> the screen's view contract
 * @param <P> the screen's presenter
 */
public abstract class LivingSdkBaseActivity<V, P> extends DActivity {

    /** The room preferences (danmaku on/off, action config ...). */
    protected SpHelper spUtils;
    /** Whether the screen has a notch (cut-out); known once the window is attached. */
    protected boolean ifhasNotchScreen;

    private P basePresenter;
    private NetWorkStateReceiver netWorkStateReceiver;

    protected abstract P createPresenter();

    public P getPresenter() {
        return basePresenter;
    }

    /** Told of every network change while the screen lives. */
    public abstract void onNetStatus(NetWorkStatusCallback.NetStatus status);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        spUtils = new SpHelper(getApplicationContext(), "living_sp");
        basePresenter = createPresenter();
        super.onCreate(savedInstanceState);
        netWorkStateReceiver = new NetWorkStateReceiver();
        netWorkStateReceiver.setCallback(new NetWorkStatusCallback() {
            @Override
            public void netStatus(NetStatus status) {
                onNetStatus(status);
            }

            @Override
            public void netStatus(boolean wifi, boolean mobile) {
                // the receiver reports (wifi connected, mobile connected)
                onNetStatus(wifi ? NetStatus.WIFI : mobile ? NetStatus.MOBILE : NetStatus.NONE);
            }
        });
        registerReceiver(netWorkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected boolean listenersAfterData() {
        return true;
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        // the rooms set the status bar themselves (full screen, notch)
        return false;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        ifhasNotchScreen = NotchUtils.hasNotchScreen(this);
    }

    @Override
    protected void onDestroy() {
        if (basePresenter instanceof IBaseModel) {
            ((IBaseModel) basePresenter).onDestroy();
        }
        if (netWorkStateReceiver != null) {
            unregisterReceiver(netWorkStateReceiver);
            netWorkStateReceiver = null;
        }
        super.onDestroy();
    }
}
