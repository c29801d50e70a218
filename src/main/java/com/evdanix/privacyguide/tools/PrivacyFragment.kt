/*
 * Runs the privacy step before app start, without a view of its own, since onCreateView returns
 * the base Fragment result. When the initializer's config check is true, it shows a
 * PrivacyGuideDialog as a child fragment, or reuses one that is already there. Otherwise it starts
 * initialization and notifies the activity right away. Dismissing the dialog runs that same pass
 * step once the check no longer returns true. While started, it listens for sticky agree and exit
 * events on EventBus. The NBS calls bracket the lifecycle callbacks for the monitoring agent.
 */
package com.evdanix.privacyguide.tools

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.privacy.PrivacyGuide
import app.privacy.PrivacyGuideCallback
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import duia.duiaapp.login.core.view.ExitAppEvent
import duia.duiaapp.login.core.view.PrivacyAgreeEvent
import duia.duiaapp.login.core.view.PrivacyGuideDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@NBSInstrumented
class PrivacyFragment : Fragment(), DialogInterface.OnDismissListener {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(PrivacyFragment::class.java.name, "com.evdanix.privacyguide.tools.PrivacyFragment", container)
        // A null initializer or config makes the comparison false, which leads to
        // passPrivacyGuide.
        val initializer = PrivacyGuide.getInstance().initializer
        if (initializer?.config?.check() == true) {
            // Looks for a dialog already attached, for example after the fragment is recreated, so
            // a second one is not shown.
            privacyGuideDialog = childFragmentManager.fragments.filterIsInstance<PrivacyGuideDialog>().firstOrNull()
            privacyGuideDialog = privacyGuideDialog ?: PrivacyGuideDialog.getInstance()?.apply {
                show(this@PrivacyFragment.childFragmentManager, PrivacyGuideDialog::class.java.name)
            }
            // Set on both a reused and a newly shown dialog, so that dismissal always reaches
            // onDismiss.
            privacyGuideDialog?.setDismissListener(this@PrivacyFragment)
        } else {
            passPrivacyGuide()
        }
        return super.onCreateView(inflater, container, savedInstanceState).also { NBSFragmentSession.fragmentOnCreateViewEnd(PrivacyFragment::class.java.name, "com.evdanix.privacyguide.tools.PrivacyFragment"); }
    }

    override fun onDismiss(dialog: DialogInterface?) {
        // The check still being true means the guide is not yet passed, so closing the dialog does
        // nothing more.
        if (PrivacyGuide.getInstance().initializer?.config?.check() == true) {
            return
        }
        //默认判断dialog存在时，以同意隐私政策，亦可自行添加其它条件
        dialog?.apply {
            // Runs only when the dialog is non-null.
            passPrivacyGuide()
        }
    }

    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(PrivacyFragment::class.java.getName(), "com.evdanix.privacyguide.tools.PrivacyFragment");
        super.onStart()
        // A sticky event posted before registration is delivered here at once; unregistering in
        // onStop stops delivery while stopped.
        EventBus.getDefault().register(this)
        NBSFragmentSession.fragmentStartEnd(PrivacyFragment::class.java.getName(), "com.evdanix.privacyguide.tools.PrivacyFragment");
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracingInFragment(PrivacyFragment::class.java.getName());
        super.onCreate(savedInstanceState)
        NBSFragmentSession.fragmentOnCreateEnd(PrivacyFragment::class.java.getName());
    }

    override fun onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(PrivacyFragment::class.java.getName(), isVisible())
        super.onPause()
    }

    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(PrivacyFragment::class.java.getName(), "com.evdanix.privacyguide.tools.PrivacyFragment");
        super.onResume()
        NBSFragmentSession.fragmentSessionResumeEnd(PrivacyFragment::class.java.getName(), "com.evdanix.privacyguide.tools.PrivacyFragment");
    }

    override fun setUserVisibleHint(visible: Boolean) {
        NBSFragmentSession.setUserVisibleHint(visible, PrivacyFragment::class.java.getName())
        super.setUserVisibleHint(visible)
    }

    private fun passPrivacyGuide() {
        // Initialization starts before the activity is told, and it starts even when the activity
        // lacks the callback.
        PrivacyGuide.getInstance().initializer?.startInit()
        // requireActivity throws when the fragment is detached; that and any exception from the
        // callback are dropped.
        try {
            (requireActivity() as? PrivacyGuideCallback)?.apply {
                onPrivacyPassed()
            }
        } catch (ignore: Exception) {
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onAgree(event: PrivacyAgreeEvent?) {
        // Removing the sticky event keeps it from being redelivered at the next onStart
        // registration.
        EventBus.getDefault().removeStickyEvent(PrivacyAgreeEvent::class.java)
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onExit(event: ExitAppEvent?) {
        // The event is cleared before exiting, so it does not fire again on the next registration.
        EventBus.getDefault().removeStickyEvent(ExitAppEvent::class.java)
        com.blankj.utilcode.util.AppUtils.exitApp()
    }

    private var privacyGuideDialog: PrivacyGuideDialog? = null
}
