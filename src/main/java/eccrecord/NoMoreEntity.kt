package eccrecord

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.evdanix.cet.activity.hw_essay_correct.view.ECCRecordListAdapter2

/**
 * The "no more records" footer row of the essay-correction record list.
 */
class NoMoreEntity : MultiItemEntity {
    override fun getItemType(): Int = ECCRecordListAdapter2.NO_MORE
}
