package com.evdanix.qbankbase.common;

/** Keys the old question bank's screens pass to each other. */
public final class QbankConstants {

    private QbankConstants() {
    }

    public static final class DefaultKeys {
        /** after a subject is picked: open the home */
        public static final String TASK_OPEN_HOME = "TASK_OPEN_HOME";

        private DefaultKeys() {
        }
    }
}
