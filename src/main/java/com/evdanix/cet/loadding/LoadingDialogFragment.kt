/*
 * Full-screen dialog fragment that shows one of four screens on a LoadingLayout: loading (1),
 * error (2), empty data (3) or network error (4), each with or without a message. The state and
 * message come from newInstance's arguments, or from the saved bundle after recreation, and
 * initView maps them to a show method. Each show method records what it shows, so
 * onSaveInstanceState can restore that screen. Clicks go to the host with the current state.
 */
package com.evdanix.cet.loadding

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.evdanix.cet.library.R
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.tencent.mars.xlog.Log
import me.jessyan.autosize.AutoSize
import ui.ViewClickListener

@NBSInstrumented
class LoadingDialogFragment : DialogFragment() {

    /**
     * Screen code 1 to 4 as in initView; it stays null until read from a bundle, and any other
     * value shows nothing.
     */
    private var state: Int? = null
    private var text: String? = null

    /**
     * Created in onCreateView; show methods called before that only update state and text.
     */
    private var layout: LoadingLayout? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.getWindow()?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // The saved bundle is used only if it holds a state, and onSaveInstanceState writes that
        // key only when state is non-null; otherwise the original arguments are read again.
        if(savedInstanceState!=null && savedInstanceState.containsKey("state"))
        {
            state = savedInstanceState.getInt("state")
            text = savedInstanceState.getString("text")
        }
        else {
            state = arguments?.getInt("state")
            text = arguments?.getString("text")
        }

        // onActivityCreated runs after onCreateView, so layout is already set when the chosen
        // screen is drawn.
        initView()
        bindClickListener()
    }


    fun initView() {
        when (state) {
            // 加载中
            1 -> {
                // Null or empty text picks the plain variant; for example, newInstance(1) leads to
                // showLoading and newInstance(1, "x") leads to showLoadingWithText("x").
                if (text.isNullOrEmpty()) {
                    showLoading()
                } else {
                    showLoadingWithText(text!!)
                }
            }
            // 出错
            2 -> {
                if (text.isNullOrEmpty()) {
                    showError()
                } else {
                    showErrorWithText(text!!)
                }
            }
            // 空数据
            3 -> {
                if (text.isNullOrEmpty()) {
                    showEmpty()
                } else {
                    showEmptyWithText(text!!)
                }
            }
            // 网络错误
            4 ->{
                if (text.isNullOrEmpty()) {
                    showNetworkError()
                } else {
                    showNetworkErrorWithText(text!!)
                }
            }
            else -> {
            }
        }
    }

    fun bindClickListener() {
        layout?.setOnClickListener { dispatchClick(it) }
    }

    /**
     * The activity is checked first, so a listening parent fragment is reached only when the
     * activity is not a ViewClickListener; if neither is one, the click is dropped.
     */
    private fun dispatchClick(view: View) {
        if (activity is ViewClickListener) {
            (activity as ViewClickListener).onViewClick(view, getState())
        } else if (parentFragment is ViewClickListener) {
            (parentFragment as ViewClickListener).onViewClick(view, getState())
        }
    }

    /**
     * State is set even when layout is null, which keeps the saved values matching the requested
     * screen.
     */
    fun showLoading() {
        layout?.showLoading()
        state = 1
    }

    fun showLoadingWithText(text1: String) {
        layout?.showLoadingMessage(text1)
        state = 1
        text = text1
    }

    fun showEmpty() {
        layout?.showNoData()
        state = 3
    }

    fun showEmptyWithText(text1:String) {
        layout?.showNoData(text1)
        state = 3
        text = text1
    }

    fun showError() {
        layout?.showLoadFailed()
        state = 2
    }

    fun showErrorWithText(text1:String) {
        layout?.showTextMessage(text1)
        state = 2
        text = text1
    }

    fun showNetworkError() {
        layout?.showNoNetwork()
        state = 4
    }

    fun showNetworkErrorWithText(text1:String) {
        layout?.showNoNetworkMessage(text1)
        state = 4
        text = text1
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Log.d("autosize","onAttach autoConvertDensityOfGlobal LoadingDialogFragment")
        // Density adaptation is applied to the host activity here and cancelled in onPause; an
        // exception is only printed, so attaching goes on.
        activity?.let {
            try {
                AutoSize.autoConvertDensityOfGlobal(it)
            }catch (e:Exception){
                e.printStackTrace()
            }
        }
    }
    /**
     * Adds the fragment only when it is not already added, so a repeated call does nothing.
     * commitAllowingStateLoss lets this run after the host has saved its state, but the
     * transaction can then be lost if the host is recreated.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        if (!isAdded) {
            val transaction =
                manager.beginTransaction()
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            transaction.add(this, tag)
            transaction.commitAllowingStateLoss()
        }
    }


    companion object {

        /**
         * Passing no text stores a null message, which leads initView to the plain variant.
         */
        fun newInstance(state: Int, text: String? = null): LoadingDialogFragment {
            val fragment = LoadingDialogFragment()
            val bundle = Bundle()
            bundle.putInt("state", state)
            bundle.putString("text", text)
            fragment.arguments = bundle
            return fragment
        }

    }

    override fun onSaveInstanceState(outState: Bundle) {
        if (null != state) {
            outState.putInt("state", state!!)
        }
        if (null != text) {
            outState.putString("text", getText())
        }
        super.onSaveInstanceState(outState)
    }

    fun getState(): Int? {
        return state
    }

    fun getText(): String? {
        return text
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracingInFragment(LoadingDialogFragment::class.java.name)
        
        super.onCreate(savedInstanceState)

        // setStyle must run before the dialog is created, which happens after onCreate;
        // STYLE_NO_TITLE removes the title area.
        setStyle(STYLE_NO_TITLE, R.style.cet_library_dialog_fragment_style);
        NBSFragmentSession.fragmentOnCreateEnd(LoadingDialogFragment::class.java.name)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(LoadingDialogFragment::class.java.name, "com.evdanix.cet.loadding.LoadingDialogFragment", container)
        // The LoadingLayout itself is the fragment's whole view, with no XML inflation.
        layout = LoadingLayout(context)

        NBSFragmentSession.fragmentOnCreateViewEnd(LoadingDialogFragment::class.java.name, "com.evdanix.cet.loadding.LoadingDialogFragment")
        return layout
    }

    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(LoadingDialogFragment::class.java.name, "com.evdanix.cet.loadding.LoadingDialogFragment")
        
        super.onResume()

        NBSFragmentSession.fragmentSessionResumeEnd(LoadingDialogFragment::class.java.name, "com.evdanix.cet.loadding.LoadingDialogFragment")
    }
    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(LoadingDialogFragment::class.java.name,"com.evdanix.cet.loadding.LoadingDialogFragment")
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(LoadingDialogFragment::class.java.name,"com.evdanix.cet.loadding.LoadingDialogFragment")
    }

    override fun onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(LoadingDialogFragment::class.java.name,this.isVisible)
        Log.d("autosize","onPause cancelAdapt LoadingDialogFragment")
        AutoSize.cancelAdapt(activity)
        super.onPause()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser,LoadingDialogFragment::class.java.name)
        super.setUserVisibleHint(isVisibleToUser)
    }

}
