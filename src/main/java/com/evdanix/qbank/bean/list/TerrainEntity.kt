package com.evdanix.qbank.bean.list

/**
 * 描述：地区筛选
 */
class TerrainEntity {
    /**是否选中*/
    private var isSelecte: Boolean = false
    /**地区名字*/
    private var cityName: String? = null
    /**地区code*/
    var cityCode: Int = 0

    /**
     * Getter and setter use the name isSelect while the field is isSelecte.
     */
    fun getIsSelect(): Boolean {
        return isSelecte
    }

    fun setIsSelect(isSelecte: Boolean) {
        this.isSelecte = isSelecte
    }

    fun getCityName(): String? {
        return cityName
    }

    /**
     * Accepts only a non-null name, but the getter returns null until this is called.
     */
    fun setCityName(cityName: String) {
        this.cityName = cityName
    }
}
