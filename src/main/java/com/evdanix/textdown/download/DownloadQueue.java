/*
 * Holds a single lazily created instance, built on the first getInstance call under a lock on the
 * DbDownUtil class object; it has no other state or behavior.
 */
package com.evdanix.textdown.download;

import com.evdanix.textdown.utils.DbDownUtil;

public class DownloadQueue {

    private static DownloadQueue instanse;
    public static DownloadQueue getInstance(){
        if (instanse==null){
            synchronized (DbDownUtil.class) {
                if (instanse == null) {
                    instanse = new DownloadQueue();
                }
            }
        }
        return instanse;
    }
}
