/*
 * Gson type token for BaseModle<List<? extends TopicSpecial>>, handing HttpCacheHelper the generic
 * type that erasure would lose.
 */
package topiclist;

import com.evdanix.duiba.base_core.http.BaseModle;
import com.evdanix.duiba.luntan.topiclist.entity.TopicSpecial;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class TopicSpecialSearchTypeToken extends TypeToken<BaseModle<List<? extends TopicSpecial>>> {
    TopicSpecialSearchTypeToken() {}
}
