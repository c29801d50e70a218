// Stand-in for xUtils 2 (com.lidroid.xutils, not served on Maven Central): where a bitmap that BitmapUtils
// shows came from.
package com.lidroid.xutils.bitmap.callback;

public enum BitmapLoadFrom {
    MEMORY_CACHE, DISK_CACHE, URI
}
