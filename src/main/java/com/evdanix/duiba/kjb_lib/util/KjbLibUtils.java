package com.evdanix.duiba.kjb_lib.util;

import android.content.Context;

import com.evdanix.duiba.kjb_lib.db.KjbLibInitInfo;
import com.evdanix.duiba.kjb_lib.db.KjbLibInitInfoDao;

/**
 * Initialisation of the forum library: its screens need the host to have initialised it first.
 */
public class KjbLibUtils {
    /** the host initialises the library (with the forum, LunTanEntry.ininApplication) */
    public static void init(Context context) {
        KjbLibInitInfoDao.save(context, new KjbLibInitInfo(context.getPackageName(), System.currentTimeMillis()));
    }

    /** the library's screens always need the init record */
    public static boolean isInitRequired(Context context) {
        return true;
    }
}
