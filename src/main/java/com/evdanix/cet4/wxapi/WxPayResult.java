/*
 * Holds a single integer result state with a getter and setter.
 */
package com.evdanix.cet4.wxapi;

public class WxPayResult {
	int resultstate;

	public int getResultstate() {
		return resultstate;
	}

	public void setResultstate(int resultstate) {
		this.resultstate = resultstate;
	}
	
}
