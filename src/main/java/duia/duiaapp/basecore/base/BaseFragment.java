/*
 * Base fragment that inflates its layout once, caches it as the root view, then runs setup through
 * a fixed sequence of hooks once the view exists. onCreateView and onViewCreated are final, so
 * subclasses take part only through getLayoutId and the init hooks, and findView searches the
 * cached root.
 */
package duia.duiaapp.basecore.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.CallSuper;
import androidx.annotation.IdRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * describe:fragment的基类
 */
public abstract class BaseFragment extends BaseLogFragment implements IBFragment {
    private View rootView;
    public Activity activity;


    @CallSuper
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept in a public field so subclasses can reach the host activity without calling
        // getActivity each time.
        activity = getActivity();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        /**
         * 如果没有设置 layoutId
         * 则容许返回 null 作为 rootView
         */
        if (rootView == null && getLayoutId() > 0) {
            rootView = inflater.inflate(getLayoutId(), container, false);
        }
        return rootView;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Hooks run in this order on each onViewCreated, so initData can rely on views that
        // initView has already set up.
        initBefore();
        initView(view, savedInstanceState);
        initData(view, savedInstanceState);
        initListener();
        initAfter();
    }

    /**
     * find View
     *
     * @param id viewId
     * @return View as Generic
     */
    public final <VIEW extends View> VIEW findView(@IdRes int id) {
        // Unchecked cast: a wrong VIEW type fails with ClassCastException where the result is
        // assigned.
        return (VIEW) rootView.findViewById(id);
    }


    @CallSuper
    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @CallSuper
    @Override
    public void onStart() {
        super.onStart();

    }


    @CallSuper
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


}
