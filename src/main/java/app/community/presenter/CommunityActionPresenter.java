/*
 * Presenter for post actions in the community screens. Each public method sends one request
 * through BbsCountModel or BbsPostModel and reports to the shared ViewCallback. Each success maps
 * to its own view call: onStart3, onLoading, onFinish or onRetry. Each exception callback forwards
 * the model's state info as a message unless the state is -1, and thrown errors are ignored.
 * formatCount is a local helper that reads a string from the Context kept at construction.
 */
package app.community.presenter;

import android.content.Context;

import com.evdanix.community.R;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;

import app.bbs.BbsCountModel;
import app.bbs.BbsPostModel;
import app.progress2.ViewCallback;

public class CommunityActionPresenter {
    /**
     * Shared target for the success and message callbacks of every request below.
     */
    private ViewCallback view;
    private BbsPostModel model;
    private BbsCountModel countModel;
    private Context context;

    public CommunityActionPresenter(Context context, ViewCallback callback) {
        this.view = callback;
        this.model = new BbsPostModel(context);
        this.countModel = new BbsCountModel(context);
        this.context = context;
    }

    public void collect(long postId, long userId, int type) {
        // Sent through the count model's loadPostCount; on success only onStart3 is signalled.
        countModel.loadPostCount(postId, userId, type, new MVPModelCallbacks<String>() {
            @Override
            public void onSuccess(String post) {
                view.onStart3();
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onException(BaseModel baseModel) {
                // State -1 is never shown to the user; any other failed state shows its state info
                // text, the same rule as in the other three requests.
                if (baseModel.getState() != -1) {
                    view.onMessage(baseModel.getStateInfo());
                }
            }
        });
    }

    public void cancelCollect(long postId, long userId, int type) {
        // Goes through loadFollowState; on success the view gets onLoading.
        countModel.loadFollowState(postId, userId, type, new MVPModelCallbacks() {
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onException(BaseModel baseModel) {
                if (baseModel.getState() != -1) {
                    view.onMessage(baseModel.getStateInfo());
                }
            }

            @Override
            public void onSuccess(Object post) {
                view.onLoading();
            }
        });
    }

    /**
     * Counts above 9999 are shortened to their first digit followed by the community_millionplus
     * string, so 12345 becomes "1" plus that string. 9999 and below, including negatives, are
     * printed as they are.
     */
    public String formatCount(int count) {
        return count > 9999 ? String.valueOf(count).charAt(0) + context.getString(R.string.community_millionplus) : String.valueOf(count);
    }

    public void submitComment(long userId, int type, long userId2, int postId, String content, long userId3) {
        // The client tag argument is the fixed literal android_n; on success the view gets
        // onFinish.
        model.submitPost(userId, type, userId2, postId, "android_n", content, userId3, new MVPModelCallbacks() {
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onException(BaseModel baseModel) {
                if (baseModel.getState() != -1) {
                    view.onMessage(baseModel.getStateInfo());
                }
            }

            @Override
            public void onSuccess(Object post) {
                view.onFinish();
            }
        });
    }

    public void praise(long postId, long userId, int apiType) {
        // Sent through the post model's loadNotice; on success the view gets onRetry.
        model.loadNotice(postId, userId, apiType, new MVPModelCallbacks() {
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onException(BaseModel baseModel) {
                if (baseModel.getState() != -1) {
                    view.onMessage(baseModel.getStateInfo());
                }
            }

            @Override
            public void onSuccess(Object post) {
                view.onRetry();
            }
        });
    }
}
