package duia.duiaapp.core.helper;

import com.evdanix.tool_core.helper.StatisticsHelper;

/**
 * Records a tap on a core dialog's action button in the event log.
 */
public final class ActionReporter {

    private ActionReporter() {
    }

    public static void report(String action) {
        StatisticsHelper.recordEvent(action);
    }
}
