package com.evdanix.tool_core.helper;

/**
 * Notes for the customer-service chat log: the sku name of the class the chat is opened from.
 */
public class SobotLogHelper {

    private static String skuName = "";

    public static void recordSkuName(String name) {
        skuName = name == null ? "" : name;
    }

    public static String getSkuName() {
        return skuName;
    }
}
