/*
 * Each constructor sets one of the two views; the other stays null. Every callback checks its
 * view, so destroy() silences answers that arrive late. The request methods save each answer as
 * JSON in SharedPreferences, keyed by class, sku and user or by type and user. On any failure they
 * fall back to the matching load method, which reads that cache. show then looks up each exam's
 * courseware download record in one greenDAO query and passes the list and the records to the
 * view. Gson does both the caching and the conversion of open exams into class exam items.
 */
package mockpresenter;

import android.content.Context;
import android.content.SharedPreferences;

import com.evdanix.mock.entity.ClassDraleLorRecordBean;
import com.evdanix.mock.entity.ClassMockExamsBean;
import com.evdanix.mock.entity.DraleLorBean;
import com.evdanix.mock.entity.OpenDraleLorListBean;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.utils.DbHelp;
import com.evdanix.tool_core.api.ReuseCoreApi;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.account.UserInfoUtils;
import dralelor.DraleLorRepository;
import melvovo.DraleLorView;
import melvovo.OpenDraleLorListView;

/**
 * The mock-exam list (DraleLorActivity): the class mock exams of a class, or the open mock exams of
 * one type (mockType) when there is no class. request* asks the server and keeps the answer;
 * load* shows the kept answer (no network). Each exam comes with its courseware download record
 * (TextDownBean of type 2 keyed by the exam id, as PptDownloader stores it).
 */
public class MockExamPresenter {
    /**
     * One preferences file holds every cached list, separated by the keys from classKey and
     * openKey.
     */
    private static final String PREFS = "mock_exam_lists";
    /**
     * Download records of this type are the courseware ones matched against the exam ids.
     */
    private static final int COURSEWARE_DOWN_TYPE = 2;

    /**
     * Not final, because destroy clears it to stop callbacks from reaching a closed screen.
     */
    private DraleLorView view;
    private final DraleLorRepository repository = new DraleLorRepository();
    private final Gson gson = new Gson();

    private OpenDraleLorListView listView;

    /**
     * Built this way, listView stays null, so getOpenDraleLorList does nothing.
     */
    public MockExamPresenter(DraleLorView view) {
        this.view = view;
    }

    /** For the list of running open mock exams (MockOnGoingListActivity). */
    public MockExamPresenter(OpenDraleLorListView listView) {
        // Built this way, view stays null, so show and getLivingRedList do nothing.
        this.listView = listView;
    }

    /** The open mock exams of one type that are running now: loading, then the list, empty (2) or retry (3). */
    public void getOpenDraleLorList(int mockType) {
        // Layout states: 0 loading, 1 content, 2 empty, 3 retry.
        if (listView == null) return;
        listView.setLoadingLayoutState(0);
        repository.loadOpenDraleLorList(mockType, new MVPModelCallbacks<List<OpenDraleLorListBean>>() {
            @Override
            public void onSuccess(List<OpenDraleLorListBean> list) {
                // Checked again because destroy may run before the answer arrives.
                if (listView == null) return;
                if (list == null || list.isEmpty()) {
                    listView.setLoadingLayoutState(2);
                    return;
                }
                listView.setLoadingLayoutState(1);
                listView.showOpenDraleLorList(list);
            }

            @Override
            public void onException(BaseModel t) {
                if (listView != null) listView.setLoadingLayoutState(3);
            }

            @Override
            public void onError(Throwable e) {
                if (listView != null) listView.setLoadingLayoutState(3);
            }
        });
    }

    public void requestClassMockExams(final int classId, final int skuId) {
        // The stored user id is a long and is narrowed to int for this request.
        repository.loadMockExams(classId, skuId, (int) UserInfoUtils.getUserId2(), new MVPModelCallbacks<DraleLorBean>() {
            @Override
            public void onSuccess(DraleLorBean bean) {
                // A null bean saves null. On Android, putString with null removes the key, so the
                // old cache is dropped and the empty state shows.
                List<ClassMockExamsBean> exams = bean == null ? null : bean.getClassMockExams();
                save(classKey(classId, skuId), exams);
                show(exams);
            }

            @Override
            public void onException(BaseModel t) {
                // With no cached list, read returns null and show sets the empty state 2.
                loadClassMockExams(classId, skuId);
            }

            @Override
            public void onError(Throwable e) {
                loadClassMockExams(classId, skuId);
            }
        });
    }

    public void loadClassMockExams(int classId, int skuId) {
        show(read(classKey(classId, skuId)));
    }

    public void requestOpenMockExams(final int mockType) {
        repository.loadOpenDraleLorList(mockType, new MVPModelCallbacks<List<OpenDraleLorListBean>>() {
            @Override
            public void onSuccess(List<OpenDraleLorListBean> list) {
                // A null answer still saves an empty list ("[]"), so a later load shows the empty
                // state rather than older data.
                List<ClassMockExamsBean> exams = new ArrayList<>();
                if (list != null) {
                    for (OpenDraleLorListBean open : list) {
                        exams.add(toExam(open));
                    }
                }
                save(openKey(mockType), exams);
                show(exams);
            }

            @Override
            public void onException(BaseModel t) {
                loadOpenMockExams(mockType);
            }

            @Override
            public void onError(Throwable e) {
                loadOpenMockExams(mockType);
            }
        });
    }

    public void loadOpenMockExams(int mockType) {
        show(read(openKey(mockType)));
    }

    /** The live red-packet notice lines (template type; the core api fetches them once and keeps them). */
    public void getLivingRedList(int type) {
        // A list already kept by the core api is shown at once, without a loading indicator.
        if (ReuseCoreApi.livePlayRedCopywritings != null && !ReuseCoreApi.livePlayRedCopywritings.isEmpty()) {
            if (view != null) view.showLivingRedDialog(ReuseCoreApi.livePlayRedCopywritings);
            return;
        }
        if (view != null) view.showShareLoading();
        ReuseCoreApi.getExamQuery(new MVPModelCallbacks<ArrayList<String>>() {
            @Override
            public void onSuccess(ArrayList<String> lines) {
                if (view == null) return;
                view.hideShareLoading();
                view.showLivingRedDialog(lines);
            }

            @Override
            public void onException(BaseModel t) {
                if (view == null) return;
                view.hideShareLoading();
                // On failure the dialog is still opened, with null lines.
                view.showLivingRedDialog(null);
            }

            @Override
            public void onError(Throwable e) {
                if (view == null) return;
                view.hideShareLoading();
                view.showLivingRedDialog(null);
            }
        });
    }

    /**
     * The two views are released; callbacks still pending then find null and return.
     */
    public void destroy() {
        view = null;
        listView = null;
    }

    /** An open exam as a list item: the same fields, and the user's record of it. */
    private ClassMockExamsBean toExam(OpenDraleLorListBean open) {
        // The JSON round trip copies every field whose JSON name matches. Fields found only in
        // ClassMockExamsBean keep their default values.
        ClassMockExamsBean exam = gson.fromJson(gson.toJson(open), ClassMockExamsBean.class);
        List<ClassDraleLorRecordBean> records = open.getClassDraleLorRecord();
        if (records != null && !records.isEmpty()) {
            // Only the first record of an open exam is kept as the user's record.
            exam.setClassDraleLorRecordBean(records.get(0));
        }
        return exam;
    }

    /**
     * Only the empty state is set here. With exams present, the view gets the list and the
     * download map.
     */
    private void show(List<ClassMockExamsBean> exams) {
        if (view == null) return;
        if (exams == null || exams.isEmpty()) {
            view.setLoadingLayoutState(2);
            return;
        }
        view.showMockExams(exams, downloads(exams));
    }

    /**
     * One query with an IN over all exam ids, rather than one query per exam. If two records share
     * a course id, the later one overwrites the earlier in the map.
     */
    private Map<Long, TextDownBean> downloads(List<ClassMockExamsBean> exams) {
        Map<Long, TextDownBean> map = new HashMap<>();
        List<Long> ids = new ArrayList<>();
        for (ClassMockExamsBean exam : exams) {
            ids.add((long) exam.getId());
        }
        List<TextDownBean> beans = DbHelp.getInstance().getDaoSession().getTextDownBeanDao().queryBuilder()
                .where(TextDownBeanDao.Properties.DownType.eq(COURSEWARE_DOWN_TYPE),
                        TextDownBeanDao.Properties.CourseId.in(ids))
                .list();
        for (TextDownBean bean : beans) {
            map.put(bean.getCourseId(), bean);
        }
        return map;
    }

    private static String classKey(int classId, int skuId) {
        // Each key includes the user id, so accounts do not share caches. For example, class 12,
        // sku 3 and user 1001 give "class_12_3_1001".
        return "class_" + classId + "_" + skuId + "_" + UserInfoUtils.getUserId2();
    }

    private static String openKey(int mockType) {
        // For example, type 5 for user 1001 gives "open_5_1001".
        return "open_" + mockType + "_" + UserInfoUtils.getUserId2();
    }

    private SharedPreferences prefs() {
        return AppContextHolder.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private void save(String key, List<ClassMockExamsBean> exams) {
        // A null list stores null, which removes the key; apply writes to disk in the background.
        prefs().edit().putString(key, exams == null ? null : gson.toJson(exams)).apply();
    }

    private List<ClassMockExamsBean> read(String key) {
        String json = prefs().getString(key, null);
        if (json == null) return null;
        // The TypeToken keeps the element type, so Gson builds ClassMockExamsBean items rather
        // than generic maps.
        return gson.fromJson(json, new TypeToken<List<ClassMockExamsBean>>() {}.getType());
    }
}
