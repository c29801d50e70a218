/*
 * One no-argument callback an implementer uses to start another task.
 */
package com.evdanix.textdown.listener;

public interface HttpDownCompleteLister {
    void startNextTask();
}
