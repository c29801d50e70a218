package topiclist;

import com.evdanix.duiba.base_core.http.BaseModle;
import com.evdanix.duiba.luntan.topiclist.entity.TopicSpecial;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Supplies the generic type to Gson so the cached top-three special topics deserialize as a list
 * of TopicSpecial.
 */
public final class TopicSpecialTop3Token extends TypeToken<BaseModle<List<TopicSpecial>>> {
    TopicSpecialTop3Token() {
    }
}
