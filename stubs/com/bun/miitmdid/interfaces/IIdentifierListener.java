// Stand-in for the MSA device-identifier SDK (miit_mdid, not served on Maven Central): just enough for the
// app's calls; no device id.
package com.bun.miitmdid.interfaces;

/** Told whether the device supports the identifiers, and given them. */
public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
