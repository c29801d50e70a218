/*
 * Carries one package-visible boolean flag, ishave, with a getter and setter.
 */
package com.evdanix.cet.entity;

public class IsHaveFeedback {
    boolean ishave;

    public boolean isIshave() {
        return ishave;
    }

    public void setIshave(boolean ishave) {
        this.ishave = ishave;
    }
}
