/*
 * Hooks the question bank asks the host for: whether to show the robot, and a refresh of the lock
 * permission.
 */
package app.transfer;

import com.evdanix.qbank_transfer.QbankCallback;

import org.jetbrains.annotations.NotNull;

public interface QbankInitCallback {

    boolean isShowRobot();

    /**
     * @param callBack 刷新题库锁权限
     */
     void refreshVipState(@NotNull QbankCallback<Boolean> callBack);
}
