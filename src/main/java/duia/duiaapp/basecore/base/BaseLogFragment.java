/*
 * Fragment base that sets a log tag the same way as the activity base and reports lifecycle points
 * to the NBS instrumentation library, keyed by the fully qualified class name.
 */
package duia.duiaapp.basecore.base;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

/**
 * describe:帮助统计fragment
 */
@NBSInstrumented
public abstract class BaseLogFragment extends Fragment {
    protected String logTag;


    public BaseLogFragment() {
        String name = getClass().getSimpleName();
        if (TextUtils.isEmpty(name)) {
            logTag = "BaseLogFragment";
        } else {
            logTag = name;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tracing starts only after the framework's own onCreate has run.
        NBSTraceEngine.startTracing(getClass().getName());
    }

    @Override
    public void onPause() {
        // Reported before super.onPause, passing the current isVisible result.
        NBSFragmentSession.getInstance().fragmentSessionStopped(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        // The session start is reported before super.onStart runs.
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName());
        super.onStart();
    }
}
