/*
 * Fragment base that inflates its layout once, keeps the root for view lookups and runs setup
 * hooks in a fixed order once the view exists. onAttach caches the host activity and onDetach
 * clears it along with the root.
 */
package duia.duiaapp.login.core.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.CallSuper;
import androidx.annotation.IdRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Description: 所有Fragment的基类
 */
@NBSInstrumented
public abstract class BaseFragment extends BaseLogFragment implements FragmentLifecycle {
    public Activity activity;
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates only on first creation, so a later onCreateView while still attached returns
        // the same root; a layout id of 0 or below yields a null view.
        if (rootView == null && getLayoutId() > 0) {
            rootView = inflater.inflate(getLayoutId(), container, false);
        }
        return rootView;
    }

    @CallSuper
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Needs rootView: before onCreateView, after onDetach or with no layout id it is null.
     */
    public final <VIEW extends View> VIEW findViewById(@IdRes int id) {
        return rootView.findViewById(id);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Final, so subclasses fill in the hooks but cannot change their order: intent data,
        // pre-view data, views, listeners, then post-view data.
        preInitIntentData();
        initDataBeforeView(view, savedInstanceState);
        initView(view, savedInstanceState);
        initListener();
        initDataAfterView();
    }

    @CallSuper
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @CallSuper
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @CallSuper
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        rootView = null;
        activity = null;
    }
}
