/*
 * Callbacks for a screen showing one OpenDraleLorBean with a Long-keyed TextDownBean map, plus
 * empty and flag-based error states, finishing the activity, the living red dialog and share
 * loading.
 */
package melvovo;

import com.evdanix.mock.entity.OpenDraleLorBean;
import com.evdanix.textdown.TextDownBean;

import java.util.ArrayList;
import java.util.Map;

public interface OpenDraleLorView {
    void setLoadingLayoutState(int state);

    void showOpenDraleLor(OpenDraleLorBean openDraleLorBean, Map<Long, TextDownBean> downInfo);
    void showEmptyState();
    void showErrorState(int flag);
    void finishActivity();
    void showLivingRedDialog(ArrayList<String> data);
    void showShareLoading();
    void hideShareLoading();
}
