package com.evdanix.tool_core.entity;

import java.io.Serializable;

/**
 * Where the current city (or map) JSON file is and its version.
 */
public class CityVersion implements Serializable {

    private String url;
    private int version;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

}
