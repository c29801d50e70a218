/*
 * Activity base that fixes a log tag at construction from the runtime class's simple name and
 * leaves the log sink to subclasses.
 */
package duia.duiaapp.basecore.base;

import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * describe:
 * 定义抽象的 log 方法
 */
@NBSInstrumented
public abstract class BaseLogActivity extends FragmentActivity {
    protected String logTag;

    public BaseLogActivity() {
        String name = getClass().getSimpleName();
        // Anonymous subclasses have an empty simple name, so they fall back to the fixed tag.
        if (TextUtils.isEmpty(name)) {
            logTag = "BaseLogActivity";
        } else {
            logTag = name;
        }
    }



    /**
     * 日志显示内容 msg
     *
     * @param msg log msg
     */
    protected abstract void log(Object msg);
}
