package app.share5;

import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.CommandShareInfo;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;

import app.http.RetrofitClients;

public class ShareInfoFetcher {

    public void fetchShareInfo(int type, int id,
                               final RxAppCompatActivity activity,
                               final Observer<BaseModle<CommandShareInfo>> disposableObserver) {
        // The request is made on the scheduler from io.reactivex.schedulers.Schedulers, results are delivered on the Android
        // main thread, and the stream is bound to the activity lifecycle so the observer is not
        // called once it ends.
        RetrofitClients.ketangService().getCommonShareList(type, id)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.<BaseModle<CommandShareInfo>>bindToLifecycle())
                .subscribe(disposableObserver);
    }
}
