/*
 * Sends the classroom quiz and exam network requests and passes each outcome to a callbacks object
 * supplied by the caller. Each method gets a LivingRestApi service, applies
 * RxSchedulers.compose(), and subscribes an anonymous observer. That observer's error and
 * exception handlers call the superclass handler and then forward to the callback. getQuizzes
 * targets the ketang base URL through BaseObserver. The other three target the tiku base URL
 * through BaseACEObserver, so their success depends on a status of 200. The class holds no state,
 * so the calls are independent of each other.
 */
package duia.living.sdk.core.presenter;

import duia.living.sdk.core.helper.common.DevelopHelper;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.helper.jump.LivingVodHelper;
import duia.living.sdk.core.model.IClassExaminationModel;
import duia.living.sdk.core.model.LivingPaper;
import duia.living.sdk.core.model.LivingSubmitAnswer;
import duia.living.sdk.core.model.LivingTitleGroup;
import duia.living.sdk.core.model.QuizzesEntity;
import com.evdanix.qbankbase.bean.TitlesReport;
import duia.living.sdk.core.net.BaseModel;
import duia.living.sdk.core.net.BaseObserver;
import duia.living.sdk.core.net.LivingRestApi;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import duia.living.sdk.core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import duia.living.sdk.core.net.anytimeclassroomexamination.BaseACEModel;
import duia.living.sdk.core.net.anytimeclassroomexamination.BaseACEObserver;
import duia.living.sdk.core.net.anytimeclassroomexamination.MVPACEModelCallbacks;
import duia.living.sdk.core.utils.ToolUtils;

import java.util.HashMap;
import java.util.Map;

public class AnyTimeClassRoomExaminationPresenter implements IClassExaminationModel {
    @Override
    public void getQuizzes(int contentId, int typeId, int pageNum, int pageSize, final MVPModelCallbacks<QuizzesEntity> callbacks) {
        // Results come back through MVPModelCallbacks because this response is wrapped in
        // BaseModel and handled by BaseObserver, not the ACE variants.
        ServiceGenerator.getCustomService(DevelopHelper.apiketangURL(), LivingRestApi.class)
                .getQuizzes(contentId, typeId, pageNum, pageSize)
                .compose(RxSchedulers.<BaseModel<QuizzesEntity>>compose())
                .subscribe(new BaseObserver<QuizzesEntity>() {
                    @Override
                    protected void onSuccess(QuizzesEntity model) {
                        callbacks.onSuccess(model);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The superclass handler runs before the caller's callback, so its
                        // handling always comes first.
                        super.onError(e);
                        callbacks.onError(e);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        callbacks.onException(baseModel);
                    }
                });
    }

    public void getQuestionList(String person, int weekid, final MVPACEModelCallbacks<LivingPaper<LivingTitleGroup>> callbacks) {
        // This unprefixed value is only a default. Every branch below overwrites it with a
        // prefixed form, so the bare week id is never sent.
        String day = weekid + "";
        // prefix chosen from the action flags of the current living data
        if (LivingVodHelper.containAction(LVDataTransfer.getInstance().getLvData().actionConfig, 4)) {
            // Flag 4 wins over the others. When it is set the prefix is O_, whether or not 16384
            // or 65536 are also present.
            day = "O_" + weekid;
        } else if (LivingVodHelper.containAction(LVDataTransfer.getInstance().getLvData().actionConfig, 16384)) {
            // Under flag 16384, the presence of 65536 picks M_ and its absence picks C_, which
            // matches the two branches that follow. For example, weekid 3 with flags 16384 and
            // 65536 but not 4 sends M_3, and with neither 4 nor 65536 it sends C_3.
            if (LivingVodHelper.containAction(LVDataTransfer.getInstance().getLvData().actionConfig, 65536)) {
                day = "M_" + weekid;
            } else {
                day = "C_" + weekid;
            }

        } else if (LivingVodHelper.containAction(LVDataTransfer.getInstance().getLvData().actionConfig, 65536)) {
            day = "M_" + weekid;
        } else {
            day = "C_" + weekid;
        }
        // The request parameters use the key a for person and b for the prefixed day. The current
        // system timestamp goes as a separate first argument.
        Map<String, String> map = new HashMap<>();
        map.put("a", person);
        map.put("b", day);
        // Uses the qbank service on the tiku base URL. Non-200 statuses reach onException, which
        // logs the model through super and then hands it to the caller.
        ServiceGenerator.getLivingQBankCustomService(DevelopHelper.apiTikuURL(), LivingRestApi.class)
                .getQuestionList(ToolUtils.getSystemTimeStamp() + "", map).compose(RxSchedulers.<BaseACEModel<LivingPaper<LivingTitleGroup>>>compose()).subscribe(new BaseACEObserver<LivingPaper<LivingTitleGroup>>() {
            @Override
            protected void onSuccess(LivingPaper<LivingTitleGroup> livingPaperLivingPaper) {
                callbacks.onSuccess(livingPaperLivingPaper);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callbacks.onError(e);
            }

            @Override
            protected void onException(BaseACEModel model) {
                super.onException(model);
                callbacks.onException(model);
            }
        });
    }

    /**
     * Passes its four arguments to the report endpoint unchanged and delivers the TitlesReport
     * only when the status is 200.
     */
    public void getreport(int wuid, String paperid, int weekid, long time, final MVPACEModelCallbacks<TitlesReport> callbacks) {
        ServiceGenerator.getLivingQBankCustomService(DevelopHelper.apiTikuURL(), LivingRestApi.class)
                .getreport(wuid, paperid, weekid, time).compose(RxSchedulers.<BaseACEModel<TitlesReport>>compose()).subscribe(new BaseACEObserver<TitlesReport>() {
            @Override
            protected void onSuccess(TitlesReport titlesReport) {
                callbacks.onSuccess(titlesReport);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callbacks.onError(e);
            }

            @Override
            protected void onException(BaseACEModel model) {
                super.onException(model);
                callbacks.onException(model);
            }
        });
    }

    /**
     * Submits through the submitsnouser endpoint and returns a LivingPaper<LivingTitleGroup>, the
     * same shape as getQuestionList, so one callback type serves both.
     */
    public void submitAnswer(LivingSubmitAnswer answer, final MVPACEModelCallbacks<LivingPaper<LivingTitleGroup>> callbacks) {
        ServiceGenerator.getLivingQBankCustomService(DevelopHelper.apiTikuURL(), LivingRestApi.class)
                .submitsnouser(answer).compose(RxSchedulers.<BaseACEModel<LivingPaper<LivingTitleGroup>>>compose()).subscribe(new BaseACEObserver<LivingPaper<LivingTitleGroup>>() {
            @Override
            protected void onSuccess(LivingPaper<LivingTitleGroup> livingPaperLivingPaper) {
                callbacks.onSuccess(livingPaperLivingPaper);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callbacks.onError(e);
            }

            @Override
            protected void onException(BaseACEModel model) {
                super.onException(model);
                callbacks.onException(model);
            }
        });
    }
}
