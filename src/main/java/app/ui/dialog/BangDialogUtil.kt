/*
 * Builds a two-button confirmation dialog from a shared layout, where the content string becomes
 * the title text, the right button confirms, the left button cancels, and cut hides the cancel
 * side. Both buttons are bound through ClickThrottler, and each click dismisses the dialog as well
 * as running its callback.
 */
package app.ui.dialog

import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.evdanix.duiba.melvavik_core.R
import com.evdanix.duiba.melvavik_core.baseui.BaseClickHandler

/**
 * Melvavik 共用型态弹窗
 * 取消回调可为空，其他必填
 */
object BangDialogUtil {
fun showBangDialog(activity: Context,
                   leftText: String,
                   rightText: String,
                   content: String,
                   cut: Boolean,
                   rightAction: () -> Unit,
                   leftAction: (() -> Unit)?) {
    val bangAlertDialog = AlertDialog.Builder(activity, R.style.DuiaAlertDialogBackground).create()
    val convertView = LayoutInflater.from(activity)
        .inflate(R.layout.melvavik_dialog, null)
    // show() runs before setContentView because an AlertDialog installs its own layout when first
    // shown, which would replace the inflated view.
    bangAlertDialog.show()
    bangAlertDialog.setContentView(convertView)
    val titleText = convertView.findViewById<View>(R.id.bangdialog_title_tv) as TextView
    val concelText = convertView.findViewById<View>(R.id.bangdialog_concel_tv) as TextView
    val confirmText = convertView.findViewById<View>(R.id.bangdialog_confirm_tv) as TextView
    val concelLine = convertView.findViewById<View>(R.id.pop_concel_line) as View

    // 需要隐藏时，隐藏取消按钮及取消分隔线
    if (cut) {
        concelText.visibility = View.GONE
        concelLine.visibility = View.GONE
    }
    // 设定相关文字
    titleText.text = content
    concelText.text = leftText
    confirmText.text = rightText

    ClickThrottler.INSTANCE.bindThrottledClick(confirmText, object : BaseClickHandler {
        override fun click(view: View) {
            bangAlertDialog.dismiss()
            rightAction.invoke()
        }
    })

    ClickThrottler.INSTANCE.bindThrottledClick(concelText, object : BaseClickHandler {
        override fun click(view: View) {
            // Cancel runs its callback before dismissing, the reverse of confirm; a null leftAction
            // only dismisses.
            leftAction?.invoke()
            bangAlertDialog.dismiss()
        }
    })
}
}
