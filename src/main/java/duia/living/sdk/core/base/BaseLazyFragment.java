/*
 * Base fragment that inflates a layout chosen by the subclass and reports its first visibility and
 * each later visibility change through two overridable callbacks. Visibility arrives by two paths.
 * setUserVisibleHint does nothing until a root view exists. onViewCreated fires the callbacks if
 * the hint is already true when the first view after a reset arrives. initVariable resets the
 * flags in onCreate and onDestroy, so an instance that is destroyed and created again fires the
 * first-visible callback again. The lifecycle methods also wrap the framework calls in NBS
 * instrumentation session hooks.
 */
package duia.living.sdk.core.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

/**
 * <pre>
 *     desc   : 子类一定要复写setContentView()方法，返回布局资源id
 * </pre>
 */
@NBSInstrumented
public abstract class BaseLazyFragment extends Fragment {
    public NBSTraceUnit _nbs_trace;
    /**
     * True from each reset until onFragmentFirstVisible has fired once, whether it fired from
     * setUserVisibleHint or from onViewCreated.
     */
    private boolean isFirstVisible;
    /**
     * Whether the latest visibility report was true, so that a false hint reports hidden only
     * after a visible report.
     */
    private boolean isFragmentVisible;
    /**
     * Set by reuseView; it chooses which view onViewCreated passes to the superclass.
     */
    private boolean isReuseView;
    /**
     * 根视图
     */
    protected View rootView;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before the first view exists, only the superclass keeps the hint, and onViewCreated
        // reads it back later through getUserVisibleHint.
        if (rootView == null) {
            return;
        }
        //可见，并且没有加载过
        if (isFirstVisible && isVisibleToUser) {
            onFragmentFirstVisible();
            isFirstVisible = false;
        }
        // Each true hint reports visible, even when the fragment is already visible. For example,
        // hints true, true, false, false give first-visible plus visible(true), then
        // visible(true), then visible(false), then nothing.
        if (isVisibleToUser) {
            onFragmentVisibleChange(true);
            isFragmentVisible = true;
            return;
        }
        if (isFragmentVisible) {
            isFragmentVisible = false;
            onFragmentVisibleChange(false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),"duia.living.sdk.core.base.BaseLazyFragment",container);
        // Inflates the layout from setContentView() without attaching it, since the fragment
        // manager adds the returned view to the container itself.
        View view = inflater.inflate(setContentView(), container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),"duia.living.sdk.core.base.BaseLazyFragment");
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        /** 复写父类onCreate方法*/
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        // Resets the flags before any view exists, so the first onViewCreated stores its view and
        // checks the current hint.
        initVariable();
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onViewCreated(View rootView, @Nullable Bundle savedInstanceState) {
        // A recreated view replaces rootView; the visible state is set up only for the first view
        // after a reset (onCreate and onDestroy clear rootView).
        if (this.rootView == null) {
            this.rootView = rootView;
            if (getUserVisibleHint()) {
                if (isFirstVisible) {
                    onFragmentFirstVisible();
                    isFirstVisible = false;
                }
                onFragmentVisibleChange(true);
                isFragmentVisible = true;
            }
        } else {
            this.rootView = rootView;
        }
        // With reuse on (the default), the parent always sees the view held in rootView.
        super.onViewCreated(isReuseView ? this.rootView : rootView, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        //销毁时重置状态变量
        super.onDestroy();
        initVariable();
    }

    private void initVariable() {
        isFirstVisible = true;
        isFragmentVisible = false;
        rootView = null;
        isReuseView = true;
    }

    public View getContentView(){
        return this.rootView;
    }

    /** 子类一定要复写setContentView()方法，返回布局资源id*/
    protected abstract int setContentView();
    /**
     * 设置是否使用 view 的复用，默认开启
     */
    protected void reuseView(boolean isReuse) {
        isReuseView = isReuse;
    }

    /**
     * fragment是否可见
     *
     * @return true可见，反之亦然
     */
    protected boolean isFragmentVisible() {
        return isFragmentVisible;
    }


    /**
     * 在根视图中查找指定 id 的 view
     *
     * @return View
     */
    protected <T extends View> T FBIF(int id) {
        // Works only after onViewCreated has stored rootView and before onDestroy clears it;
        // outside that window getContentView returns null.
        return getContentView().findViewById(id);
    }

    /**
     * 在Fragment首次可见时回调，可以在这里进行加载数据，保证只在第一次打开Fragment时才会加载
     */
    protected void onFragmentFirstVisible() {

    }

    /**
     * 在 Fragment 可见状态改变时回调
     */
    protected void onFragmentVisibleChange(boolean isVisible) {

    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(),isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),"duia.living.sdk.core.base.BaseLazyFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),"duia.living.sdk.core.base.BaseLazyFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),"duia.living.sdk.core.base.BaseLazyFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),"duia.living.sdk.core.base.BaseLazyFragment");
    }
}
