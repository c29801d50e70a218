/*
 * Launches a WeChat mini program for an ad through AppRouter, using the ad's title and id.
 * canHandle first rejects ads whose id is "unsupport".
 */
package ad;

import android.content.Context;

import com.blankj.utilcode.util.ToastUtils;

import app.ad.AdBean;
import app.ad.AdEvent;
import app.helper.AppRouter;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class WechatAdHandler implements AdEvent {

  @Override
  public void handle(@NotNull Context context, @NotNull AdBean adBean) {
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(adBean, "adBean");
    String id = adBean.getId();
    // An empty id is replaced with the placeholder mini program id, so the router is never given
    // an empty id.
    if (id.length() == 0) {
      id = "YOUR_MINI_PROGRAM_ID";
    }
    AppRouter.launchWxMiniProgram(context, adBean.getTitle(), id);
  }

  @Override
  public boolean canHandle(@NotNull Context context, @NotNull AdBean adBean) {
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(adBean, "adBean");
    // The id "unsupport" is rejected before the default check runs, with a short toast saying this
    // jump type is not supported yet.
    if (Intrinsics.areEqual(adBean.getId(), "unsupport")) {
      ToastUtils.showShort("暂不支持此类型跳转");
      return false;
    }
    return AdEvent.AdEventDefaults.canHandle(this, context, adBean);
  }
}
