/*
 * Stores the values a guide library component reports: callers fill the five fields through the
 * setters, and the library reads them back through the overridden getters and getView. Nothing is
 * checked or defaulted, so an unset field reads as 0.
 */
package com.evdanix.qbankbase.view.guide;

import android.view.LayoutInflater;
import android.view.View;

import com.blog.www.guideview.Component;

/** The hint next to a guide's target: a layout, where it sits (anchor, fit) and its offsets (dp). */
public class GuideComponent implements Component {
    private int layoutId;
    private int anchor;
    private int fitPosition;
    private int xOffset;
    private int yOffset;

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    public void setAnchor(int anchor) {
        this.anchor = anchor;
    }

    public void setFitPosition(int fitPosition) {
        this.fitPosition = fitPosition;
    }

    public void setXOffset(int xOffset) {
        this.xOffset = xOffset;
    }

    public void setYOffset(int yOffset) {
        this.yOffset = yOffset;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        // Inflates a fresh view on each call with no parent, so the layout root's layout
        // parameters are dropped; a layoutId left at 0 names no resource.
        return inflater.inflate(layoutId, null);
    }

    @Override
    public int getAnchor() {
        return anchor;
    }

    @Override
    public int getFitPosition() {
        return fitPosition;
    }

    @Override
    public int getXOffset() {
        return xOffset;
    }

    @Override
    public int getYOffset() {
        return yOffset;
    }
}
