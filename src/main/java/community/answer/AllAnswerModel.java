/*
 * Requests one page of answers for a topic and user from the community BBS service. It applies the
 * shared RxSchedulers transform and passes each of the observer's three outcomes on to the
 * caller's MVPModelCallbacks, so callers never deal with the Rx chain.
 */
package community.answer;

import app.community.api.CommunityService;

import com.evdanix.community.entity.AllAnswerBean;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import java.util.List;

public class AllAnswerModel {
    public void fetchAllAnswers(int pageNum, long topicId, long userId,int pageSize, MVPModelCallbacks<List<AllAnswerBean>> callback) {
        ServiceGenerator.getBBSService(CommunityService.class)
            .getAllAnswers(pageNum,topicId,userId,pageSize)
            .compose(RxSchedulers.compose())
            .subscribe(new BaseObserver<List<AllAnswerBean>>() {
                @Override
                public void onError(Throwable e) {
                    // The BaseObserver handling runs first, and the caller is told about the error
                    // after it.
                    super.onError(e);
                    callback.onError(e);
                }

                @Override
                protected void onException(BaseModel baseModel) {
                    // A BaseModel that BaseObserver treats as an exception goes to the callback as
                    // it is, after the superclass handling.
                    super.onException(baseModel);
                    callback.onException(baseModel);
                }

                @Override
                protected void onSuccess(List<AllAnswerBean> allAnswerBeans) {
                    callback.onSuccess(allAnswerBeans);
                }
            });
    }
}
