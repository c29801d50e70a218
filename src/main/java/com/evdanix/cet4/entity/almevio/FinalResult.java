/*
 * Adds a return code and an overall score to the discernment result; toString prints both.
 */
package com.evdanix.cet4.entity.almevio;

public class FinalResult extends AlmeVioXunFeiDiscernRes {
    public int ret;
    public float total_score;

    @Override
    public String toString() {
        return "返回值："+ret+"，总分："+total_score;
    }
}
