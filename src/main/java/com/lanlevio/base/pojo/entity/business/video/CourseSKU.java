/*
 * A DbUtils row for one subject, keyed by the server's id as given through BaseEntityNoAuto, with
 * its two text columns read and written through plain getters and setters.
 */
package com.lanlevio.base.pojo.entity.business.video;

import com.lanlevio.base.pojo.entity.base.BaseEntityNoAuto;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * 科目(SKU)表: the subject's dictionary code and the app functions it offers.
 */
@Table(name = "CourseSKU")
public class CourseSKU extends BaseEntityNoAuto implements Serializable {

	@Column(column = "dicCode")
	private String dicCode;

	/**
	 * Kept and returned exactly as stored; nothing here splits or checks it.
	 */
	@Column(column = "appFunctionSp")
	private String appFunctionSp;

	public String getDicCode() {
		return dicCode;
	}

	public void setDicCode(String dicCode) {
		this.dicCode = dicCode;
	}

	public String getAppFunctionSp() {
		return appFunctionSp;
	}

	public void setAppFunctionSp(String appFunctionSp) {
		this.appFunctionSp = appFunctionSp;
	}
}
