/*
 * Receives loaded DorroTorBean records, a thrown error, or a BaseModel reporting an exception
 * result.
 */
package app.dorrotor;

import com.evdanix.community.entity.DorroTorBean;
import com.evdanix.tool_core.net.BaseModel;

import java.util.List;

public interface DorroTorCallback {

    void onDorroTorLoaded(List<DorroTorBean> records);

    void onError(Throwable e) ;

    void onException(BaseModel baseModel);

}
