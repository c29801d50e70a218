/*
 * Concrete Gson TypeToken subclass that keeps BaseModle<List<? extends TopicSpecial>> available at
 * runtime, so a special-topic list can be deserialized.
 */
package topiclist;

import com.evdanix.duiba.base_core.http.BaseModle;
import com.evdanix.duiba.luntan.topiclist.entity.TopicSpecial;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 描述：获取专题列表需要自定义TypeToken
 */
public final class SpecialTopicTypeToken extends TypeToken<BaseModle<List<? extends TopicSpecial>>> {
    SpecialTopicTypeToken() {
    }
}
