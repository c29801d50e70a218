/*
 * Chain step that passes the state straight on, then loads in-class quiz data for the current
 * lesson into the shared LVDataTransfer holder. It first settles on a paper id: the cached one,
 * the lesson's own, or one fetched from the quizzes endpoint. It then requests that paper's
 * question list, stores it, and reports success, error or exception to the LivingACEQbankCallback.
 * Alongside this it fetches the quiz configuration and stores the class-type switches and
 * countdown time. Both requests run asynchronously, so the chain continues before any data
 * arrives.
 */
package duia.living.sdk.living.play.chain.interceptor;

import com.evdanix.unique_id.ApplicationsHelper;
import duia.living.sdk.core.helper.common.CommonUtils;
import duia.living.sdk.core.helper.common.DevelopHelper;
import duia.living.sdk.core.helper.common.StringUtils;
import duia.living.sdk.core.helper.common.SystemTimeHelper;
import duia.living.sdk.core.helper.init.chain.DuiaInterceptor;
import duia.living.sdk.core.helper.init.chain.StateMessage;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.helper.jump.LivingVodHelper;
import duia.living.sdk.core.model.LivingPaper;
import duia.living.sdk.core.model.LivingQuizConfigEntity;
import duia.living.sdk.core.model.LivingTitleGroup;
import duia.living.sdk.core.model.QuizzesEntity;
import duia.living.sdk.core.net.BaseObserver;
import duia.living.sdk.core.net.LivingRestApi;
import duia.living.sdk.core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import duia.living.sdk.core.net.anytimeclassroomexamination.BaseACEModel;
import duia.living.sdk.core.net.anytimeclassroomexamination.BaseACEObserver;
import duia.living.sdk.core.view.control.living.LivingACEQbankCallback;
import duia.living.sdk.living.play.playerkit.ViewBuilder;

import java.util.HashMap;
import java.util.Map;

public class LivingACEQBankInterceptor implements DuiaInterceptor {
    /**
     * May be null; every callback use is guarded, so without one the question list is still
     * stored, silently.
     */
    LivingACEQbankCallback callback;
    ViewBuilder viewBuilder;

    public LivingACEQBankInterceptor(ViewBuilder viewBuilder, LivingACEQbankCallback callback) {
        this.callback = callback;
        this.viewBuilder = viewBuilder;
    }

    @Override
    public void intercept(DuiaChain chain, StateMessage stateMessage) {
        if (stateMessage == null) {
            stateMessage = new StateMessage();
        }
        if (chain != null) {
            // State 10 and a label are set and the chain is advanced before any request starts, so
            // later interceptors do not wait for quiz data.
            stateMessage.setState(10);
            stateMessage.setMessage("proceed_回放数据_随堂考数据");
            chain.proceed(stateMessage);
        }
        // Starts the paper-id and question-list requests; the config request below is sent right
        // after without waiting for them.
        PaperId();
        // Only action 1 changes the request: with it quizType is 2, and every other branch sends
        // quizType 1. All branches send quizMode 1, with courseId narrowed to int as the last
        // argument.
        if (LivingVodHelper.containAction(LVDataTransfer.getInstance().getLvData().actionConfig, 1)) {
            getQuizzesConfig(LVDataTransfer.getInstance().getLvData().skuID, 2, 1, (int) LVDataTransfer.getInstance().getLvData().courseId);
        } else if (LivingVodHelper.containAction(LVDataTransfer.getInstance().getLvData().actionConfig, 16384)) {
            if (LivingVodHelper.containAction(LVDataTransfer.getInstance().getLvData().actionConfig, 65536)) {
                getQuizzesConfig(LVDataTransfer.getInstance().getLvData().skuID, 1, 1, (int) LVDataTransfer.getInstance().getLvData().courseId);
            } else {
                getQuizzesConfig(LVDataTransfer.getInstance().getLvData().skuID, 1, 1, (int) LVDataTransfer.getInstance().getLvData().courseId);
            }
        } else {
            if (LivingVodHelper.containAction(LVDataTransfer.getInstance().getLvData().actionConfig, 65536)) {
                getQuizzesConfig(LVDataTransfer.getInstance().getLvData().skuID, 1, 1, (int) LVDataTransfer.getInstance().getLvData().courseId);
            } else {
                getQuizzesConfig(LVDataTransfer.getInstance().getLvData().skuID, 1, 1, (int) LVDataTransfer.getInstance().getLvData().courseId);
            }
        }
    }

    private void PaperId() {
        // A paper id already in DataBean is reused, so only the first run for a lesson looks one
        // up; later runs go straight to questionList.
        if (StringUtils.isEmpty(LVDataTransfer.getInstance().getDataBean().paperId)) {
            if (LVDataTransfer.getInstance().getLvData().containAction(1)) {
                // With action 1 the lesson's own paperId is used when subStrNull gives a non-empty
                // string, otherwise nothing is requested. Integer.parseInt throws
                // NumberFormatException if the id is not numeric.
                if (!StringUtils.subStrNull(LVDataTransfer.getInstance().getLvData().paperId).equals("")) {
                    questionList(Integer.parseInt(LVDataTransfer.getInstance().getLvData().paperId), Integer.parseInt(LVDataTransfer.getInstance().getLvData().courseId + ""));
                    LVDataTransfer.getInstance().getDataBean().paperId = LVDataTransfer.getInstance().getLvData().paperId;

                }
            } else {
                // Without action 1 the id comes from the server; the first argument is 2 when
                // action 65536 is present, otherwise 0.
                int k = 0;
                if (LVDataTransfer.getInstance().getLvData().containAction(65536)) {
                    k = 2;
                }
                ServiceGenerator.getCustomService(DevelopHelper.apiketangURL(), LivingRestApi.class)
                        .getQuizzes(k, LVDataTransfer.getInstance().getLvData().classID, (int) LVDataTransfer.getInstance().getLvData().courseId, LVDataTransfer.getInstance().getLvData().id)
                        .compose(RxSchedulers.compose())
                        .subscribe(new BaseObserver<QuizzesEntity>() {
                            @Override
                            protected void onSuccess(QuizzesEntity quizzesEntity) {
                                if (quizzesEntity != null) {
                                    // The fetched id is written to both lvData and DataBean so the
                                    // cached branch picks it up next time; a null entity skips
                                    // both writes and the question request.
                                    LVDataTransfer.getInstance().getLvData().paperId = "" + quizzesEntity.getPaperId();
                                    LVDataTransfer.getInstance().getDataBean().paperId = "" + quizzesEntity.getPaperId();
                                    questionList(quizzesEntity.getPaperId(), LVDataTransfer.getInstance().getLvData().courseId);

                                }
                            }
                        });
            }
        } else {
            questionList(Integer.parseInt(LVDataTransfer.getInstance().getDataBean().paperId), LVDataTransfer.getInstance().getLvData().courseId);
        }
    }

    final void questionList(int int_paperId, long courseId) {
        String qType;
        String int_courseId = courseId + "";
        // qType is a prefix plus the course id: O_ with action 1, else M_ with action 65536, else
        // C_. For example, courseId 123 with 16384 and 65536 but not 1 gives "M_123".
        if (LivingVodHelper.containAction(LVDataTransfer.getInstance().getLvData().actionConfig, 1)) {
            qType = "O_" + int_courseId;
        } else if (LivingVodHelper.containAction(LVDataTransfer.getInstance().getLvData().actionConfig, 16384)) {
            if (LivingVodHelper.containAction(LVDataTransfer.getInstance().getLvData().actionConfig, 65536)) {
                qType = "M_" + int_courseId;
            } else {
                qType = "C_" + int_courseId;
            }
        } else {
            if (LivingVodHelper.containAction(LVDataTransfer.getInstance().getLvData().actionConfig, 65536))
            {
                qType = "M_" + int_courseId;
            } else {
                qType = "C_" + int_courseId;
            }
        }
        // Request body: a is the paper id, b the qType, and d the device id from
        // CommonUtils.getUniqueID. The current time from SystemTimeHelper is sent as a string
        // alongside it.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("a", int_paperId);
        map.put("b", qType);
        map.put("d", CommonUtils.getUniqueID(ApplicationsHelper.context()));
        ServiceGenerator.getLivingQBankCustomService(DevelopHelper.apiTikuURL(), LivingRestApi.class)
                .getQuestionList(SystemTimeHelper.getInstance().currentTimeMillis() + "", map)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseACEObserver<LivingPaper<LivingTitleGroup>>() {
                    @Override
                    protected void onSuccess(LivingPaper<LivingTitleGroup> livingTitleGroupLivingPaper) {
                        // The paper replaces any earlier question list in DataBean before the
                        // callback is told.
                        LVDataTransfer.getInstance().getDataBean().questionList = livingTitleGroupLivingPaper;
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super runs first, so the base observer's own handling happens before the
                        // callback's onError; onException below follows the same order.
                        super.onError(e);
                        if (callback != null) {
                            callback.onError();
                        }
                    }

                    @Override
                    protected void onException(BaseACEModel baseACEModel) {
                        super.onException(baseACEModel);
                        if (callback != null) {
                            callback.onException();
                        }
                    }
                });
    }

    private void getQuizzesConfig(int skuID, int quizType, int quizMode, int classId) {

        ServiceGenerator.getCustomService(DevelopHelper.apiketangURL(), LivingRestApi.class)
                .getQuizzesConfig(skuID, quizType, quizMode, classId)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<LivingQuizConfigEntity>() {
                    @Override
                    protected void onSuccess(LivingQuizConfigEntity config) {

                        LVDataTransfer.getInstance().getDataBean().publicClassSwitch = config.getPublicClassSwitch();
                        LVDataTransfer.getInstance().getDataBean().systemClassSwitch = config.getSystemClassSwitch();
                        LVDataTransfer.getInstance().getDataBean().specialClassSwitch = config.getSpecialClassSwitch();
                        // A quiz time of zero or less leaves aceCountTime at its previous value,
                        // while the three switches are always overwritten.
                        if (config.getQuizzTime() > 0) {
                            LVDataTransfer.getInstance().getDataBean().aceCountTime = config.getQuizzTime();
                        }

                    }
                });
    }
}
