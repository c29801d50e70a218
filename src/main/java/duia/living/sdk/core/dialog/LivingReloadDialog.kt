/*
 * Shows a centered retry dialog with reload and back buttons, forwarding the tap to a
 * ReloadListener and then dismissing. showDialog stores the error type and listener before
 * showing, and the reload button picks docReload or liveReload from that type. A companion isShow
 * flag, set when views are bound and cleared on destroy, makes showDialog return early while a
 * dialog is up.
 */
package duia.living.sdk.core.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.evdanix.tool_core.helper.BaseDialogHelper
import duia.living.sdk.R

/**
 *描述：通用的加载失败 刷新的dialog
 */
class LivingReloadDialog : BaseDialogHelper() {
    companion object {
        var dialogFragment: LivingReloadDialog? = null

        /**
         * Shared by all instances, and onDestroy clears it for any instance, not only the one held
         * in dialogFragment.
         */
        var isShow = false //是否正在显示
        fun getInstance(): LivingReloadDialog? {
            val dialogFragment = LivingReloadDialog()
            dialogFragment.gravity = Gravity.CENTER  //横竖屏
            dialogFragment.dimEnabled = true
            dialogFragment.isCanceledOnTouchOutside = false
            dialogFragment.isCanceledBack =false
            dialogFragment.setAnimations(R.style.dialogAlphaAnim)
            LivingReloadDialog.dialogFragment = dialogFragment
            return LivingReloadDialog.dialogFragment
        }
    }
    enum class ErrorType {
        LiveError,DocError
    }
    var mErrorType: ErrorType? = null
    var reloadListener: ReloadListener? = null

    override fun createView(context: Context?, layoutInflater: LayoutInflater, viewGroup: ViewGroup?): View? {

        return layoutInflater.inflate(R.layout.dialog_reload, viewGroup,false);
    }

    fun initView() {
        // requireView throws if no view was created, so this must run after createView.
        val reloadView = requireView().findViewById<TextView>(R.id.reload_dialog_reload)
        reloadView?.setOnClickListener(clickListener)
        val backView = requireView().findViewById<TextView>(R.id.reload_dialog_back)
        backView?.setOnClickListener(clickListener)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
       view
        initView()
        isShow = true
    }

    override fun onDestroy() {
        super.onDestroy()
        isShow = false
    }


    private val clickListener =
        View.OnClickListener{

            when (it.id) {
                R.id.reload_dialog_reload -> {
                    // Null only when the dialog was shown without showDialog, and then it falls
                    // back to docReload; for example LiveError calls liveReload and DocError calls
                    // docReload.
                    if (mErrorType == null) {
                        reloadListener?.docReload()
                    }
                    mErrorType?.let {
                        when (it) {
                            ErrorType.DocError -> {
                                reloadListener?.docReload()
                            }
                            ErrorType.LiveError -> {
                                reloadListener?.liveReload()
                            }
                        }
                    }
                }
                R.id.reload_dialog_back -> {
                    reloadListener?.back()
                }
            }
            // Runs after every button, including back, so the listener is told before the dialog
            // closes.
            dismiss()
        }




    fun showDialog(
        manager: FragmentManager,
        listener: ReloadListener,
        errorType: ErrorType
    ) {
        // The flag is raised in onActivityCreated, not here, so it only blocks calls made after
        // the first dialog's views are bound.
        if (isShow) return //已经显示就直接返回
        mErrorType = errorType
        reloadListener = listener
        this.show(manager, null)
    }

    interface ReloadListener {
        fun liveReload()
        fun docReload()
        fun back()
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }



}
