package com.evdanix.duiba.base_core.eventbus

/**
 * Posted on the event bus when the current sku (SkuHelper.SKU_ID_CURRENT) has changed.
 */
class SkuChangeEvent
