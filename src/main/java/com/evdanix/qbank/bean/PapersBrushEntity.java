package com.evdanix.qbank.bean;

import java.util.HashMap;

/**
 * The paper counts of the "brush" page as the server sends them. The host reads them from the JSON
 * that QbankRouterHelper hands on, so every key is kept as it came.
 */
public class PapersBrushEntity extends HashMap<String, Object> {
}
