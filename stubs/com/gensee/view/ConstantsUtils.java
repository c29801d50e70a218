// Stand-in for the Gensee live/VOD SDK (vendor-distributed, not served): just enough for the app's calls; shared flags that the app keeps here.
package com.gensee.view;

import java.util.HashMap;
import java.util.Map;

public class ConstantsUtils {
    public static boolean isAllow = true;
    public static Map<String, Object> isAllowMap = new HashMap<>();
}
