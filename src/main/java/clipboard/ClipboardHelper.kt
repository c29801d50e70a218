/*
 * Copies the given text to the clipboard as plain text labelled "Label". It then opens the
 * com.taobao.taobao app through its launch intent if it is installed, and otherwise shows a short
 * toast.
 */
package clipboard

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.blankj.utilcode.util.AppUtils
import com.evdanix.tool_core.helper.ToastUtils2

/**
 * @description 剪贴板操作
 */
object ClipboardHelper {
    /**
     * 拷贝淘宝口令，打开淘宝
     * @param kouling 淘宝口令
     */
    fun copyAndOpenTaobao(context: Context, kouling: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip: ClipData = ClipData.newPlainText("Label", kouling)
        clipboard.setPrimaryClip(clip)
        if (AppUtils.isAppInstalled("com.taobao.taobao")) {
            context.startActivity(context.packageManager.getLaunchIntentForPackage("com.taobao.taobao"))
        } else {
            ToastUtils2.showShortFormatted("请安装淘宝应用！")
        }
    }
}
