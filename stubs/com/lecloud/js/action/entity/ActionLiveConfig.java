// Stand-in for the LeCloud SDK (vendor-distributed, not served): just enough for the app's calls; a live action's config, read by Gson.
package com.lecloud.js.action.entity;

public class ActionLiveConfig {
}
