/*
 * Presenter for the class-course screens: it asks an AiClassDataSource (a TormeVelRepository) for
 * chapters, interview, report, mock and token data and passes the results to whichever view
 * interfaces were supplied in the constructor. Chapters are first rebuilt from the local
 * CourseBean table by loadLocalChapters, then refreshed from the network by loadChapters, which
 * merges homework and progress and writes the result back to the database on a background thread.
 * The chapters field is shared by those steps: the merge only runs once a chapter list has been
 * stored there. Every callback checks its view for null, so detachViews stops view updates from
 * requests still in flight.
 */
package tormevel.presenter;

import com.evdanix.cyleria.dao.CourseBeanDao;
import com.evdanix.cyleria.entity.ChapterBean;
import com.evdanix.duia_timetable.entity.ClassInterViewBean;
import com.evdanix.cyleria.entity.ClassLearnReportBean;
import com.evdanix.cyleria.entity.ClassShortInfo;
import com.evdanix.cyleria.entity.CourseBean;
import com.evdanix.cyleria.entity.EntryTimeBean;
import com.evdanix.cyleria.entity.DraleLorPackBean;
import com.evdanix.cyleria.entity.ProUpParamBean;
import com.evdanix.cyleria.entity.UserReceiveTokenEntity;
import com.evdanix.cyleria.entity.WorkAndProgressEntity;
import com.evdanix.cyleria.hepler.TormeVelHelper;
import com.evdanix.cyleria.hepler.CourseRecordHelper;
import com.evdanix.cyleria.hepler.DBHelper;
import com.evdanix.module_frame.cyleria.TormeVelFrameHelper;
import com.evdanix.module_frame.cyleria.ClassListBean;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.utils.DbHelp;
import com.evdanix.textdown.utils.TextDownLoadUtils;
import com.evdanix.tool_core.api.ReuseCoreApi;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import app.util2.NetworkUtils2;
import com.tencent.mars.xlog.Log;

import course.AiClassView;
import datasource.AiClassDataSource;
import interview.InterviewView;
import report.LearnReportView;
import app.tormevel.TormeVelRepository;
import special.SpecialCourseView;
import utils.FileUtils;
import app.helper.StringUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.AbstractDao;

/**
 * 逻辑处理层
 */

public class TormeVelPresenter {
    /**
     * Main course view; only the two-argument constructor sets it, and it is the only view the
     * chapter-loading methods update.
     */
    private AiClassView view;
    private LearnReportView learnReportView;
    private SpecialCourseView classInfoView;
    /**
     * Data source shared by all requests; each constructor that takes a view creates a new
     * TormeVelRepository for it.
     */
    private AiClassDataSource model;
    /**
     * Download manager used by getDownloadedTexts to check the live download queue; only the
     * main-page constructor sets it, so with other constructors that check is skipped.
     */
    private TextDownLoadUtils downloadUtils;
    /**
     * Last chapter list shown to the view, read by the work-and-progress merge in loadChapters and
     * rebuilt by loadLocalChapters.
     */
    private List<ChapterBean> chapters=null;
    private InterviewView interviewView;

    /**
     * Sets no fields, so model, downloadUtils and every view stay null.
     */
    public TormeVelPresenter() {
    }

    /**
     * 主页面
     * @param view                   AiClassView
     * @param interviewView          InterviewView
     */
    public TormeVelPresenter(AiClassView view, InterviewView interviewView) {
        // Besides the view, this constructor sets up the repository and download manager used by
        // the chapter and download methods.
        this.view = view;
        this.model=new TormeVelRepository();
        downloadUtils = TextDownLoadUtils.getInstance();
        this.interviewView = interviewView;
    }

    public TormeVelPresenter(LearnReportView learnReportView){
        this.learnReportView = learnReportView;
        this.model=new TormeVelRepository();
    }

    public TormeVelPresenter(SpecialCourseView classInfoView) {
        this.classInfoView = classInfoView;
        this.model = new TormeVelRepository();
    }

    public TormeVelPresenter(InterviewView interviewView) {
        this.interviewView=interviewView;
        this.model = new TormeVelRepository();
    }

    /**
     * 过滤掉未购买或作业状态为0的课程
     */
    public static List<ChapterBean> filterPurchasedChapters(List<ChapterBean> chapters){
        // Empty or null input gives null, while input whose chapters are all filtered out gives an
        // empty list.
        if(!StringUtils2.isNotEmpty(chapters)){
            return null;
        }
        List<ChapterBean> chapterList=new ArrayList<>();
        // Works on the list returned by StringUtils2.copyList; the chapter beans in it get their
        // course lists replaced below.
        List<ChapterBean> datas = (List<ChapterBean>) StringUtils2.copyList(chapters);
        List<CourseBean> courseList;
        for (int i = 0; i < datas.size(); i++) {
            ChapterBean bean = datas.get(i);
            courseList=new ArrayList<>();
            for (int j = 0; j < bean.getCourseList().size(); j++) {
                CourseBean courseBean = bean.getCourseList().get(j);
                // A course is kept only when bought and its homework status is not 0; e.g. a
                // chapter holding bought/status 1, bought/status 0 and unbought courses keeps just
                // the first.
                if(courseBean.getCourseIsBuy()){//过滤未购买的课程
                    if(courseBean.getHomeworkStatus() != 0) {//作业状态为0的课程不显示
                        courseList.add(courseBean);
                    }
                }
            }
            //过滤掉课程列表为空的章节
            if (StringUtils2.isNotEmpty(courseList)) {
                bean.setCourseList(courseList);
                // Every chapter that survives has at least one bought course, so it is marked
                // bought.
                bean.setChapterIsBuy(true);
                chapterList.add(bean);
            }
        }
        return chapterList;
    }

    /**
     * 将课表数据保存进数据库
     */
    private void saveCoursesToDb(List<ChapterBean> chapters) {
        // Nothing is written when there are no chapters or when all their course lists are empty.
        if (!StringUtils2.isNotEmpty(chapters)) {
            return;
        }

        List<CourseBean> courseList = new ArrayList<>();
        for (ChapterBean bean : chapters) {
            if (StringUtils2.isNotEmpty(bean.getCourseList())) {
                courseList.addAll(bean.getCourseList());
            }
        }
        if (!StringUtils2.isNotEmpty(courseList)) {
            return;
        }
        //子线程写入数据库
        try {
            // The delete and insert run on a new thread so the caller is not blocked; the catch
            // only covers creating and starting that thread, not errors inside run.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Returns without writing when the DAO session or the CourseBeanDao is not
                    // available.
                    if (DBHelper.getInstance().getDaoSession() == null ||
                            DBHelper.getInstance().getDaoSession().getCourseBeanDao() == null) {
                        return;
                    }

                    AbstractDao dao = DBHelper.getInstance().getDaoSession().getCourseBeanDao();
                    if (null != dao) {
                        //先删除本班级之前的缓存
                        dao.deleteInTx(dao.queryBuilder().where(CourseBeanDao.Properties.ClassId.eq(courseList.get(0).getClassId())).list());
                        //插入最新的班级课业数据
                        dao.insertOrReplaceInTx(courseList);
                    }

                }
            }).start();
        } catch (Exception e) {
            Log.e("LG", "课表数据插入数据库异常");
        }
    }


    /**
     * Fetches the chapter list from the network and shows it, then fetches entry times; a second
     * callback of the same request supplies a string that, when it has text, triggers the homework
     * and progress request merged into the stored chapters.
     */
    public void loadChapters(final int skuId, final int classId, final int stageId, final int subSource,
                             final int localClassId, final int entryFlag, final int productId) {
        model.getChapters(skuId, classId, stageId, subSource, localClassId, new MVPModelCallbacks<List<ChapterBean>>() {
            @Override
            public void onSuccess(List<ChapterBean> datas) {
                if (view != null) {
                    // Called before the chapters field is replaced, so the helper receives both
                    // the new list and the previously shown one.
                    TormeVelHelper.handleChapterData(datas, chapters);
                    chapters=datas;
                    // The second argument is 1 when the list has items and 2 when it is empty.
                    view.showChapters(datas, StringUtils2.isNotEmpty(datas) ? 1 : 2);
                    CourseRecordHelper.getInstance().setChapters(datas);
                    view.hideLoading();
                    // The entry-time request starts only after chapters have been shown; its
                    // failures reset the list to empty and show the load error.
                    model.getEntryTime(productId, new MVPModelCallbacks<EntryTimeBean>() {
                        @Override
                        public void onSuccess(EntryTimeBean bean) {
                            // Entry times are applied only when entryFlag is 1, on a separate
                            // thread because the class lookup and apply run there.
                            if (entryFlag == 1) {
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (TormeVelFrameHelper.findClassById(classId) == null) {
                                            return;
                                        }
                                        // A class whose classroom type is "BIG_CLASS" gets the
                                        // big-class entry time, any other type the interview entry
                                        // time; a class id that findClassById cannot resolve is
                                        // skipped.
                                        if ("BIG_CLASS".equals(TormeVelFrameHelper.findClassById(classId).getClassroomType())) {
                                            PermissionRequester.applyEntryTime(datas, bean.getBig());
                                        } else {
                                            PermissionRequester.applyEntryTime(datas, bean.getInterview());
                                        }
                                    }
                                }).start();
                            }
                        }

                        @Override
                        public void onException(BaseModel model) {
                            if(view!=null){
                                view.showChapters(null,2);
                                view.showLoadError();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if(view!=null){
                                view.showChapters(null,2);
                                view.showLoadError();
                            }
                        }
                    });
                }else if (view != null) {
                    view.showChapters(null,2);
                    view.showLoadError();
                }
            }

            @Override
            public void onException(BaseModel model) {
                // Chapter request failures only hide the loading indicator, so whatever list is
                // already shown, for example the local one, stays visible.
                if (view != null) {
                    view.hideLoading();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (view != null) {
                    view.hideLoading();
                }
            }
        }, new MVPModelCallbacks<String>() {
            @Override
            public void onSuccess(String s) {
                // An empty or null string skips the homework and progress request entirely.
                if (StringUtils2.hasText(s)) {
                    //加载班级的作业和进度
                    model.getWorkAndProgress(s, new MVPModelCallbacks<WorkAndProgressEntity>() {
                        @Override
                        public void onSuccess(WorkAndProgressEntity datas) {
                            // The merge needs a stored chapter list; if no chapter list has been
                            // stored yet, the result is dropped.
                            if(chapters==null ){
                                return;
                            }
                            // The merge runs only when at least one of the homework list or
                            // progress list has items.
                            if (datas != null && ((StringUtils2.isNotEmpty(datas.getClassHomeWorkList())
                                    || StringUtils2.isNotEmpty(datas.getStudyProgressList())))) {
                                /**
                                 * 处理作业状态和学习进度
                                 */
                                List<ChapterBean> classList = TormeVelHelper.handleChapterData(chapters, datas);
                                CourseRecordHelper.getInstance().setChapters(classList);
                                if (view != null) {
                                    view.showChapters(classList,
                                            !StringUtils2.isNotEmpty(classList) ? 2 : 1);
                                }
                                // The merged list, with homework status and progress filled in, is
                                // what gets cached in the database for the next offline start.
                                saveCoursesToDb(classList);
                            }
                        }

                        @Override
                        public void onException(BaseModel model) {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    });
                }
            }

            @Override
            public void onException(BaseModel model) {

            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    /**
     * Shows cached chapters from the local database first, then refreshes from the network when
     * connected; with no cache and no network the view gets state 3 and a no-network notice.
     */
    public void loadLocalChapters(final int skuId, final int classId, final int stageId, final int subSource,
                                  final int localClassId, final int entryFlag, final int productId) {
        chapters=new ArrayList<>();
        // Uses localClassId when it is non-zero, otherwise classId, and sorts rows by chapter
        // order so the grouping loop below sees each chapter's rows together.
        List<CourseBean> courseBeans = DBHelper.getInstance().getDaoSession().getCourseBeanDao().queryBuilder().where(CourseBeanDao.Properties.ClassId.eq(localClassId != 0 ? localClassId : classId))
                .orderAsc(CourseBeanDao.Properties.ChapterOrder).list();
        if (StringUtils2.isNotEmpty(courseBeans)) {
            // -1 is the starting sentinel, so the first row always opens a new chapter.
            int chapterOrder = -1;

            List<CourseBean> mCourseBeans = new ArrayList<>();
            ChapterBean mChapterBean = null;
            for (CourseBean courseBean : courseBeans) {
                // A change in chapter order closes the current chapter and starts a new one; e.g.
                // rows with orders 1,1,2 give one chapter of two courses and one chapter of one
                // course.
                if (courseBean.getChapterOrder() != chapterOrder) {
                    if (null != mChapterBean && StringUtils2.isNotEmpty(mCourseBeans)) {
                        // Courses within a chapter are ordered by class order before the chapter
                        // is stored.
                        Collections.sort(mCourseBeans, new Comparator<CourseBean>() {
                            @Override
                            public int compare(CourseBean lhs, CourseBean rhs) {
                                return Integer.compare(lhs.getClassOrder(), rhs.getClassOrder());
                            }
                        });
                        mChapterBean.setCourseList(mCourseBeans);
                        chapters.add(mChapterBean);
                    }
                    // Chapter name, bought flag and id are taken from the first course row of each
                    // chapter.
                    mChapterBean = new ChapterBean();
                    mChapterBean.setChapterName(courseBean.getChapterName());
                    mChapterBean.setChapterIsBuy(courseBean.getChapterIsBuy());
                    mChapterBean.setChapterId(courseBean.getChapterId());

                    chapterOrder = courseBean.getChapterOrder();
                    mCourseBeans = new ArrayList<>();
                    mCourseBeans.add(courseBean);
                } else {
                    mCourseBeans.add(courseBean);
                }
            }
            // The loop only stores a chapter when the next one begins, so the last chapter is
            // stored here.
            if (null != mChapterBean && StringUtils2.isNotEmpty(mCourseBeans)) {
                Collections.sort(mCourseBeans, new Comparator<CourseBean>() {
                    @Override
                    public int compare(CourseBean lhs, CourseBean rhs) {
                        return Integer.compare(lhs.getClassOrder(), rhs.getClassOrder());
                    }
                });
                mChapterBean.setCourseList(mCourseBeans);
                chapters.add(mChapterBean);
            }
        }
        if (view != null) {
            if (StringUtils2.isNotEmpty(chapters)) {
                /*
                  修改班级阶段下的课程下载状态
                 */
                model.updateChapterStates(stageId, chapters);
                view.showChapters(chapters, 1);
                CourseRecordHelper.getInstance().setChapters(chapters);
            } else {
                // With nothing cached, state 0 is shown with the loading indicator until the
                // network result arrives.
                view.showChapters(null,0);
                view.showLoading();
            }
        }
        if(NetworkUtils2.isConnected()){
            // loadChapters replaces the cached chapters field with the network result when it
            // succeeds.
            loadChapters(skuId, classId, stageId, subSource, localClassId, entryFlag, productId);
        }else {
            if(!StringUtils2.isNotEmpty(chapters) && view != null){
                view.showChapters(null,3);
                view.showNoNetwork();
            }
        }
    }

    /**
     * Shows the class interview data on interviewView; a failed request shows null so the view can
     * handle the empty case.
     */
    public void loadClassInterview(int stageId, int classroomId) {
        model.getClassInterview(stageId,classroomId,new MVPModelCallbacks<ClassInterViewBean>() {
            @Override
            public void onSuccess(ClassInterViewBean datas) {
                if (interviewView != null)
                    interviewView.showClassInterview(datas);
            }

            @Override
            public void onException(BaseModel model) {
                if (interviewView != null)
                    interviewView.showClassInterview(null);
            }

            @Override
            public void onError(Throwable e) {
                if (interviewView != null)
                    interviewView.showClassInterview(null);
            }
        });
    }

    /**
     * classListBean is read before the request is sent, so it must not be null.
     */
    public void loadClassShortInfo(final int stageId,final long userId,final ClassListBean classListBean) {
        model.getClassShortInfo(stageId,userId ,classListBean.getClassStudentId(),new MVPModelCallbacks<ClassShortInfo>() {
            @Override
            public void onSuccess(ClassShortInfo datas) {
                if (classInfoView != null) {
                    if(datas!=null){
                        // The download interval from the response is handed to TormeVelHelper
                        // together with the class before the info is shown.
                        TormeVelHelper.handleDownloadInterval(classListBean,datas.getDownloadInterval());
                    }
                    classInfoView.showClassShortInfo(datas);
                }
            }

            @Override
            public void onException(BaseModel model) {
                if (classInfoView != null)
                    classInfoView.showClassShortInfo(null);
            }

            @Override
            public void onError(Throwable e) {
                if (classInfoView != null)
                    classInfoView.showClassShortInfo(null);
            }
        });
    }



    /**
     * Returns the downloaded texts of type 0 for one class keyed by course id, after dropping
     * finished entries whose files are gone and marking as state 1 every entry not in the active
     * download queue.
     */
    public Map<Long, TextDownBean> getDownloadedTexts(int classId) {
        Map<Long, TextDownBean> downLoadTitleInfoMap =new HashMap<>();
        AbstractDao dao = DbHelp.getInstance().getDaoSession().getTextDownBeanDao();
        List<TextDownBean> list = dao.queryBuilder().where(TextDownBeanDao.Properties.ClassId.eq(classId),
                TextDownBeanDao.Properties.DownType.eq(0)).build().list();
        for (TextDownBean dto : list) {
            // Keys are course ids, so when two rows share a course id the later row replaces the
            // earlier one.
            downLoadTitleInfoMap.put(new Long(dto.getCourseId()), dto);
        }

        //clear the invalid data
        Iterator<Map.Entry<Long, TextDownBean>> ites = downLoadTitleInfoMap.entrySet().iterator();
        File fileJson;
        File file;
        while (ites.hasNext()) {
            Map.Entry<Long, TextDownBean> entry = ites.next();
            TextDownBean down = entry.getValue();
            // Only entries with state 1 are checked; one is removed when neither its file nor its
            // JSON file exists, so either file is enough to keep it.
            if (down != null && down.getDownState() == 1) {
                file = new File(entry.getValue().getFilepath());
                fileJson = new File(FileUtils.getJsonFilePath(entry.getValue().getFilepath()));
                if (!file.exists() && !fileJson.exists()) {
                    ites.remove();
                }
            }
        }

        //set state 1 on entries that are not in the download queue
        List<TextDownBean> backgroundDownList = new ArrayList<TextDownBean>();
        Collection<TextDownBean> downList = downLoadTitleInfoMap.values();
        for (TextDownBean down : downList) {
            // An entry with no active download for its file path is set to state 1; e.g. a state 0
            // entry whose download is no longer queued becomes state 1 and is written back.
            if (downloadUtils != null && downloadUtils.queryDowningByFilepath(down.getFilepath()) == null) {
                down.setDownState(1);
                backgroundDownList.add(down);
            }
        }
        if (StringUtils2.isNotEmpty(backgroundDownList)) {
            // The state changes are saved in one transaction, and only when at least one entry
            // changed.
            dao.updateInTx(backgroundDownList);
        }
        return downLoadTitleInfoMap;
    }

    public void loadLiveRedCopywriting(){
        // Uses the copywriting list already held by ReuseCoreApi when it has items; otherwise it
        // requests it with the loading indicator shown.
        if(StringUtils2.isNotEmpty(ReuseCoreApi.livePlayRedCopywritings)){
            if(view!=null){
                view.showLivingRedDialog(ReuseCoreApi.livePlayRedCopywritings);
            }
        }else {
            if(view!=null){
                view.showLoading();
            }
            ReuseCoreApi.getExamQuery(new MVPModelCallbacks<ArrayList<String>>() {
                @Override
                public void onSuccess(ArrayList<String> datas) {
                    if(view!=null){
                        view.hideLoading();
                        view.showLivingRedDialog(datas);
                    }
                }

                @Override
                public void onException(BaseModel model) {
                    if(view!=null){
                        view.hideLoading();
                        // Failures still open the dialog, with null content, after hiding the
                        // loading indicator.
                        view.showLivingRedDialog(null);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if(view!=null){
                        view.hideLoading();
                        view.showLivingRedDialog(null);
                    }
                }
            });
        }
    }

    /**
     * Passes the class learning report to learnReportView on success; failures show nothing.
     */
    public void loadLearnReport(int skuId, int productId, String classId, Long userId){
        model.getLearnReport(skuId,productId, classId, userId, new MVPModelCallbacks<ClassLearnReportBean>() {
            @Override
            public void onSuccess(ClassLearnReportBean datas) {
                if(learnReportView!=null){
                    learnReportView.showLearnReport(datas);
                }
            }

            @Override
            public void onException(BaseModel model) {

            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    /**
     * Clears the three views so later callbacks skip their UI updates.
     */
    public void detachViews(){
        this.view=null;
        this.classInfoView=null;
        this.learnReportView=null;
    }

    /**
     * Shows the mock-exam entry only when the response has mock exams or mock records; failed
     * requests hide it.
     */
    public void loadDraleLorState(long classId,long type,long classType) {
        model.getMockList(classId,type,classType,new MVPModelCallbacks<DraleLorPackBean>() {
            @Override
            public void onSuccess(DraleLorPackBean datas) {
                if(classInfoView!=null){
                    if (StringUtils2.isNotEmpty(datas.getClassMockExams()) || StringUtils2.isNotEmpty(datas.getClassDraleLorRecord())) {
                        classInfoView.showDraleLorEntry( true);
                    } else {
                        classInfoView.showDraleLorEntry( false);
                    }
                }
            }

            @Override
            public void onException(BaseModel model) {
                if(classInfoView!=null){
                    classInfoView.showDraleLorEntry( false);
                }
            }

            @Override
            public void onError(Throwable e) {
                if(classInfoView!=null){
                    classInfoView.showDraleLorEntry( false);
                }
            }
        });
    }

    /**
     * Sends a study event for the stage, class and user; the result and any failure are ignored.
     */
    public void reportStudyEvent(int stageId,int classId,long userId){
        model.reportStudyEvent(stageId,classId,userId, new MVPModelCallbacks() {
            @Override
            public void onSuccess(Object o) {

            }

            @Override
            public void onException(BaseModel model) {

            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    /**
     * Shows the receive token on the class info view on success; failures are ignored.
     */
    public void loadUserReceiveToken(long userId,int systemModule) {
        model.getUserReceiveToken(userId,systemModule,new MVPModelCallbacks<UserReceiveTokenEntity>() {
            @Override
            public void onSuccess(UserReceiveTokenEntity userReceiveTokenEntity) {
                if(classInfoView!=null){
                    classInfoView.showUserReceiveToken(userReceiveTokenEntity);
                }
            }

            @Override
            public void onException(BaseModel model) {

            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    public void loadProUpParam() {
        // The request is sent only when this switch in TormeVelFrameHelper is on.
        if(!TormeVelFrameHelper.getInstance().isShow518WXGZH()){
            return;
        }
        model.getProUpParam(new MVPModelCallbacks<ProUpParamBean>() {
            @Override
            public void onSuccess(ProUpParamBean data) {
                // A null result is not passed to the view.
                if(classInfoView!=null && data!=null){
                    classInfoView.showProUpParam(data);
                }
            }

            @Override
            public void onException(BaseModel model) {

            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }
}
