/*
 * Parcelable callback whose onRetry is invoked to retry a network request.
 */
package com.evdanix.qbank.listener

import android.os.Parcelable

/**
 * 描述：网络重试接口
 */
interface QbankNetWorkRetryListener:Parcelable {
    fun onRetry()
}
