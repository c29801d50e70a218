package com.evdanix.tool_core.entity;

import java.io.Serializable;

/**
 * Details of one sku.
 */
public class SingleSkuInfoEntity implements Serializable {
}
