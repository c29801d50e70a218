/*
 * A link span that passes its URL to a callback instead of opening it, and draws link text in a
 * fixed colour with no underline.
 */
package duia.duiaapp.login.core.util

import android.content.Context
import android.graphics.Color
import android.text.TextPaint
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView
import duia.duiaapp.login.R

class MURLSpan(private val context: Context, private val url: String, val urlClickCallBack: UrlClickCallBack) : URLSpan(url) {
    override fun onClick(widget: View) {
        // 关闭点击时高亮
        (widget as? TextView)?.highlightColor = Color.TRANSPARENT
        // super.onClick is not called, so URLSpan's default action of opening the URL does not
        // run.
        urlClickCallBack.urlClick(url)
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        // 设置字体颜色
        ds.color = context.resources.getColor(R.color.cl_00C693)
        // 去除下划线
        ds.isUnderlineText = false
    }

    interface UrlClickCallBack {
        fun urlClick(urlStr: String?)
    }
}
