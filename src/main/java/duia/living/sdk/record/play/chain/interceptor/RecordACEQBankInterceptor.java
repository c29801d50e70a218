/*
 * Loads the in-class quiz data for a recorded lesson as one step of an interceptor chain, and
 * keeps the results in the shared LVDataTransfer data bean. intercept first passes the chain on
 * with state 10. It then resolves a paper id from a cached value, from the lesson data or from a
 * getQuizzes request, and hands that id to questionList. questionList fetches the question list
 * from the question-bank service, stores it and reports the outcome to the optional callback.
 * Separately, getQuizzesConfig reads the course's quiz switches and timer and shows or hides the
 * quiz entry view taken from viewBuilder.
 */
package duia.living.sdk.record.play.chain.interceptor;

import android.view.View;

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
import duia.living.sdk.core.view.control.record.RecordACEQbankCallback;
import duia.living.sdk.record.play.playerkit.RecordViewBuilder;

import java.util.HashMap;
import java.util.Map;

/**
 * 随堂考获取配置文件
 *
 */

public class RecordACEQBankInterceptor implements DuiaInterceptor {
    /**
     * Supplies the quiz entry view whose visibility getQuizzesConfig sets once the config arrives.
     */
    RecordViewBuilder viewBuilder;
    /**
     * The one-argument constructor leaves this null; every use checks for null, so without a
     * callback the results are only stored in the data bean.
     */
    RecordACEQbankCallback callback;

    public RecordACEQBankInterceptor(RecordViewBuilder viewBuilder) {
        this.viewBuilder = viewBuilder;
    }

    public RecordACEQBankInterceptor(RecordViewBuilder viewBuilder, RecordACEQbankCallback callback) {
        this.callback = callback;
        this.viewBuilder = viewBuilder;
    }

    @Override
    public void intercept(DuiaChain chain, StateMessage stateMessage) {
        // A null message is replaced so that the chain still receives a state to pass on.
        if (stateMessage == null) {
            stateMessage = new StateMessage();
        }
        if (chain != null) {
            // proceed runs before any request below is started, so the rest of the chain does not
            // wait for the quiz data; with a null chain only the requests run.
            stateMessage.setState(10);
            stateMessage.setMessage("proceed_回放数据_随堂考数据");
            chain.proceed(stateMessage);
        }
        PaperId();
        // The course kind is read from actionConfig bits. Mode 2 is sent only when action 4 is
        // present, every other branch sends mode 1, and source is 2 in all branches.
        if (LivingVodHelper.containAction(LVDataTransfer.getInstance().getLvData().actionConfig, 4)) {
            getQuizzesConfig(LVDataTransfer.getInstance().getLvData().skuID, 2, 2, (int) (LVDataTransfer.getInstance().getLvData().courseId));
        } else if (LivingVodHelper.containAction(LVDataTransfer.getInstance().getLvData().actionConfig, 16384)) {
            if (LivingVodHelper.containAction(LVDataTransfer.getInstance().getLvData().actionConfig, 65536)) {
                getQuizzesConfig(LVDataTransfer.getInstance().getLvData().skuID, 1, 2, (int) (LVDataTransfer.getInstance().getLvData().courseId));
            } else {
                getQuizzesConfig(LVDataTransfer.getInstance().getLvData().skuID, 1, 2, (int) LVDataTransfer.getInstance().getLvData().courseId);
            }
        } else {
            if (LivingVodHelper.containAction(LVDataTransfer.getInstance().getLvData().actionConfig, 65536)) {
                getQuizzesConfig(LVDataTransfer.getInstance().getLvData().skuID, 1, 2, (int) LVDataTransfer.getInstance().getLvData().courseId);
            } else {
                getQuizzesConfig(LVDataTransfer.getInstance().getLvData().skuID, 1, 2, (int) LVDataTransfer.getInstance().getLvData().courseId);
            }
        }
    }

    /**
     * 题目列表
     */
    private void PaperId() {
        // paperId on the data bean works as a cache: this method fills it, and once it is set the
        // else branch reuses it without another lookup.
        if (StringUtils.isEmpty(LVDataTransfer.getInstance().getDataBean().paperId)) {//第一次
            if (LVDataTransfer.getInstance().getLvData().containAction(4)) {
                // Only a non-empty paper id on the lesson data starts a request, and parseInt
                // requires that id to be a decimal integer.
                if (!StringUtils.subStrNull(LVDataTransfer.getInstance().getLvData().paperId).equals("")) {
                    questionList(Integer.parseInt(LVDataTransfer.getInstance().getLvData().paperId), Integer.parseInt(LVDataTransfer.getInstance().getLvData().courseId + ""));
                    // The id is cached as soon as the request has been started, not when it
                    // succeeds, so the next call goes straight to the cached id.
                    LVDataTransfer.getInstance().getDataBean().paperId = LVDataTransfer.getInstance().getLvData().paperId;
                }
            } else {
                // source is 2 when action 65536 is present, otherwise 0.
                int source = LVDataTransfer.getInstance().getLvData().containAction(65536) ? 2 : 0;
                ServiceGenerator.getCustomService(DevelopHelper.apiketangURL(), LivingRestApi.class).getQuizzes(source, LVDataTransfer.getInstance().getLvData().classID, (int) LVDataTransfer.getInstance().getLvData().courseId, LVDataTransfer.getInstance().getLvData().id).compose(RxSchedulers.<duia.living.sdk.core.net.BaseModel<QuizzesEntity>>compose()).subscribe(new BaseObserver<QuizzesEntity>() {
                    @Override
                    protected void onSuccess(QuizzesEntity quizzesEntity) {
                        // A null result leaves paperId empty, so the next call repeats this
                        // lookup.
                        if (quizzesEntity != null) {
                            // Stored as text to match the cache field; the else branch parses it
                            // back to an int.
                            LVDataTransfer.getInstance().getDataBean().paperId = quizzesEntity.getPaperId() + "";
                            questionList(quizzesEntity.getPaperId(), (int) LVDataTransfer.getInstance().getLvData().courseId);
                        }
                    }
                });
            }
        } else {//第二次 直接获取 列表信息
            questionList(Integer.parseInt(LVDataTransfer.getInstance().getDataBean().paperId), LVDataTransfer.getInstance().getLvData().courseId);
        }
    }

    /**
     * 具体的获取方式
     */
    final void questionList(int paperId, long courseId) {
        String source = courseId + "";
        String courseType;

        // The course id is given a course-kind prefix: O_ for action 4, otherwise M_ when action
        // 65536 is present and C_ when it is not. For example, courseId 123 with only 65536 set
        // gives "M_123".
        if (LivingVodHelper.containAction(LVDataTransfer.getInstance().getLvData().actionConfig, 4)) {
            courseType = "O_" + source;
        } else if (LivingVodHelper.containAction(LVDataTransfer.getInstance().getLvData().actionConfig, 16384)) {
            if (LivingVodHelper.containAction(LVDataTransfer.getInstance().getLvData().actionConfig, 65536)) {
                courseType = "M_" + source;
            } else {
                courseType = "C_" + source;
            }
        } else {
            if (LivingVodHelper.containAction(LVDataTransfer.getInstance().getLvData().actionConfig, 65536)) {
                courseType = "M_" + source;
            } else {
                courseType = "C_" + source;
            }
        }

        // The request carries the paper id, the prefixed course id and the device's unique id,
        // with the current time passed as a separate argument.
        Map<String, Object> params = new HashMap<>();
        params.put("a", paperId);
        params.put("b", courseType);
        params.put("d", CommonUtils.getUniqueID(ApplicationsHelper.context()));
        ServiceGenerator.getLivingQBankCustomService(DevelopHelper.apiTikuURL(), LivingRestApi.class).getQuestionList("" + SystemTimeHelper.getInstance().currentTimeMillis(), params).compose(RxSchedulers.<BaseACEModel<LivingPaper<LivingTitleGroup>>>compose()).subscribe(new BaseACEObserver<LivingPaper<LivingTitleGroup>>() {
            @Override
            protected void onSuccess(LivingPaper<LivingTitleGroup> livingTitleGroupLivingPaper) {
                // The whole paper replaces any earlier list before the callback is notified, so
                // the callback can read it from the data bean.
                LVDataTransfer.getInstance().getDataBean().questionList = livingTitleGroupLivingPaper;
                if (RecordACEQBankInterceptor.this.callback != null) {
                    RecordACEQBankInterceptor.this.callback.onSuccess();
                }
            }

            @Override
            public void onError(Throwable e) {
                // The base handling runs first, then the callback, if any, is notified without the
                // error itself.
                super.onError(e);
                if (RecordACEQBankInterceptor.this.callback != null) {
                    RecordACEQBankInterceptor.this.callback.onError();
                }
            }

            @Override
            protected void onException(BaseACEModel aceModel) {
                super.onException(aceModel);
                if (RecordACEQBankInterceptor.this.callback != null) {
                    RecordACEQBankInterceptor.this.callback.onException();
                }
            }
        });
    }

    /**
     * 获取课程配置文件接口,是否有随堂考
     */
    private void getQuizzesConfig(int skuid, int mode, int source, int classid) {
        ServiceGenerator.getCustomService(DevelopHelper.apiketangURL(), LivingRestApi.class).getQuizzesConfig(skuid, mode, source, classid).compose(RxSchedulers.<duia.living.sdk.core.net.BaseModel<LivingQuizConfigEntity>>compose()).subscribe(new BaseObserver<LivingQuizConfigEntity>() {

            @Override
            protected void onSuccess(LivingQuizConfigEntity livingQuizConfigEntity) {
                // A null config leaves every switch, the timer and the view as they were.
                if (livingQuizConfigEntity == null) {
                    return;
                }
                LVDataTransfer.getInstance().getDataBean().publicClassSwitch = livingQuizConfigEntity.getPublicClassSwitch();
                LVDataTransfer.getInstance().getDataBean().systemClassSwitch = livingQuizConfigEntity.getSystemClassSwitch();
                LVDataTransfer.getInstance().getDataBean().specialClassSwitch = livingQuizConfigEntity.getSpecialClassSwitch();
                // recordCountTime is only replaced by a positive value; for example, 0 keeps
                // whatever value was stored before.
                if (livingQuizConfigEntity.getRequizzTime() > 0) {
                    LVDataTransfer.getInstance().getDataBean().recordCountTime = livingQuizConfigEntity.getRequizzTime();
                }
                // A null entity has already returned above, so this check always passes.
                if (livingQuizConfigEntity != null) {
                    if (LivingVodHelper.containAction(LVDataTransfer.getInstance().getLvData().actionConfig, 4)) {
                        // Each switch is compared as the text "1.0": that value shows the view,
                        // and any other value hides it.
                        viewBuilder.getTv_stk_view().setVisibility(LVDataTransfer.getInstance().getDataBean().publicClassSwitch.equals("1.0") ? View.VISIBLE : View.GONE);
                    } else if (LivingVodHelper.containAction(LVDataTransfer.getInstance().getLvData().actionConfig, 16384)) {
                        // When action 65536 is present, these branches leave the view's visibility
                        // unchanged.
                        if (!LivingVodHelper.containAction(LVDataTransfer.getInstance().getLvData().actionConfig, 65536)) {
                            viewBuilder.getTv_stk_view().setVisibility(LVDataTransfer.getInstance().getDataBean().specialClassSwitch.equals("1.0") ? View.VISIBLE : View.GONE);
                        }
                    } else {
                        if (!LivingVodHelper.containAction(LVDataTransfer.getInstance().getLvData().actionConfig, 65536)) {
                            viewBuilder.getTv_stk_view().setVisibility(LVDataTransfer.getInstance().getDataBean().systemClassSwitch.equals("1.0") ? View.VISIBLE : View.GONE);
                        }
                    }
                }
            }
        });
    }
}
