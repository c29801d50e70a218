package com.evdanix.qbank.utils.transfer;

import java.util.HashMap;
import java.util.Map;

/**
 * The tracking values a host hands to the collect/wrong-set screens (bundle key "info"); those
 * screens read it back as a HashMap, so it is one.
 */
public class AnalyticsGlobalEntity extends HashMap<String, Object> {
    public AnalyticsGlobalEntity(Map<String, Object> values) {
        super(values);
    }
}
