/*
 * Gson type token for BaseModle<List<? extends TopicGeneralTop3>>, letting generic-aware code
 * receive the full type despite erasure.
 */
package topiclist;

import com.evdanix.duiba.base_core.http.BaseModle;
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneralTop3;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class TopicGeneralTop3TypeToken extends TypeToken<BaseModle<List<? extends TopicGeneralTop3>>> {
    TopicGeneralTop3TypeToken() {}
}
