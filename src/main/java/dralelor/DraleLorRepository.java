/*
 * Wraps the exam-related network calls of the mock module: each method builds a RestClassApi
 * service from a base URL held by MockManager, fills in the current user and SKU ids, and
 * subscribes a BaseObserver that forwards success, error and exception results to an
 * MVPModelCallbacks. The AI statistic upload goes to the AI base URL; every other call goes to the
 * Ketang base URL. The two calls that return a DraleLorBean pass it through bindExamRecords before
 * handing it on. That step attaches each exam's matching record and replaces the exam list with a
 * fresh ArrayList. Results arrive only through the callbacks, never as return values.
 */
package dralelor;

import com.evdanix.mock.api.RestClassApi;
import com.evdanix.mock.entity.AIMockStatisticRequestEntity;
import com.evdanix.mock.entity.ClassDraleLorRecordBean;
import com.evdanix.mock.entity.ClassMockExamsBean;
import com.evdanix.mock.entity.DraleLorBean;
import com.evdanix.mock.entity.OpenDraleLorBean;
import com.evdanix.mock.entity.OpenDraleLorListBean;
import com.evdanix.mock.utils.AiMockStatistic;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import mock.MockManager;

import app.helper.StringUtils2;

import app.account.SessionUtils;
import app.account.UserInfoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;

public class DraleLorRepository {
    /**
     * The only static method here and the only one using the AI base URL. The request body comes
     * from AiMockStatistic.buildRequestBody(bean), and callback may be null, in which case the
     * upload's outcome is dropped.
     */
    public static void uploadAiStatistic(AIMockStatisticRequestEntity bean, final MVPModelCallbacks<String> callback){
        ServiceGenerator.getCustomService(MockManager.getInstance().getAiBaseUrl(), RestClassApi.class)
                .mockAiStatistic(AiMockStatistic.buildRequestBody(bean))
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<String>(){
                    @Override
                    protected void onSuccess(String t) {
                        // Each of the three handlers checks callback for null on its own, so a
                        // null callback is allowed here but not in the instance methods below.
                        if (callback != null){
                            callback.onSuccess(t);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The BaseObserver handling runs first and the callback is told second;
                        // every observer in this class keeps that order.
                        super.onError(e);
                        if (callback != null){
                            callback.onError(e);
                        }
                    }

                    @Override
                    protected void onException(BaseModel t) {
                        super.onException(t);
                        if (callback != null){
                            callback.onException(t);
                        }
                    }
                });
    }

    /**
     * Books a paper for the current user, whose id is cast to int before it is sent. Callback must
     * be non-null, because every handler calls it without a check.
     */
    public void appointDraleLor(int paperId, int questionAmount,
                                final MVPModelCallbacks callback){
        ServiceGenerator.getCustomService(MockManager.getInstance().getKetangBaseUrl(), RestClassApi.class)
                .appointmentDraleLor((int)UserInfoUtils.getUserId2(), paperId , questionAmount ).compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onSuccess(String s) {
                        callback.onSuccess(s);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(e);
                    }

                    @Override
                    protected void onException(BaseModel t) {
                        super.onException(t);
                        callback.onException(t);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }
                });
    }

    /**
     * 按试卷绑定考试记录
     *
     * @param bean
     */
    public void bindExamRecords(DraleLorBean bean) {
        // A null bean leaves nothing to bind and returns at once, with no effect.
        if (bean == null) {
            return;
        }
        // Indexes the records by getC() so each exam can find its record by id. If two records
        // share the same getC() value, the later one in the list overwrites the earlier one in the
        // map.
        if (StringUtils2.isNotEmpty(bean.getClassDraleLorRecord())) {
            Map<Integer, ClassDraleLorRecordBean> map = new HashMap<>();
            for (ClassDraleLorRecordBean record : bean.getClassDraleLorRecord()) {
                map.put(record.getC(), record);
            }
            // Example: records with c = 5 and c = 7 and exams with ids 5 and 6 give exam 5 the
            // record for 5. Exam 6 keeps whatever record it already had, because exams with no
            // match are not touched.
            for (int i=0; i<bean.getClassMockExams().size();i++){
                ClassMockExamsBean examsBean = bean.getClassMockExams().get(i);
                if (map.keySet().contains(examsBean.getId())){
                    examsBean.setClassDraleLorRecordBean(map.get(examsBean.getId()));
                }
            }
        }
        // Copies the exam list into a new ArrayList and stores it back, so the bean ends up
        // holding its own ArrayList with the same elements in the same order.
        if (StringUtils2.isNotEmpty(bean.getClassMockExams())){
            List<ClassMockExamsBean> mDatas = new ArrayList<>();
            mDatas.addAll(bean.getClassMockExams());
            bean.setClassMockExams(mDatas);
        }
    }

    /**
     * Fetches one page of mock exams for a class and type, binds records to exams in onSuccess,
     * then passes the bean to the callback.
     */
    public DraleLorBean loadMockExams(final int classId, final int type, final int page, final MVPModelCallbacks callback) {
        ServiceGenerator.getCustomService(MockManager.getInstance().getKetangBaseUrl(), RestClassApi.class)
                .getMockExaminations(classId, type, page)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<DraleLorBean>() {
                    @Override
                    protected void onSuccess(DraleLorBean bean) {
                        // A null body goes to the callback as null without binding, so callers
                        // must handle a null result on the success path.
                        if (bean == null) {
                            callback.onSuccess(null);
                            return;
                        }
                        bindExamRecords(bean);
                        callback.onSuccess(bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(e);
                    }

                    @Override
                    protected void onException(BaseModel t) {
                        super.onException(t);
                        callback.onException(t);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }
                });
        // The request runs asynchronously, so this method returns null and the data is delivered
        // only through callback.onSuccess.
        return null;
    }

    /**
     * 加载开放考级试卷
     *
     * @param examId
     */
    public void loadOpenDraleLor(int examId, final MVPModelCallbacks callback) {
        // Sends the exam id with the user id and the SKU id, which is read through the application
        // context. Both ids are cast to int.
        ServiceGenerator.getCustomService(MockManager.getInstance().getKetangBaseUrl(), RestClassApi.class)
                .getOpenDraleLor(examId, (int)UserInfoUtils.getUserId2(), (int)SessionUtils.getSkuId2(AppContextHolder.getContext()))
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<OpenDraleLorBean>() {
                    @Override
                    protected void onSuccess(OpenDraleLorBean bean) {
                        callback.onSuccess(bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(e);
                    }

                    @Override
                    protected void onException(BaseModel t) {
                        super.onException(t);
                        callback.onException(t);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }
                });
    }

    /**
     * Unlike loadOpenDraleLor, this lookup sends only the paper id and the user id, with no SKU
     * id.
     */
    public void loadOpenDraleLorById(int paperId, final MVPModelCallbacks callback) {
        ServiceGenerator.getCustomService(MockManager.getInstance().getKetangBaseUrl(), RestClassApi.class)
                .getOpenDraleLorById(paperId, (int)UserInfoUtils.getUserId2())
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<OpenDraleLorBean>() {
                    @Override
                    protected void onSuccess(OpenDraleLorBean bean) {
                        callback.onSuccess(bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(e);
                    }

                    @Override
                    protected void onException(BaseModel t) {
                        super.onException(t);
                        callback.onException(t);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }
                });
    }

    /**
     * 查询开放考级试卷 列表， 包括状态
     *
     * @param type
     */
    public void loadOpenDraleLorList(int type, final MVPModelCallbacks<List<OpenDraleLorListBean>> callback) {
        // Argument order for this endpoint is SKU id, list type, then user id. The list goes to
        // the callback unchanged, so an empty or null list is passed straight on.
        ServiceGenerator.getCustomService(MockManager.getInstance().getKetangBaseUrl(), RestClassApi.class)
                .getOpenDraleLorList((int)SessionUtils.getSkuId2(AppContextHolder.getContext()), type,(int)UserInfoUtils.getUserId2())
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<List<OpenDraleLorListBean>>() {
                    @Override
                    protected void onSuccess(List<OpenDraleLorListBean> bean) {
                        callback.onSuccess(bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(e);
                    }

                    @Override
                    protected void onException(BaseModel t) {
                        super.onException(t);
                        callback.onException(t);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }
                });
    }

    /**
     * Loads one page of the user's history for the current SKU and runs the same bindExamRecords
     * step as loadMockExams before calling back.
     */
    public void loadUserDraleLorHistory(int page, MVPModelCallbacks callback) {
        ServiceGenerator.getCustomService(MockManager.getInstance().getKetangBaseUrl(), RestClassApi.class)
                .getUserDraleLorHistory((int)UserInfoUtils.getUserId2(), (int)SessionUtils.getSkuId2(AppContextHolder.getContext()), page)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<DraleLorBean>() {
                    @Override
                    protected void onSuccess(DraleLorBean bean) {
                        if (bean == null) {
                            callback.onSuccess(null);
                            return;
                        }
                        bindExamRecords(bean);
                        callback.onSuccess(bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(e);
                    }

                    @Override
                    protected void onException(BaseModel t) {
                        super.onException(t);
                        callback.onException(t);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }
                });
    }

    /**
     * 是否分享过该试卷
     *
     * @param paperId
     */
    public void checkShared(int paperId, final MVPModelCallbacks callback) {
        // When the host callback hides the share dialog, the method reports 1 to the callback at
        // once and sends no request.
        if (MockManager.getInstance().getCallback().hideShareDialog()){
            callback.onSuccess(1);
            return;
        }
        ServiceGenerator.getCustomService(MockManager.getInstance().getKetangBaseUrl(), RestClassApi.class)
                .isShare((int)UserInfoUtils.getUserId2(), paperId)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<Integer>() {
                    @Override
                    protected void onSuccess(Integer integer) {
                        callback.onSuccess(integer);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(e);
                    }

                    @Override
                    protected void onException(BaseModel t) {
                        super.onException(t);
                        callback.onException(t);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }
                });
    }

    /**
     * 保存分享记录
     *
     * @param paperId
     */
    public void saveShareRecord2(int paperId) {
        // Uses the same hideShareDialog switch as checkShared, but here it skips the request and
        // does not call back at all.
        if (MockManager.getInstance().getCallback().hideShareDialog()){
            return;
        }
        ServiceGenerator.getCustomService(MockManager.getInstance().getKetangBaseUrl(), RestClassApi.class)
                .saveShareRecord((int)UserInfoUtils.getUserId2(), paperId)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<String>() {
                    // There is no callback, so success and failure of the save are not reported to
                    // any caller.
                    @Override
                    protected void onSuccess(String s) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    protected void onException(BaseModel t) {
                        super.onException(t);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }
                });
    }

    /**
     * 保存开放考级考试记录
     *
     * @param classDraleLorId 考试ID
     */
    public void saveUserMelvoVo(int classDraleLorId, final MVPModelCallbacks callback) {
        // Stores the user's attempt at the given exam under the current SKU, then passes the
        // server's string reply to the callback, which must be non-null.
        ServiceGenerator.getCustomService(MockManager.getInstance().getKetangBaseUrl(), RestClassApi.class)
                .saveUserDraleLor((int)UserInfoUtils.getUserId2(), classDraleLorId, (int)SessionUtils.getSkuId2(AppContextHolder.getContext()))
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onSuccess(String s) {
                        callback.onSuccess(s);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(e);
                    }

                    @Override
                    protected void onException(BaseModel t) {
                        super.onException(t);
                        callback.onException(t);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }
                });
    }
}
