/*
 * Listener with separate callbacks for loaded data and for the download list, both given as
 * TextDownBean lists.
 */
package textdown.callback;

import com.evdanix.textdown.TextDownBean;

import java.util.List;

public interface TextDownListener {
    void onDataLoaded(List<TextDownBean> beans);

    void onListLoaded(List<TextDownBean> downlist);
}
