package contract;

import com.evdanix.cyleria.entity.ClassChapterBeam;

import java.util.HashMap;
import java.util.List;

/**
 * The class's wrong-question / favourite list page (QbankListActivity) as its presenter drives it.
 */
public interface QbankListView {

    void closePage();

    /** exportDisabled: nothing selected; allSelected: every course of every chapter selected. */
    void updateSelectAllState(boolean exportDisabled, boolean allSelected);

    void showChapterList(List<ClassChapterBeam> list, boolean showBottom);

    void showEmptyState(boolean isWrongQ);

    void showNetworkError(boolean isWrongQ);

    /** Leaves the edit (export) mode after an export. */
    void resetEditMode();

    /** Deletes the listed papers; fromReport is the class info of AI homework (null otherwise). */
    void deleteSelected(HashMap<String, Object> fromReport);

    /** Opens the answer page of one course, or of the whole list when allAnswer. */
    void openAnswer(boolean allAnswer, ClassChapterBeam.CourseListBean chapterBean, HashMap<String, Object> fromReport);
}
