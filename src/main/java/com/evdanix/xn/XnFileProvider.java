/*
 * Content provider for sharing files, with the stock FileProvider behaviour under its own class
 * name.
 */
package com.evdanix.xn;

import androidx.core.content.FileProvider;

public class XnFileProvider extends FileProvider {
}
