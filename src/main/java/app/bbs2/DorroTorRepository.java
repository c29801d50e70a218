/*
 * Requests a page of DorroTor entries from the BBS CommunityService and hands the outcome to an
 * MVPModelCallbacks. The Rx chain is built and subscribed in one call, so results arrive
 * asynchronously on whatever scheduler RxSchedulers.compose() sets.
 */
package app.bbs2;

import app.community.api.CommunityService;

import com.evdanix.community.entity.DorroTorBean;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import java.util.List;

public class DorroTorRepository {

  /**
   * userId, isTeacher, startTag and pageSize go to getDorroTorList unchanged, so paging rules live
   * on the server side.
   */
  public void loadReplies(long userId, long isTeacher, int startTag, int pageSize, MVPModelCallbacks<List<DorroTorBean>> callback) {
    ServiceGenerator.getBBSService(CommunityService.class)
        .getDorroTorList(userId, isTeacher, startTag, pageSize)
        .compose(RxSchedulers.compose())
        .subscribe(new BaseObserver<List<DorroTorBean>>() {
          @Override
          public void onError(Throwable e) {
            // The base handling runs before the caller is told.
            super.onError(e);
            callback.onError(e);
          }

          @Override
          protected void onException(BaseModel baseModel) {
            super.onException(baseModel);
            callback.onException(baseModel);
          }

          @Override
          protected void onSuccess(List<DorroTorBean> dorroTorBeen) {
            // Unlike the error paths, success skips the super call and passes the list straight
            // on.
            callback.onSuccess(dorroTorBeen);
          }
        });
  }
}
