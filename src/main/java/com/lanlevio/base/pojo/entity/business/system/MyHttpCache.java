/*
 * Maps a table named MyHttpCache through the xUtils Table annotation, storing a URL beside a
 * connection time that is held as a String rather than a date type.
 */
package com.lanlevio.base.pojo.entity.business.system;

import com.lanlevio.base.pojo.entity.base.BaseEntityAuto;
import com.lidroid.xutils.db.annotation.Table;

@Table(name="MyHttpCache")
public class MyHttpCache extends BaseEntityAuto {

    private String url;     //url地址
    private String connectTime; //连接日期

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getConnectTime() {
        return connectTime;
    }

    public void setConnectTime(String connectTime) {
        this.connectTime = connectTime;
    }

    public MyHttpCache(String url, String connectTime) {
        this.url = url;
        this.connectTime = connectTime;
    }

    /**
     * Empty constructor for code that creates the object first and then fills the URL and time
     * through the setters.
     */
    public MyHttpCache() {
    }
}
