/*
 * Receives the reactive response of a guide-list request. On success it stores the whole list in
 * GuideWxRepository's static cache, looks up the entry for the requested scene and hands that
 * entry to the listener. Subscription and errors are also passed on to the listener when one is
 * given.
 */
package guide.wx;

import android.util.Log;

import com.evdanix.cet.entity.guide.GuideWxInfo2;
import com.evdanix.cet.http.bean.BaseModelGuide;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * guide 列表请求的回调，拉取成功后缓存列表
 */
public final class GuideListCallback implements Observer {

  private final OnHttpResponseListenner2<GuideWxInfo2> listener;

  private final GuideWxRepository repository;

  /**
   * Scene whose guide entry is reported once the list arrives.
   */
  private final int index;

  GuideListCallback(
      OnHttpResponseListenner2<GuideWxInfo2> listener, GuideWxRepository repository, int index) {
    this.listener = listener;
    this.repository = repository;
    this.index = index;
  }

  @Override
  public void onComplete() {

  }

  public void onNext(@NotNull BaseModelGuide<List<GuideWxInfo2>> baseModule) {
    List<GuideWxInfo2> data = baseModule.getData();
    // The list is stored before the lookup because findGuideInfo reads only the static list. A
    // null data field clears the cache, and the lookup then reports null.
    GuideWxRepository.setGuideList(data);
    OnHttpResponseListenner responseListener = listener;
    if (responseListener != null) {
      responseListener.onSuccsess(repository.findGuideInfo(index));
    }
  }

  @Override
  public void onNext(Object o) {
    // Raw Observer entry point. It casts to the typed overload, so any other item type throws
    // ClassCastException.
    onNext((BaseModelGuide) o);
  }

  @Override
  public void onSubscribe(@NotNull Disposable disposable) {
    OnHttpResponseListenner2<GuideWxInfo2> momentLister = listener;
    if (momentLister != null) {
      momentLister.onSubscribe(disposable);
    }
  }

  @Override
  public void onError(@NotNull Throwable throwable) {
    OnHttpResponseListenner momentLister = listener;
    if (momentLister != null) {
      // Failure is reported with a null first argument and the throwable, and the stack trace is
      // logged after.
      momentLister.onFailure(null, throwable);
    }
    Log.d("getGuideJumpList", Log.getStackTraceString(throwable));
  }
}
