/*
 * Lets a caller supply the MVPModelCallbacks that will receive model data.
 */
package live;

import com.evdanix.tool_core.net.MVPModelCallbacks;

/**
 * 设置model数据回调
 */
public interface ModelCallbackRegistrar {
    void register(MVPModelCallbacks cb);
}
