package presenter;

import com.evdanix.mock.entity.OpenDraleLorBean;
import com.evdanix.mock.entity.OpenDraleLorListBean;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.utils.DbHelp;
import com.evdanix.tool_core.api.ReuseCoreApi;
import com.evdanix.tool_core.helper.StatisticsHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dralelor.DraleLorRepository;
import melvovo.OpenDraleLorView;

/**
 * One open mock exam (DraleLorOrderActivity): the exam by id or the running one of a type, with
 * its courseware download record (TextDownBean of type 2 keyed by the exam id, as PptDownloader
 * stores it), the share state, the sign-up, and the records of what the user did on the page.
 */
public class MockExamPresenter {
    private static final int COURSEWARE_DOWN_TYPE = 2;

    private OpenDraleLorView view;
    private final DraleLorRepository repository = new DraleLorRepository();

    public MockExamPresenter(OpenDraleLorView view) {
        this.view = view;
    }

    /** The running open exam of the type (the first of the list), or the empty state. */
    public void loadOpenDraleLorByType(int mockType) {
        repository.loadOpenDraleLorList(mockType, new MVPModelCallbacks<List<OpenDraleLorListBean>>() {
            @Override
            public void onSuccess(List<OpenDraleLorListBean> list) {
                show(list == null || list.isEmpty() ? null : list.get(0));
            }

            @Override
            public void onException(BaseModel t) {
                failed();
            }

            @Override
            public void onError(Throwable e) {
                failed();
            }
        });
    }

    /** The open exam of the given id. */
    public void loadOpenDraleLorById(int openMockId) {
        repository.loadOpenDraleLor(openMockId, new MVPModelCallbacks<OpenDraleLorBean>() {
            @Override
            public void onSuccess(OpenDraleLorBean bean) {
                show(bean);
            }

            @Override
            public void onException(BaseModel t) {
                failed();
            }

            @Override
            public void onError(Throwable e) {
                failed();
            }
        });
    }

    /** Asks whether the user shared the exam; the view hears 1 (shared) or 0 through showErrorState. */
    public void checkShareState(int paperId) {
        repository.checkShared(paperId, new MVPModelCallbacks<Object>() {
            @Override
            public void onSuccess(Object state) {
                if (view != null) view.showErrorState(state instanceof Number && ((Number) state).intValue() == 1 ? 1 : 0);
            }

            @Override
            public void onException(BaseModel t) {
                if (view != null) view.showErrorState(0);
            }

            @Override
            public void onError(Throwable e) {
                if (view != null) view.showErrorState(0);
            }
        });
    }

    /** Signs the user up; on success the view shows the booked state (showEmptyState). */
    public void makeAppointment(int paperId, int vip) {
        repository.appointDraleLor(paperId, vip, new MVPModelCallbacks<Object>() {
            @Override
            public void onSuccess(Object response) {
                if (view != null) view.showEmptyState();
            }

            @Override
            public void onException(BaseModel t) {
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

    /** Records on the server that the user opened the exam. */
    public void recordOpenDraleLor(int openMockId) {
        repository.saveUserMelvoVo(openMockId, new MVPModelCallbacks<Object>() {
            @Override
            public void onSuccess(Object response) {
            }

            @Override
            public void onException(BaseModel t) {
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

    /** Logs what the user did on the page (1 browse exam, 2 browse assessment, 3/4 share). */
    public void recordDraleLorAction(String examId, String action) {
        StatisticsHelper.onEvent("mock_exam_action_" + action, examId);
    }

    /** The live red-packet notice lines (template type; the core api fetches them once and keeps them). */
    public void loadLivingRedList(int type) {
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

    public void release() {
        view = null;
    }

    private void show(OpenDraleLorBean bean) {
        if (view == null) return;
        if (bean == null) {
            view.setLoadingLayoutState(2);
            return;
        }
        view.setLoadingLayoutState(1);
        Map<Long, TextDownBean> downs = new HashMap<>();
        List<TextDownBean> beans = DbHelp.getInstance().getDaoSession().getTextDownBeanDao().queryBuilder()
                .where(TextDownBeanDao.Properties.DownType.eq(COURSEWARE_DOWN_TYPE),
                        TextDownBeanDao.Properties.CourseId.eq((long) bean.getId()))
                .list();
        for (TextDownBean down : beans) {
            downs.put(down.getCourseId(), down);
        }
        view.showOpenDraleLor(bean, downs);
    }

    private void failed() {
        if (view != null) view.setLoadingLayoutState(3);
    }
}
