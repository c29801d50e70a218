/*
 * Declares two source-only annotation types, DateMode and TimeMode, inside a picker that adds
 * nothing else to BasePicker.
 */
package com.evdanix.qbankbase.view.wheelview.picker;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DateTimePicker extends BasePicker {
    @Retention(RetentionPolicy.SOURCE)
    public @interface DateMode {
    }
    @Retention(RetentionPolicy.SOURCE)
    public @interface TimeMode {
    }
}
