/*
 * Forwards tagged debug messages to Logger2 through a static log method and also keeps a static,
 * initially empty list of document records.
 */
package com.bokecc.ccdocview;

import com.bokecc.ccdocview.model.DocumentInfo;

import java.util.ArrayList;

import logging.Logger2;

public class DocLog {

    private static ArrayList<DocumentInfo> docModels = new ArrayList<>();

    public static void log(String TAG, String msg) {
        Logger2.debug(TAG, msg);
    }
}
