/*
 * Declares one initialize step for the living list, taking a context.
 */
package com.evdanix.duiba.base_core.api.zhibolist

import android.content.Context

interface ILivingListApi {

    fun initialize(context: Context)
}
