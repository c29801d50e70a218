package com.evdanix.cet4.utils;

/**
 * Builds broadcast and service action names from their parts, e.g. the package name and ".upadteOrderPay".
 */
public class ActionNameBuilder {

    public static String build(Object[] parts) {
        StringBuilder name = new StringBuilder();
        for (Object part : parts) {
            name.append(part);
        }
        return name.toString();
    }
}
