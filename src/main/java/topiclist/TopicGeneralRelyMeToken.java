/*
 * Gson type token for a BaseModle wrapping a TopicGeneralRelyMe list; TopicReplyGeneralObserver
 * passes it to HttpCacheHelper for cache reads.
 */
package topiclist;

import com.evdanix.duiba.base_core.http.BaseModle;
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneralRelyMe;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class TopicGeneralRelyMeToken extends TypeToken<BaseModle<List<? extends TopicGeneralRelyMe>>>{
    TopicGeneralRelyMeToken(){}
}
