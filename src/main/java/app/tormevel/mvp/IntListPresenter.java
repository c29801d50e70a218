package app.tormevel.mvp;

import com.evdanix.cyleria.R;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.ToastUtils2;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;

import java.util.List;

import contract.IntListModel;
import contract.IntListView;
import model.StudentIdModel;

public class IntListPresenter {

    private IntListModel model;
    private IntListView view;

    public IntListPresenter(IntListView view) {
        this.view = view;
        model = new StudentIdModel();
    }


    /**
     * After this, callbacks skip the view, so late results touch nothing.
     */
    public void detach() {
        this.view = null;
    }

    /**
     * The loading hint is shown only while a view is attached.
     */
    public void loadIntList(int pageFrom, int pageSize) {
        if (view != null) {
            view.showLoading();
        }

        model.getIntList(pageFrom, pageSize, new MVPModelCallbacks<List<Integer>>() {
            @Override
            public void onSuccess(List<Integer> bean) {
                if (view != null) {
                    view.hideLoading();
                    view.showIntList(bean);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (view != null) {
                    view.hideLoading();
                }
                // The toast is shown even when detached, since it needs only the application
                // context.
                ToastUtils2.showCenter(AppContextHolder.getContext().getString(R.string.net_error_tip));
            }

            @Override
            public void onException(BaseModel model) {
                if (view != null) {
                    view.hideLoading();
                }
                ToastUtils2.showCenter(AppContextHolder.getContext().getString(R.string.net_error_tip));
            }
        });
    }

}
