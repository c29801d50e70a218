/*
 * Base fragment that inflates its layout once from getCreateViewLayoutId and keeps that view until
 * the fragment detaches. After the view exists, onViewCreated runs the setup hooks in a fixed
 * order: initDataBeforeView, findView, initView, initDataAfterView, initListener. Subclasses look
 * up children with FBIF, which reads from the cached view, and can use the activity field between
 * attach and detach.
 */
package duia.living.sdk.core.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.CallSuper;
import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.trello.rxlifecycle2.components.support.RxFragment;

@NBSInstrumented
public abstract class BaseFragment extends RxFragment implements IBaseLogic {

    private static final String TAG = "BaseFragment";
    public Activity activity;
    private View inflateView;


    /**
     * findViewById 减少类型转换的问题
     *
     * @param viewId viewId
     * @param <VIEW> VIEW
     * @return VIEW VIEW
     */
    public final <VIEW extends View> VIEW FBIF(@IdRes int viewId) {
        // Unchecked cast: the type is inferred from the assignment, so a mismatch throws
        // ClassCastException at the caller. Valid only while inflateView is set, from onCreateView
        // until onDetach.
        return (VIEW) inflateView.findViewById(viewId);
    }

    @CallSuper
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @CallSuper
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    // create view, 首先创建view.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 判断条件成立，说明创建的是第一次
        if (inflateView == null && getCreateViewLayoutId() > 0) {
            // A layout id of zero or less leaves the view null, so no view is created and
            // onViewCreated does not run. A view destroyed and recreated while still attached gets
            // the same cached instance back.
            inflateView = inflater.inflate(getCreateViewLayoutId(), container, false);
        }

        return inflateView;
    }

    @Override
    public final void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initDataBeforeView();
        findView(view, savedInstanceState);
        initView(view, savedInstanceState);
        initDataAfterView();
        initListener();
    }

    @CallSuper
    @Override
    public void onStart() {
        super.onStart();
    }



    @CallSuper
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // 开发者务必切记这里一定一定要置空， 重新创建时，才会重新进入到 onCreateView 方法中
        inflateView = null;
        activity = null;

    }


}
