/*
 * Empty serializable class with only a public no-argument constructor and no state.
 */
package com.evdanix.cet.entity.forum;

import java.io.Serializable;

public class MyClassOrHuoDongBase implements Serializable {

    public MyClassOrHuoDongBase() {}

}
