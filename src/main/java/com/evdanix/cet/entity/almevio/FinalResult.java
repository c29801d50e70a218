/*
 * Adds a return code and a total score, and toString prints both.
 */
package com.evdanix.cet.entity.almevio;

public class FinalResult extends AlmeVioXunFeiDiscernRes {
	public float	total_score;
	public int ret;

	@Override
	public String toString() {
		return "返回值："+ret+"，总分："+total_score;
	}
}
