package com.evdanix.qbank.bean.list

/**
 * 描述：地区筛选
 */
class TerrainEntity {
    /**是否选中*/
    var isSelect: Boolean = false
    /**地区名字 (null until set)*/
    var cityName: String? = null
    /**地区code*/
    var cityCode: Int = 0
}
