/*
 * Callbacks a DraleLorView screen implements: setting a loading-layout state, showing mock exams
 * with a Long-keyed TextDownBean map, showing strings in the living red dialog, and toggling share
 * loading.
 */
package melvovo;

import com.evdanix.mock.entity.ClassMockExamsBean;
import com.evdanix.textdown.TextDownBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface DraleLorView {
    void setLoadingLayoutState(int state);

    void showMockExams(List<ClassMockExamsBean> mockExams, Map<Long, TextDownBean> downInfo);
    void showLivingRedDialog(ArrayList<String> data);
    void showShareLoading();
    void hideShareLoading();
}
