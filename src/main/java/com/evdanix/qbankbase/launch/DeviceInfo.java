package com.evdanix.qbankbase.launch;

/** What the old question bank asks of its host about papers. */
public final class DeviceInfo {

    private DeviceInfo() {
    }

    /**
     * The paper type of the papers a source opens (e.g. 6 wrong titles, 7 favourites): the old
     * question bank numbers both alike.
     */
    public static int getPaperType(int paperSource) {
        return paperSource;
    }
}
