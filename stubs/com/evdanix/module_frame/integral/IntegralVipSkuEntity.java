// A VIP product of the points (integral) module's shop (stand-in module, see IntegralAExportHelper).
package com.evdanix.module_frame.integral;

public class IntegralVipSkuEntity {
}
