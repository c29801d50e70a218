// Stand-in for the MSA device-identifier SDK (miit_mdid, not served on Maven Central): just enough for the
// app's calls; no device id.
package com.bun.miitmdid.interfaces;

/** Gives the device's identifiers. */
public interface IdSupplier {
    String getOAID();
}
