/*
 * Implements the grid pager's item click callback as a no-op, so clicks on home model items are
 * ignored.
 */
package com.evdanix.qbank.ui.home

import com.evdanix.qbank.bean.home.HomeModelInfoEntity
import com.prilania.GridViewPager

class ModelItemListener internal constructor() : GridViewPager.OnGridItemClickListener {
    override fun onItemClick4(curPos: Int, allDataPos: Int, item: HomeModelInfoEntity) {
    }

}
