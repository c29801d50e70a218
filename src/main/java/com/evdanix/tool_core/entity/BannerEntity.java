package com.evdanix.tool_core.entity;

import java.io.Serializable;

/**
 * An ad banner of an ad position, for the sku it was asked for.
 */
public class BannerEntity implements Serializable {

    private int sku;

    public int getSku() {
        return sku;
    }

    public void setSku(int sku) {
        this.sku = sku;
    }

}
