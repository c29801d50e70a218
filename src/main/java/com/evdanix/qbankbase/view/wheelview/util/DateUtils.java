/*
 * Extends the platform DateUtils only to nest DifferenceMode, an annotation kept in source alone.
 */
package com.evdanix.qbankbase.view.wheelview.util;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DateUtils extends android.text.format.DateUtils {
    @Retention(RetentionPolicy.SOURCE)
    public @interface DifferenceMode {
    }
}
