package com.evdanix.tool_core.entity;

import java.io.Serializable;

/**
 * Service details of a sku.
 */
public class ServiceDetailEntity implements Serializable {
}
