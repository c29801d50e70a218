package com.evdanix.posters.adapters

import android.view.ViewGroup
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.posters.ui.WebSettingsUtils

/**
 * The one page of a poster web screen: a WebView that shows the poster's link, or its rich text
 * when the content is HTML rather than a link.
 */
class PosterWebAdapter(private val content: String?) : RecyclerView.Adapter<PosterWebAdapter.WebHolder>() {

    class WebHolder(val webView: WebView) : RecyclerView.ViewHolder(webView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WebHolder {
        val webView = WebView(parent.context)
        webView.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        WebSettingsUtils.getSettings(webView).javaScriptEnabled = true
        WebSettingsUtils.getSettings(webView).domStorageEnabled = true
        return WebHolder(webView)
    }

    override fun onBindViewHolder(holder: WebHolder, position: Int) {
        val text = content ?: ""
        if (text.startsWith("http://") || text.startsWith("https://")) {
            holder.webView.loadUrl(text)
        } else {
            holder.webView.loadDataWithBaseURL(null, text, "text/html", "utf-8", null)
        }
    }

    override fun getItemCount(): Int = 1
}
