/*
 * Keeps a class's chapter list of wrong questions or favourites and turns page actions into
 * requests. initFromIntent must run first: it sets learnParam and the list kind. loadChapters
 * returns early without learnParam, and exportSelected and handleItemClick read it through
 * classInfo. loadChapters replaces chapters with the server's list, and refreshSelectState,
 * selectAll and exportSelected all walk that same list. The check flags on its courses are
 * therefore the selection shared between the page and the export.
 */
package presenter;

import android.content.Intent;

import androidx.lifecycle.LifecycleOwner;

import com.evdanix.cyleria.api.TormeVelApi;
import com.evdanix.cyleria.entity.ClassChapterBeam;
import com.evdanix.cyleria.entity.LearnParamBean;
import com.evdanix.qbank_transfer.QbankCallback;
import com.evdanix.qbank_transfer.QbankTransferHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import contract.QbankListView;

/**
 * The class's wrong questions ("CT") or favourites ("SC") by chapter (classes/getWrokCollect):
 * loading, selection for the export, export of the selected homework as a PDF, and the courses of
 * AI homework (aiStatus != 0), whose questions the question bank keeps by class.
 */
public class QbankListPresenter {

    private final QbankListView view;
    private LearnParamBean learnParam;
    /**
     * Defaults to CT, so an intent without mold loads wrong questions. Any other mold value makes
     * isWrongQ false.
     */
    private String type = "CT";
    /**
     * Starts empty so the selection methods work before the first load. Each successful load
     * replaces it with the server's list, or with a new empty list when the reply is null.
     */
    private List<ClassChapterBeam> chapters = new ArrayList<>();

    public QbankListPresenter(QbankListView view) {
        this.view = view;
    }

    /** The class ("learnParam") and the list kind ("mold": CT wrong questions, SC favourites). */
    public void initFromIntent(Intent intent) {
        learnParam = (LearnParamBean) intent.getSerializableExtra("learnParam");
        String mold = intent.getStringExtra("mold");
        if (mold != null) {
            type = mold;
        }
        if (learnParam == null) {
            // Asking the page to close does not stop this method; learnParam stays null, so
            // loadChapters then does nothing.
            view.closePage();
        }
    }

    public String getType() {
        return type;
    }

    private boolean isWrongQ() {
        return "CT".equals(type);
    }

    public void loadChapters(final boolean showBottom) {
        if (learnParam == null) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", learnParam.getUserId());
        map.put("studentId", learnParam.getStudentId());
        // An audit class id takes precedence over the class id whenever it is not 0.
        map.put("classId", learnParam.getAuditClassId() != 0 ? learnParam.getAuditClassId() : learnParam.getClassId());
        map.put("classStudentId", learnParam.getClassStudentId());
        map.put("mold", type);
        ServiceGenerator.getService(TormeVelApi.class).getWrokCollect(map)
                .compose(RxSchedulers.<List<ClassChapterBeam>>compose())
                .subscribe(new BaseObserver<List<ClassChapterBeam>>() {
                    @Override
                    protected void onSuccess(List<ClassChapterBeam> list) {
                        chapters = list != null ? list : new ArrayList<ClassChapterBeam>();
                        if (chapters.isEmpty()) {
                            view.showEmptyState(isWrongQ());
                        } else {
                            view.showChapterList(chapters, showBottom);
                            // Counts are refreshed only when the bottom bar is shown; otherwise
                            // the check flags that came with the list are left untouched.
                            if (showBottom) {
                                refreshSelectState();
                            }
                        }
                    }

                    @Override
                    protected void onException(BaseModel model) {
                        super.onException(model);
                        view.showNetworkError(isWrongQ());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.showNetworkError(isWrongQ());
                    }
                });
    }

    /** Counts the selected courses and tells the page. */
    public void refreshSelectState() {
        int all = 0;
        int selected = 0;
        for (ClassChapterBeam chapter : chapters) {
            if (chapter.getCourseList() == null) {
                continue;
            }
            // A chapter counts as checked only when it has courses and every one of them is
            // checked. An empty course list leaves it unchecked, and a null list is skipped so its
            // chapter flag is not changed.
            boolean chapterChecked = !chapter.getCourseList().isEmpty();
            for (ClassChapterBeam.CourseListBean course : chapter.getCourseList()) {
                all++;
                if (course.isCheck()) {
                    selected++;
                } else {
                    chapterChecked = false;
                }
            }
            chapter.setCheck(chapterChecked);
        }
        // The first argument says whether nothing is selected, the second whether everything is.
        // With no courses at all, for example every list null, they are true and false.
        view.updateSelectAllState(selected == 0, all > 0 && selected == all);
    }

    public void selectAll(boolean select) {
        for (ClassChapterBeam chapter : chapters) {
            // Chapter flags are set here, then refreshSelectState recomputes them. A chapter with
            // an empty course list therefore ends up unchecked even after selecting all, while one
            // with a null list keeps the flag.
            chapter.setCheck(select);
            if (chapter.getCourseList() == null) {
                continue;
            }
            for (ClassChapterBeam.CourseListBean course : chapter.getCourseList()) {
                course.setCheck(select);
            }
        }
        refreshSelectState();
    }

    /** Exports the selected courses' homework papers as a PDF (the question bank's export). */
    public void exportSelected() {
        StringBuilder ids = new StringBuilder();
        for (ClassChapterBeam chapter : chapters) {
            if (chapter.getCourseList() == null) {
                continue;
            }
            for (ClassChapterBeam.CourseListBean course : chapter.getCourseList()) {
                if (course.isCheck()) {
                    // Ids are joined by commas in list order; for example, papers 5 and 8 give
                    // "5,8".
                    if (ids.length() > 0) {
                        ids.append(",");
                    }
                    ids.append(course.getTestPaperId());
                }
            }
        }
        // Nothing happens when no course is selected, or when the view is not a LifecycleOwner,
        // because the export call needs one.
        if (ids.length() == 0 || !(view instanceof LifecycleOwner)) {
            return;
        }
        QbankTransferHelper.pdfHomework((LifecycleOwner) view, String.valueOf(learnParam.getSkuId()), ids.toString(),
                learnParam.getClassId(), classInfo(), new QbankCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // Only success leaves edit mode; an error leaves the page and the
                        // selection unchanged.
                        view.resetEditMode();
                    }

                    @Override
                    public void onError() {
                    }
                });
    }

    /**
     * A course of AI homework: its questions are kept for the class as a whole, so action 1 opens
     * the class's whole list and action 2 deletes with the class info.
     */
    public void handleItemClick(ClassChapterBeam.CourseListBean bean, int action) {
        if (action == 1) {
            view.openAnswer(true, bean, classInfo());
        } else if (action == 2) {
            view.deleteSelected(classInfo());
        }
    }

    /** The class as the question bank takes it (as TormeVelHelper.getQBankParamsMap builds it). */
    private HashMap<String, Object> classInfo() {
        HashMap<String, Object> map = new HashMap<>();
        // classId here is always the class's own id, unlike loadChapters, which prefers the audit
        // class id.
        map.put("classId", learnParam.getClassId());
        map.put("classStudentId", learnParam.getClassStudentId());
        map.put("classTypeId", learnParam.getClassTypeId());
        map.put("classNo", learnParam.getClassNo());
        map.put("skuId", learnParam.getSkuId());
        return map;
    }
}
