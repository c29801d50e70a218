/*
 * Captures BaseModle<List<? extends TopicGeneral>> as a runtime type, by Gson TypeToken
 * subclassing, for FiltrateCategoryObserver's cache lookup.
 */
package topiclist;

import com.evdanix.duiba.base_core.http.BaseModle;
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneral;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class FiltrateCategoryTypeToken extends TypeToken<BaseModle<List<? extends TopicGeneral>>> {

    FiltrateCategoryTypeToken() {
    }
}
