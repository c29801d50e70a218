/*
 * Gson TypeToken capturing BaseModle<TopicSpecialDetail> so TopicSpecialDetailObserver can rebuild
 * cached details.
 */
package app.topic.detail;

import com.evdanix.duiba.base_core.http.BaseModle;
import com.evdanix.duiba.luntan.topicdetail.entity.TopicSpecialDetail;
import com.google.gson.reflect.TypeToken;

public final class SpecialDetailTypeToken extends TypeToken<BaseModle<TopicSpecialDetail>> {
    SpecialDetailTypeToken() {}
}
