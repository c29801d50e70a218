/*
 * Maps a row of the DownLoadZip table through xUtils column annotations: a zip URL, a float size
 * and an int version, on top of BaseEntityAuto.
 */
package com.evdanix.cet.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "DownLoadZip")
public class DownLoadZip extends BaseEntityAuto {

    @Column(column = "zipUrl")
    private String zipUrl;
    @Column(column = "zipSize")
    private float zipSize;
    @Column(column = "version")
    private int version;

    public DownLoadZip() {
        super();
    }

    public int getVersion() {
        return version;
    }

    public float getZipSize() {
        return zipSize;
    }

    public String getZipUrl() {
        return zipUrl;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * The long argument widens to float, which holds integers exactly only up to 16,777,216; for
     * example 16,777,217 is stored as 16,777,216.
     */
    public void setZipSize(long zipSize) {
        this.zipSize = zipSize;
    }

    public void setZipUrl(String zipUrl) {
        this.zipUrl = zipUrl;
    }

    @Override
    public String toString() {
        // Version is wrapped in single quotes although it is an int, so version 3 prints as
        // version='3'.
        return "DownLoadZip{" +
                "zipUrl='" + zipUrl + '\'' +
                ", zipSize=" + zipSize +
                ", version='" + version + '\'' +
                '}';
    }

    public DownLoadZip(String zipUrl, long zipSize, int version) {
        this.zipUrl = zipUrl;
        this.zipSize = zipSize;
        this.version = version;
    }
}
