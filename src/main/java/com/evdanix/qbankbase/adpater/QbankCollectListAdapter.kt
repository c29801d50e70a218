/*
 * Shows each collected question as one row whose text is its titleDes parsed from HTML, so markup
 * renders as styled text rather than raw tags.
 */
package com.evdanix.qbankbase.adpater

import android.text.Html
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.qbankbase.R
import com.evdanix.qbankbase.bean.Title

class QbankCollectListAdapter : BaseQuickAdapter<Title, BaseViewHolder>(R.layout.qbank_item_collect_list) {

    override fun convert(helper: BaseViewHolder?, item: Title?) {
        convertTitle(helper as BaseViewHolder, item)
    }

    protected fun convertTitle(helper: BaseViewHolder, title: Title?) {

        helper.setText(R.id.qbank_tv_collect_content, Html.fromHtml(title?.titleDes))
    }

}
