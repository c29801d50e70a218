/*
 * Adds data binding to ArchFragment: onCreateView asks the subclass for a DataBindingConfig,
 * inflates the layout unattached, and binds the lifecycle owner, view model and extra variables.
 * The binding is kept so findBindingView can search its root. Each lifecycle override wraps its
 * super call in NBS tracing calls keyed by the runtime class name, with begin calls before super
 * and end calls after it.
 */
package com.evdanix.arch.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.account.AppInfoUtils
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import app.binding.DataBindingConfig

/**
 * 在[ArchFragment]的基础上封装了数据绑定的操作
 */
@NBSInstrumented
abstract class ArchDBFragment : ArchFragment() {

    /**
     * Null until onCreateView runs; findBindingView returns null before then.
     */
    private var binding: ViewDataBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracingInFragment(javaClass.getName())
        super.onCreate(savedInstanceState)
        NBSFragmentSession.fragmentOnCreateEnd(javaClass.getName())
    }

    /**
     * Called on every onCreateView, so a recreated view gets a fresh config.
     */
    protected abstract fun getDataBindingConfig(): DataBindingConfig

    @Suppress("UNCHECKED_CAST")
    protected fun <VT : View> findBindingView(id: Int): VT? = binding?.root?.findViewById(id)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(javaClass.getName(), "com.evdanix.arch.base.ArchDBFragment", container);
        val dataBindingConfig = getDataBindingConfig()
        if (AppInfoUtils.isDebug2()) {
            dataBindingConfig.viewModel
        }
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate<ViewDataBinding>(
            inflater,
            dataBindingConfig.layout, container, false
        ).apply {
            lifecycleOwner = this@ArchDBFragment
            // Unlike ArchBindingActivity, the view model is set even when it is null.
            setVariable(dataBindingConfig.variableId, dataBindingConfig.viewModel)
            // Keys are binding variable ids; each value is bound in index order.
            dataBindingConfig.bindingParams?.run {
                repeat(size()) { index ->
                    setVariable(keyAt(index), valueAt(index))
                }
            }
        }
        // Safe to unwrap because binding was assigned just above.
        var returnView = binding!!.root;
        NBSFragmentSession.fragmentOnCreateViewEnd(javaClass.getName(), "com.evdanix.arch.base.ArchDBFragment");
        return returnView;
    }


    override fun onPause() {
        // Reports the pause together with the current visibility before the fragment actually
        // pauses.
        NBSFragmentSession.getInstance().fragmentSessionPause(javaClass.getName(), isVisible());
        super.onPause();
    }

    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(javaClass.getName(), "com.evdanix.arch.base.ArchDBFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(javaClass.getName(), "com.evdanix.arch.base.ArchDBFragment");
    }

    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(javaClass.getName(), "com.evdanix.arch.base.ArchDBFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(javaClass.getName(), "com.evdanix.arch.base.ArchDBFragment");
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // Tracing is told of the visibility change before the fragment handles it.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, javaClass.getName());
        super.setUserVisibleHint(isVisibleToUser);
    }


}
