/*
 * Gson type token for a BaseModle wrapping a TopicGeneral list; TopicQiuZhuFixedObserver passes it
 * to HttpCacheHelper for cache reads.
 */
package topiclist;

import com.evdanix.duiba.base_core.http.BaseModle;
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneral;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class TopicGeneralQiuZhuFixedToken extends TypeToken<BaseModle<List<? extends TopicGeneral>>>{
    TopicGeneralQiuZhuFixedToken(){}
}
