/*
 * Checks a nickname entered in the view, submits it through a ListModel request, and tells the
 * view whether the update succeeded. This presenter holds the view and model itself instead of
 * using a base class. For that reason destroy must be called to dispose the model and drop the
 * view reference. updateNickname must not run after destroy, because it reads view without a
 * check.
 */
package login.bind;

import android.text.TextUtils;

import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.ToastUtils2;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.R;
import app.helper.StringUtils2;
import app.api3.ListModel;
import contract.BindSetNickView;

import java.util.List;

public class BindSetNickPresenter {
    private BindSetNickView view;

    private ListModel model;
    public BindSetNickPresenter(BindSetNickView view) {
        this.view=view;
        model=new ListModel();
    }
    public void destroy(){
        if (model!=null){
            model.dispose();
        }
        view=null;

    }

    public void updateNickname(){
        // Three checks run in order, and each failure ends with a toast and onError: empty text,
        // then more than 10 characters, then characters outside the allowed set. For example, an
        // eleven-character name fails the second check.
        if (StringUtils2.isEmpty(view.getNickText())){
            ToastUtils2.showCenter(AppContextHolder.getContext().getResources().getString(R.string.toast_d_login_nickerror));
            view.onError();
            return;
        }
        if(view.getNickText().length()>10 ||TextUtils.isEmpty(view.getNickText())){
            ToastUtils2.showCenter(AppContextHolder.getContext().getResources().getString(R.string.str_duia_d_nickerron));
            view.onError();
            return;
        }


        if(!view.getNickText().matches("^[\u4e00-\u9fa5A-Za-z0-9!_@#¥*&?~ ]+$")){
            ToastUtils2.showCenter(AppContextHolder.getContext().getResources().getString(R.string.toast_d_login_nickerror));
            view.onError();
            return;

        }

        // The request sends the user id, the nickname, and a second argument made by appending "0"
        // to the nickname, so "abc" becomes "abc0". On success the view gets the nickname text as
        // it reads at callback time.
        model.fetchList(view.getUserId(), view.getNickText()+"0",view.getNickText(), new MVPModelCallbacks<List<String>>() {
            @Override
            public void onSuccess(List<String> strings) {
                view.updateUserName(view.getNickText());
            }

            @Override
            public void onException(BaseModel baseModel) {
                view.onError();
                // Every exception calls onError first. Only state -2 also shows the server's
                // resInfo as a duplicate hint, and other states show no toast.
                if (baseModel.getState()==-2){
                    view.showRepetitionHints(baseModel.getResInfo().toString());

                }
                Log.e("login模块","绑定手机号-->设置昵称->BindSetNickPresenter-->updateUserName-->onException:"+baseModel.getStateInfo());

            }

            @Override
            public void onError(Throwable e) {
                view.onError();
                ToastUtils2.postShortToast(AppContextHolder.getContext().getResources().getString(R.string.str_duia_d_erroinfo));
                Log.e("login模块","绑定手机号-->设置昵称->BindSetNickPresenter-->updateUserName-->onError:"+e.getMessage());

            }
        });
    }
}
