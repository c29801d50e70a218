package topiclist;

import com.evdanix.duiba.base_core.http.BaseModle;
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneral;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson type token for reading cached example-filter responses with their generic type intact.
 */
public final class FiltrateExampleTypeToken extends TypeToken<BaseModle<List<? extends TopicGeneral>>> {

    FiltrateExampleTypeToken() {
    }
}
