/*
 * Fetches share text and links from the server and passes them to the host app through a local
 * broadcast. A lazily created singleton runs the request on the IO scheduler and observes it on
 * the main thread, bound to the caller's lifecycle. A usable response becomes a QBANK_ACTION
 * intent; anything else becomes a short toast.
 */
package qbank3;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evdanix.qbank.api.QbankConfig;
import com.evdanix.qbank.bean.QbankShareContentVo;
import com.trello.rxlifecycle2.LifecycleProvider;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import qbank.net.QbankRetrofit;

public class ShareHelper2 {

  private static ShareHelper2 instance;

  private ShareHelper2() {
  }

  public static ShareHelper2 getInstance() {
    if (instance == null) {
      instance = new ShareHelper2();
    }
    return instance;
  }

  /**
   * Shares without a path; the path matters only for the answer source.
   */
  public void share(LifecycleProvider lifecycleProvider, String shareSource) {
    shareWithPath(lifecycleProvider, shareSource, null);
  }

  public void shareWithPath(LifecycleProvider lifecycleProvider, String shareSource, String path) {
    // bindToLifecycle ends the stream when the provider's lifecycle ends, so no broadcast or toast
    // follows once that screen is gone.
    QbankRetrofit.INSTANCE.getKtQbankService()
        .fetchShareContent(QbankConfig.INSTANCE.getClientType(), 2)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(lifecycleProvider.bindToLifecycle())
        .subscribe(new Observer<QbankShareContentVo>() {
          @Override
          public void onNext(QbankShareContentVo qbankShareContentVo) {
            // A response counts as usable only with state 0, a non-null resInfo, and a non-empty
            // title and content; the weibo fields and links may still be empty.
            if (qbankShareContentVo.getState() == 0 &&
                qbankShareContentVo.getResInfo() != null &&
                !TextUtils.isEmpty(qbankShareContentVo.getResInfo().getTxContent()) &&
                !TextUtils.isEmpty(qbankShareContentVo.getResInfo().getTxTitle())) {
              QbankShareContentVo.ShareBean shareBean = qbankShareContentVo.getResInfo();
              Intent i = new Intent();
              i.setAction(ApplicationProvider.getApplication().getPackageName() + ".QBANK_ACTION");
              i.putExtra("qbank_share_source", shareSource);
              // shareSource must be non-null here. The answer source adds an app id and the path
              // and uses action type 6; every other source uses type 1.
              if (shareSource.equals("SHARE_SOURCE_QBANK_ANSWER")) {
                i.putExtra("qbank_action_share_appid", "YOUR_MINI_PROGRAM_ID");
                i.putExtra("qbank_action_share_path", path);
                i.putExtra("QBANK_ACTION_TYPE", 6);
              } else {
                i.putExtra("QBANK_ACTION_TYPE", 1);
              }
              // Every "TK" in the title is replaced by the configured sku name, so "TK practice"
              // becomes "<sku> practice".
              i.putExtra("qbank_action_share_title", shareBean.getTxTitle().replace("TK", QbankConfig.INSTANCE.getSkuName()));
              i.putExtra("qbank_action_share_content", shareBean.getTxContent());
              i.putExtra("qbank_action_share_weibo_content", shareBean.getWeiboContent());
              i.putExtra("qbank_action_share_link", shareBean.getTxLink());
              i.putExtra("qbank_action_share_weibo_link", shareBean.getWeiboLink());
              i.putExtra("qbank_action_share_url", shareBean.getTxUrl());

              LocalBroadcastManager.getInstance(ApplicationProvider.getApplication()).sendBroadcast(i);

            } else {
              Toast.makeText(ApplicationProvider.getApplication(), "\u8be5\u529f\u80fd\u6682\u672a\u5f00\u901a", Toast.LENGTH_SHORT).show();
            }
          }

          @Override
          public void onError(Throwable e) {
            // A request error shows the same toast as an unusable response.
            Toast.makeText(ApplicationProvider.getApplication(), "\u8be5\u529f\u80fd\u6682\u672a\u5f00\u901a", Toast.LENGTH_SHORT).show();
          }

          @Override
          public void onComplete() {

          }

          @Override
          public void onSubscribe(Disposable d) {

          }
        });
  }
}
