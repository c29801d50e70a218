package com.bokecc.ccdocview;

/**
 * Runnable whose run method does nothing, for use where a task is required but no work is needed.
 */
class EmptyRunnable implements Runnable {
    @Override
    public void run() {

    }
}
