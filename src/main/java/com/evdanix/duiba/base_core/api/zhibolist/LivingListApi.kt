/*
 * Implements ILivingListApi with an initialize that does nothing.
 */
package com.evdanix.duiba.base_core.api.zhibolist

import android.content.Context

object LivingListApi :ILivingListApi{
    override fun initialize(context: Context) {
    }

}
