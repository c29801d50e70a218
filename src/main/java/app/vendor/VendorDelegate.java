/*
 * Readiness contract for vendor helpers, and VendorCompat treats false as unsupported.
 */
package app.vendor;

interface VendorDelegate {

    boolean isReady();

}
