// Stand-in for the LeCloud SDK (vendor-distributed, not served): just enough for the app's calls; no service behind it.
package com.lecloud.leutils;

public class LeLog {}
