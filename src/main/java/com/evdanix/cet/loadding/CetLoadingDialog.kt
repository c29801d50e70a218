/*
 * Shows a centred, full-width loading dialog that cannot be cancelled, using the cet_loading_frame
 * layout, and also acts as a ConnectionListener. Of its listener callbacks, only onComplete does
 * anything: it closes the dialog if it is showing. The manager given to the secondary constructor
 * is kept for onStart2, which looks the dialog up through findDBDialogFragment.
 */
package com.evdanix.cet.loadding

import android.os.Bundle
import android.view.Gravity
import androidx.fragment.app.FragmentManager
import app.binding.DataBindingConfig
import app.callback2.ConnectionListener
import com.evdanix.arch.widget.ArchDBDialogFragment
import com.evdanix.cet.library.R

class CetLoadingDialog() : ArchDBDialogFragment(), ConnectionListener {

    /**
     * Null when the no-argument constructor is used, and then onStart2 does nothing.
     */
    private var fragmentManager: FragmentManager? = null

    init {
        //配置Dialog的显示方式
        config.apply {
            setCancelable2(false)
            setGravity(Gravity.CENTER)
            setWidthPercent(1.0f)
        }
    }

    constructor(fm: FragmentManager) : this() {
        fragmentManager = fm
    }

    override fun findDBDialogFragment(manager: FragmentManager): ArchDBDialogFragment? {
        // Once added or showing, this instance is returned as is, so repeated lookups reuse the
        // same dialog rather than searching the manager.
        return if (isAdded || dialog?.isShowing == true) {
            this
        } else {
            super.findDBDialogFragment(manager)
        }
    }

    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.cet_loading_frame)
    }

    override fun onStart2() {
        fragmentManager?.let {
            findDBDialogFragment(it)
        }
    }

    override fun onComplete() {
        //1.判断当前状态：为弹出状态
        if (dialog?.isShowing == true) {
            //2.弹窗消失
            dismiss()
        }
    }

    override fun onSuccess() {
    }

    override fun onDisconnect() {
    }

    override fun onCancel() {
    }

    override fun onError(e: Exception?) {
    }

    /**
     * A non-null saved state means the system recreated the fragment, so the rebuilt copy closes
     * itself straight away.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (null != savedInstanceState) {
            dismiss()
        }
    }

}
