/*
 * Requests a page of DorroTor replies for a user and class from DorroTorRepository and relays the
 * result to the DorroTorCallback. A loaded list goes to onDorroTorLoaded, while errors and
 * exception models pass through unchanged to the view's onError and onException. The presenter
 * keeps no state beyond its view and repository.
 */
package app.reply;

import com.evdanix.community.entity.DorroTorBean;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;

import app.bbs2.DorroTorRepository;
import app.dorrotor.DorroTorCallback;

import java.util.List;

public class DorroTorPresenter {
    private DorroTorCallback view;
    private DorroTorRepository model;

    public DorroTorPresenter(DorroTorCallback viewOut) {
        view = viewOut;
        model = new DorroTorRepository();
    }

    public void loadDorroTor(long userId, long classId, int page, int pageSize) {
        model.loadReplies(userId, classId, page, pageSize, new MVPModelCallbacks<List<DorroTorBean>>() {
            @Override
            public void onSuccess(List<DorroTorBean> replies) {
                view.onDorroTorLoaded(replies);
            }

            @Override
            public void onError(Throwable e) {
                view.onError(e);
            }

            @Override
            public void onException(BaseModel e) {
                view.onException(e);
            }
        });
    }
}
