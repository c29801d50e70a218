/*
 * Callbacks for a screen that sets a loading-layout state and shows a list of OpenDraleLorListBean
 * items.
 */
package melvovo;

import com.evdanix.mock.entity.OpenDraleLorListBean;

import java.util.List;

public interface OpenDraleLorListView {
    void setLoadingLayoutState(int state);

    void showOpenDraleLorList(List<OpenDraleLorListBean> openMockExamsList);
}
