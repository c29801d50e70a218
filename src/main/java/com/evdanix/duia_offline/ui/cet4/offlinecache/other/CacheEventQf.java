package com.evdanix.duia_offline.ui.cet4.offlinecache.other;

/**
 * Tabs (pages, from 1) of the downloading page, as DownloadingEventBean.getSource() names them.
 */
public class CacheEventQf {
    public static final int VIDEODOWNING = 1;
}
