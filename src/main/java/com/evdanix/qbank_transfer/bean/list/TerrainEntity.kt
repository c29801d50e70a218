/*
 * Holds a city name, a numeric city code defaulting to 0 and a selected flag, with the name and
 * flag behind hand-written accessors.
 */
package com.evdanix.qbank_transfer.bean.list

class TerrainEntity {
    private var cityName: String? = null
    var cityCode = 0
    private var isSelecte = false

    fun getCityName(): String? = cityName

    fun setCityName(cityName: String) {
        this.cityName = cityName
    }

    fun getIsSelect() = isSelecte

    fun setIsSelect(isSelecte: Boolean) {
        this.isSelecte = isSelecte
    }
}
