package com.lanlevio.base.pojo.entity.constants;

import android.content.Context;

/**
 * Values shared by the entity helpers; baseContext is set by the host before they are used.
 */
public class BaseBeanConstants {
    public static Context baseContext;
}
