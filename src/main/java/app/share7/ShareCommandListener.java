/*
 * Extends app.rx.ViewCallback, not the progress2 interface, to also deliver command share info.
 */
package app.share7;

import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.CommandShareInfo;

import app.rx.ViewCallback;

public interface ShareCommandListener extends ViewCallback {

  void onShareInfo(BaseModle<CommandShareInfo> shareInfo);

}
