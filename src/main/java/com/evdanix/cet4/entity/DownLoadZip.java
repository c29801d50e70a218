/*
 * Maps a row of the "DownLoadZip" table onto a zip URL, a size and an int version, on top of
 * whatever BaseEntityAuto declares.
 */
package com.evdanix.cet4.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

/**
 * 
   *@类 名 称：DownLoadZip
   *@文 件 名：DownLoadZip.java
   *@描       述：下载zip的实体类
 */
@Table(name = "DownLoadZip")
public class DownLoadZip extends BaseEntityAuto {
	@Column(column = "zipUrl")
	private String zipUrl;
	/**
	 * The long passed to the constructor or setter is widened to float on assignment, so
	 * getZipSize returns it as a float.
	 */
	@Column(column = "zipSize")
	private float zipSize;
	@Column(column = "version")
	private int version;

	@Override
	public String toString() {
		return "DownLoadZip{" +
				"zipUrl='" + zipUrl + '\'' +
				", zipSize=" + zipSize +
				", version='" + version + '\'' +
				'}';
	}

	public DownLoadZip() {
		super();
	}

	/**
	 * Parameters are taken in field order: URL, size, version.
	 */
	public DownLoadZip(String zipUrl, long zipSize,int version) {
		super();
		this.zipUrl =zipUrl;
		this.zipSize = zipSize;
		this.version= version;
	}

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getZipUrl() {
		return zipUrl;
	}

	public void setZipUrl(String zipUrl) {
		this.zipUrl = zipUrl;
	}

	public float getZipSize() {
		return zipSize;
	}

	
	public void setZipSize(long zipSize) {
		this.zipSize = zipSize;
	}
}
