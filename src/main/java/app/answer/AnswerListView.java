/*
 * Screen callbacks for an answer list: show the loaded answers, report a thrown error, or report a
 * BaseModel exception result.
 */
package app.answer;

import com.evdanix.community.entity.AllAnswerBean;
import com.evdanix.tool_core.net.BaseModel;

import java.util.List;

public interface AnswerListView {
    void showAnswers(List<AllAnswerBean> list);

    void onError(Throwable throwable);

    void onException(BaseModel baseModel);
}
