/*
 * Receives collected items on success, a Throwable on error, or a BaseModel describing a server
 * exception.
 */
package app.collect3;

import com.evdanix.community.entity.CollectBean;
import com.evdanix.tool_core.net.BaseModel;

import java.util.List;

public interface CollectCallback {

    void onCollectSuccess(List<CollectBean> beans);

    void onError(Throwable e);

    void onException(BaseModel error);


}
