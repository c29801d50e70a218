/*
 * Loads a user's posts and same-question entries through the posts model and forwards each outcome
 * to the view. Both methods map the three model callbacks onto view calls, but they report errors
 * through different view methods: posts use onError and onException, while same questions use
 * onFailure and showModelError.
 */
package mine;

import community.mypost2.MyPostView;
import community.mypost.MyPostsModel;

import com.evdanix.community.entity.MyPostBean;
import com.evdanix.community.entity.MySameQuestionBean;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;

import java.util.List;

public class MyPostPresenter {
    private MyPostView view;
    private MyPostsModel model;

    public MyPostPresenter(MyPostView view) {
        this.view = view;
        this.model = new MyPostsModel();
    }

    /**
     * Each call starts an independent request, and nothing here tracks pageNum, so the caller owns
     * paging and must cope with responses arriving in any order.
     */
    public void loadMyPosts(long userId, int pageNum, long yearUserId, int circleId, int blockId) {
        model.loadMyPosts(userId, pageNum, yearUserId, circleId, blockId, new MVPModelCallbacks<List<MyPostBean>>() {
            @Override
            public void onSuccess(List<MyPostBean> data) {
                view.showPosts(data);
            }

            @Override
            public void onError(Throwable e) {
                view.onError(e);
            }

            @Override
            public void onException(BaseModel baseModel) {
                view.onException(baseModel);
            }
        });
    }

    public void loadSameQuestions(long userId, long relationId, int pageNum) {
        model.loadMySameQuestions(userId, relationId, pageNum, new MVPModelCallbacks<List<MySameQuestionBean>>() {
            @Override
            public void onSuccess(List<MySameQuestionBean> data) {
                view.showSameQuestions(data);
            }

            @Override
            public void onError(Throwable e) {
                view.onFailure(e);
            }

            @Override
            public void onException(BaseModel baseModel) {
                view.showModelError(baseModel);
            }
        });
    }
}
