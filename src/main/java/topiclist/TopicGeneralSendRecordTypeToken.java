/*
 * Gson type token for BaseModle<List<? extends TopicGeneral>>, passing the generic type to
 * HttpCacheHelper despite erasure.
 */
package topiclist;

import com.evdanix.duiba.base_core.http.BaseModle;
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneral;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class TopicGeneralSendRecordTypeToken extends TypeToken<BaseModle<List<? extends TopicGeneral>>> {
    TopicGeneralSendRecordTypeToken() {}
}
