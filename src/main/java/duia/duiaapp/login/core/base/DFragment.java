/*
 * Fragment base that adds the loading-state annotation, a ProgressFrameLayout reference and
 * EventBus hooks on top of BaseFragment. It calls EventBusHelper post and unregister on attach,
 * and on detach clears the layout reference before calling postSticky. Its empty String subscriber
 * is marked sticky, so once registered it also receives the latest sticky String posted.
 */
package duia.duiaapp.login.core.base;

import android.content.Context;
import androidx.annotation.StringDef;

import com.evdanix.tool_core.helper.EventBusHelper;
import com.evdanix.tool_core.view.ProgressFrameLayout;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class DFragment extends BaseFragment implements LoadingContract.LoadingListener {


    @Retention(RetentionPolicy.SOURCE)
    @StringDef({STATE_LOADING, STATE_ERROR, STATE_SUCCESS})
    public @interface LoadingState {
    }


    /**
     * 跟布局中最外层被 ProgressFrameLayout 裹着
     */
    ProgressFrameLayout progressLayout;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Runs after super.onAttach, so activity is already set when the EventBus helper is
        // called.
        EventBusHelper.post(this);
        EventBusHelper.unregister("0");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (progressLayout != null) {
            progressLayout = null;
        }
        EventBusHelper.postSticky(this);
    }

    ///////////////////////////////////////////////////////////////////////////
    // EventBus
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 事件订阅者
     */
    @Subscribe(priority = 0, sticky = true, threadMode = ThreadMode.POSTING)
    public void onEvent(String event) {
    }


}
