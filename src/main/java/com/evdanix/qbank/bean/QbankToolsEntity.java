package com.evdanix.qbank.bean;

import java.io.Serializable;

/** A tool of the answer page and whether it is on (toolsCoder 1). */
public class QbankToolsEntity implements Serializable {

    private int toolsCoder;

    public int getToolsCoder() {
        return toolsCoder;
    }

    public void setToolsCoder(int toolsCoder) {
        this.toolsCoder = toolsCoder;
    }
}
