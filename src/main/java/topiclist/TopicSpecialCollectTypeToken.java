/*
 * Gson type token for BaseModle<List<? extends TopicSpecial>>, passing the generic type that
 * erasure would drop to HttpCacheHelper.
 */
package topiclist;

import com.evdanix.duiba.base_core.http.BaseModle;
import com.evdanix.duiba.luntan.topiclist.entity.TopicSpecial;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class TopicSpecialCollectTypeToken extends TypeToken<BaseModle<List<? extends TopicSpecial>>> {
    TopicSpecialCollectTypeToken() {}
}
