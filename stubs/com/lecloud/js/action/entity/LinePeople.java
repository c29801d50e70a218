// Stand-in for the LeCloud SDK (vendor-distributed, not served): just enough for the app's calls; the online count of a live action, read by Gson.
package com.lecloud.js.action.entity;

public class LinePeople {
}
