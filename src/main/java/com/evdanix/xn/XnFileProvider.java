package com.evdanix.xn;

import android.support.v4.content.FileProvider;

/**
 * FileProvider subclass with no added behaviour.
 */
public class XnFileProvider extends FileProvider {
}
