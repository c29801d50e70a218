package com.evdanix.xn;

import android.content.Context;

import com.evdanix.unique_id.DuiaUniqueID;

/**
 * The id that the customer-service chat (MeiQia) knows a signed-out user by: the device's unique
 * id, so that the same device keeps the same conversation.
 */
public final class MeiQiaUtil {

    private MeiQiaUtil() {
    }

    public static String getMeiQiaId(Context context) {
        return DuiaUniqueID.Companion.getINSTANCE().getUniqueID();
    }
}
