/*
 * Callback that receives a loaded list of TextDownBean items.
 */
package textdown.callback;

import com.evdanix.textdown.TextDownBean;

import java.util.List;

public interface TextDownCallback {
    void onDataLoaded(List<TextDownBean> beans);
}
