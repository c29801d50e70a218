package duia.duiaapp.core.base;

import android.content.Context;

import com.tencent.mars.xlog.Log;

import duia.duiaapp.basecore.base.BaseFragment;
import duia.duiaapp.core.helper.LifecycleHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * describe:
 * 1.注册订阅事件  onEvent
 */
public abstract class DFragment extends BaseFragment implements EventContract.Subscriber {


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registered on attach and unregistered on detach, so this matches the fragment's
        // attachment to its activity.
        LifecycleHelper.register(this);
        LifecycleHelper.setLevel("0");
    }



    @Override
    public void onDetach() {
        super.onDetach();
        LifecycleHelper.unregister(this);
        Log.appenderClose();

    }

    /**
     * Unlike DActivity.onEvent, this is sticky, so it also receives a String posted earlier.
     */
    @Subscribe(priority = 0, sticky = true, threadMode = ThreadMode.POSTING)
    public void onEvent(String msg) {

    }
}
