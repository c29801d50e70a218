/*
 * Concrete Gson TypeToken subclass that keeps BaseModle<List<? extends TopicGeneral>> available at
 * runtime when reading cached keyword-search results.
 */
package topiclist;

import com.evdanix.duiba.base_core.http.BaseModle;
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneral;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 描述：通过关键字搜索主题数据,需要重写TypeToken
 */
public final class SearchKeyWordTypeToken extends TypeToken<BaseModle<List<? extends TopicGeneral>>> {
    SearchKeyWordTypeToken() {
    }
}
