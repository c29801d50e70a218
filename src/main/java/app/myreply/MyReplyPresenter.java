/*
 * Loads a user's replies through MyReplyModel and passes the list, error or exception straight to
 * MyReplyView; the model is created in the constructor and reused for every page request.
 */
package app.myreply;

import com.evdanix.community.entity.MyReplyBean;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;

import java.util.List;

import app.community.reply2.MyReplyView;
import app.community.reply.MyReplyModel;

public class MyReplyPresenter {

    private MyReplyView view;
    private MyReplyModel model;

    public MyReplyPresenter(MyReplyView view) {
        this.view = view;
        this.model = new MyReplyModel();
    }

    public void loadMyReplies(final long userId, final long cateId, final int action, final int pageNum){
        model.loadMyReplies(userId, cateId, action, pageNum, new MVPModelCallbacks<List<MyReplyBean>>() {
            @Override
            public void onSuccess(List<MyReplyBean> result) {
                // No null or empty check here; the view receives whatever list the model delivers.
                view.showReplies(result);
            }

            @Override
            public void onError(Throwable e) {
                view.onError(e);
            }

            @Override
            public void onException(BaseModel baseBean) {
                view.onException(baseBean);
            }
        });
    }
}
