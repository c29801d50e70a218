/*
 * Binds each paper list item to a row that shows its paperName and, as the chapter number text,
 * its paramC.
 */
package com.evdanix.qbankbase.adpater

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.qbankbase.R
import com.evdanix.qbankbase.bean.PaperList

class QbankChapterTestAdapter : BaseQuickAdapter<PaperList.PaperListItem, BaseViewHolder>(R.layout.qbank_item_chapter_test){

    override fun convert(helper: BaseViewHolder?, item: PaperList.PaperListItem?) {
        // The cast makes a null holder throw here instead of reaching convertItem.
        convertItem(helper as BaseViewHolder, item)
    }

    protected fun convertItem(helper: BaseViewHolder, item: PaperList.PaperListItem?) {
        helper?.setText(R.id.qbank_tv_chapter_name, item?.paperName)
        helper?.setText(R.id.qbank_tv_chapter_num, item?.paramC)
    }

}
