/*
 * View contract for a list of reply entries, with separate callbacks for a BaseModel failure and a
 * thrown error.
 */
package app.community.reply2;

import com.evdanix.community.entity.MyReplyBean;
import com.evdanix.tool_core.net.BaseModel;

import java.util.List;

public interface MyReplyView {
    void showReplies(List<MyReplyBean> posts);

    void onException(BaseModel baseModel);

    void onError(Throwable e);
}
