/*
 * Gson type token for a BaseModle wrapping a TopicGeneral list; TopicQiuZhuObserver uses it to
 * read cached responses.
 */
package topiclist;

import com.evdanix.duiba.base_core.http.BaseModle;
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneral;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class TopicGeneralQiuZhuToken extends TypeToken<BaseModle<List<? extends TopicGeneral>>>{
    TopicGeneralQiuZhuToken(){}
}
