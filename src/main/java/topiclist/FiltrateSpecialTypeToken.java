/*
 * Concrete Gson TypeToken subclass that keeps BaseModle<List<? extends TopicGeneral>> available at
 * runtime when reading cached filtered-special data.
 */
package topiclist;

import com.evdanix.duiba.base_core.http.BaseModle;
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneral;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 描述：获取筛选专题,需要重写TypeToken
 */
public final class FiltrateSpecialTypeToken extends TypeToken<BaseModle<List<? extends TopicGeneral>>> {
    FiltrateSpecialTypeToken() {
    }
}
