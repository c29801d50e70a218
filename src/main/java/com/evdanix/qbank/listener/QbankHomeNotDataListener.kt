/*
 * Parcelable callback whose onNoData runs for the home no-data button.
 */
package com.evdanix.qbank.listener

import android.os.Parcelable

/**
 * 描述：首页无数据时按钮监听
 */
interface QbankHomeNotDataListener : Parcelable {
    fun onNoData()
}
