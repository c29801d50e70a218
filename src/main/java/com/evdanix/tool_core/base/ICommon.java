/*
 * Groups two source-only annotations; TabFlag is annotated with itself, which Java allows.
 */
package com.evdanix.tool_core.base;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface ICommon {
    /**
     * 课程进度状态
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface OPENCLASSSTATE {
    }


    @TabFlag
    @Retention(RetentionPolicy.SOURCE)
    public @interface TabFlag {
    }
}
