/*
 * Click listener that forwards a click to onDebouncedClick only if more than one second has passed
 * since the last forwarded click. Timing state lives in the instance, so each listener debounces
 * on its own.
 */
package ui.binding;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.Calendar;

import org.jetbrains.annotations.NotNull;

@NBSInstrumented
public abstract class DebouncedClickListener implements View.OnClickListener {

    private final int intervalMillis;

    /**
     * Starts at zero, so the first click always passes because current time minus zero exceeds the
     * interval.
     */
    private long lastClickTime;

    public abstract void onDebouncedClick(@NotNull View view);

    public DebouncedClickListener() {
        this.intervalMillis = 1000;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(@NotNull View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        long timeInMillis = Calendar.getInstance().getTimeInMillis();
        // Clicks within the interval after the last accepted one are ignored
        if (timeInMillis - this.lastClickTime > ((long) this.intervalMillis)) {
            this.lastClickTime = timeInMillis;
            onDebouncedClick(view);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
