/*
 * Adds three int fields alongside the inherited discern-result data.
 */
package com.evdanix.cet.entity.almevio;

public class RefreshInfo extends AlmeVioXunFeiDiscernRes {
	public int fragementindexinfo;
	public int cateidinfo;
	public int cardIdinfo;
}
