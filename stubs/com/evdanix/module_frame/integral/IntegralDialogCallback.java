// Callback of the points (integral) module's redeem dialog (stand-in, see IntegralAExportHelper).
package com.evdanix.module_frame.integral;

public interface IntegralDialogCallback {
    void onSuccessUpdateData();
}
