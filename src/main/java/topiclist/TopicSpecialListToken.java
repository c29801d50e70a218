/*
 * Gson type token describing a BaseModle wrapping a TopicSpecial list, capturing the generic type
 * through subclassing.
 */
package topiclist;

import com.evdanix.duiba.base_core.http.BaseModle;
import com.evdanix.duiba.luntan.topiclist.entity.TopicSpecial;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class TopicSpecialListToken extends TypeToken<BaseModle<List<? extends TopicSpecial>>> {
    TopicSpecialListToken(){}
}
