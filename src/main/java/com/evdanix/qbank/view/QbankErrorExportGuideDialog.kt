/*
 * Shows a guide dialog whose link opens the wrong-topic list activity with "currentPage" set to 1,
 * and whose close view only dismisses it. A logged-in user goes straight there. Otherwise a login
 * broadcast is sent and the built intent is kept, so onResume can finish the navigation once
 * isLogin2 reports true. onCreateView must inflate rootView before onActivityCreated runs
 * initView, which binds the views from it.
 */
package com.evdanix.qbank.view

import app.account.UserInfoUtils
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import qbank3.QbankBroadcastSender
import com.evdanix.qbank.R
import com.evdanix.qbank.ui.wrongset.QbankWrongTopicSetActivity
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

@NBSInstrumented
class QbankErrorExportGuideDialog : DialogFragment() {
    lateinit var tvToErrorList: TextView
    /**
     * Pending navigation: it is set on each link click and cleared once the activity has been
     * started.
     */
    var intent: Intent? = null
    lateinit var vClose: View
    lateinit var rootView: View//view跟

    private fun initView() {
        tvToErrorList = rootView.findViewById(R.id.tv_to_error_list)
        vClose = rootView.findViewById(R.id.v_close)
        tvToErrorList.setOnClickListener {
            intent = Intent(context, QbankWrongTopicSetActivity::class.java)
            intent?.putExtra("currentPage", 1)
            if (UserInfoUtils.isLogin2()) {
                context?.startActivity(intent)
                intent = null
                dismiss()
            } else {
                // The intent is left set on this path, so the later onResume check can start it
                // after login.
                QbankBroadcastSender.sendLoginFromIndex("r_tiku")
            }
        }
        vClose.setOnClickListener{
            dismiss()
        }
    }

    /**
     * This runs after onCreateView, so rootView is already inflated. Calling initView any earlier
     * would hit the uninitialized lateinit.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The window is given no title, a transparent background and cancel-on-outside-touch
        // before the layout is inflated.
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog!!.window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog!!.setCanceledOnTouchOutside(true)
        rootView = inflater.inflate(R.layout.nqbank_error_export_guide_diglog, container)!!
        return rootView
    }

    override fun onResume() {
        super.onResume()
        // 登录后返回时打开待跳转的错题列表
        if (intent != null && UserInfoUtils.isLogin2()) {
            context?.startActivity(intent)
            // Clearing the intent before dismiss keeps a later resume from starting the same
            // activity a second time.
            intent = null
            dismiss()
        }
    }
}
