/*
 * Loads command-share information for a share type and count through the Retrofit ketang service
 * and reports it to an OnHttpResponseListenner. The request runs on the io scheduler and its
 * callbacks on the Android main thread. Each subscription is added to one shared
 * CompositeDisposable as it starts.
 */
package app.share3;

import com.evdanix.cet.entity.CommandShareInfo;
import com.evdanix.duiba.base_core.http.ApiObserver;
import com.evdanix.duiba.base_core.http.BaseModle;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import app.http.RetrofitClients;

public class ShareInfoRepository implements ShareInfoSource {
    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    @Override
    public void loadShareInfo(int type, int count, final OnHttpResponseListenner<CommandShareInfo> listener) {
        // Subscribing starts the request; the method returns nothing, so results come back only
        // through the listener.
        RetrofitClients.ketangService().getCommonShareListForType(type,count).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiObserver<BaseModle<CommandShareInfo>>(true) {
            @Override
            public void onFailure(@Nullable BaseModle<CommandShareInfo> commandShareInfoBaseModle, @NotNull Throwable e) {
                // The listener gets null for both arguments, so it sees neither the error model
                // nor the throwable.
                listener.onFailure(null,null);
            }

            @Override
            public void onSuccess(BaseModle<CommandShareInfo> commandShareInfoBaseModle) {

                // Only the resInfo payload is passed on; the surrounding model is dropped.
                CommandShareInfo shareInfo = commandShareInfoBaseModle.getResInfo();
                listener.onSuccsess(shareInfo);
            }

            @Override
            public void onSubscribe(@NotNull Disposable d) {
                disposables.add(d);

            }

            @Override
            public void onComplete() {

            }
        });
    }
}
