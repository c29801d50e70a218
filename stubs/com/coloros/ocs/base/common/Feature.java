// Stand-in for the ColorOS open-capability (OPPO push) SDK (not served on Maven Central): just enough for the
// app's calls; no push.
package com.coloros.ocs.base.common;

/** A capability of the vendor service; the app only keeps a list of them. */
public class Feature {
}
