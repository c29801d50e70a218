package com.evdanix.module_frame.integral;

/**
 * The host's callback that IntgHelper holds for the points (integral) module; the host hands it
 * to IntgHelper.init.
 */
public interface IntgCallBack {
}
