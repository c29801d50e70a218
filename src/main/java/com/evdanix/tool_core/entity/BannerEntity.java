package com.evdanix.tool_core.entity;

import java.io.Serializable;

/**
 * An ad banner of an ad position, for the sku it was asked for.
 */
public class BannerEntity implements Serializable {

    private int sku;
    /** The banner's picture (a path on the picture host or an absolute address). */
    private String image;

    public int getSku() {
        return sku;
    }

    public void setSku(int sku) {
        this.sku = sku;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /** A banner without a picture (shown with the default ad picture). */
    public boolean isEmpty() {
        return image == null || image.isEmpty();
    }

}
