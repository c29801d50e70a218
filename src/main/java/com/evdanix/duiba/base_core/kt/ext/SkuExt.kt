package com.evdanix.duiba.base_core.kt.ext

import android.content.Context
import app.store.SkuInfoStore

/**
 * The current sku as the app's sku store keeps it (read by SkuHelper).
 */
fun getSkuId(context: Context): Int {
    return SkuInfoStore.getInstance(context).skuId.toInt()
}

fun getSkuName(context: Context): String {
    return SkuInfoStore.getInstance(context).skuName ?: ""
}

fun getGroupId(context: Context): Long {
    return SkuInfoStore.getInstance(context).skuGroupId
}
