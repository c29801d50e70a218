/*
 * Contract for requesting fresh WeChat guide info for a scene, delivered to an optional listener.
 */
package guide.wx;

import com.evdanix.cet.entity.guide.GuideWxInfo2;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2;

import org.jetbrains.annotations.Nullable;

public interface GuideWxSource {

  /**
   * 拉取最新的微信引导信息
   */
  public void fetchGuideInfo(int scene, @Nullable OnHttpResponseListenner2<GuideWxInfo2> responseListenner2);
}
