/*
 * Gson TypeToken capturing BaseModle<TopicGeneralDetail> so TopicGeneralDetailObserver can rebuild
 * cached details.
 */
package app.topic.detail;

import com.evdanix.duiba.base_core.http.BaseModle;
import com.evdanix.duiba.luntan.topicdetail.entity.TopicGeneralDetail;
import com.google.gson.reflect.TypeToken;

public final class GeneralDetailTypeToken extends TypeToken<BaseModle<TopicGeneralDetail>> {
    GeneralDetailTypeToken() {}
}
