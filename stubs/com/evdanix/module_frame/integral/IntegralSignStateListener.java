// Stand-in for the points (integral) module's sign-in listener, which is not in the tree: the day-sign answers of IntegralAExportHelper.
package com.evdanix.module_frame.integral;

/**
 * Told the user's day-sign state: signInfo with today's points, the state (0 not signed, 1 signed
 * and not shared, 2 signed and shared), the user's points and the number of signed days; or why no
 * state could be had.
 */
public interface IntegralSignStateListener {

    /** Why the sign state could not be had: the server refused (ERROR) or the call failed (EXCEPTION). */
    enum StateInfo {
        ERROR,
        EXCEPTION
    }

    void signInfo(int todayIntegral, int state, int myIntegral, int totalSignNum);

    void signErroOrException(StateInfo state, String msg);
}
