/*
 * Supplies WeChat guide entries per scene and keeps a process-wide static list as their cache.
 * loadGuideInfo answers from the cache when an active entry for the scene exists; otherwise it
 * calls fetchGuideInfo, whose GuideListCallback refills the cache and reports the scene's entry.
 * It also stores a shared-preferences timestamp for the guide entrance and reads a configurable
 * mini program name that has a fallback.
 */
package guide.wx;

import app.util.SpUtils;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.evdanix.cet.entity.guide.GuideWxInfo2;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import app.helper.ExamTypeHelper;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.config.OnlineConfigManager;

import app.http.ServiceFactory;

import app.crypto.BackupRsaParamEncryptor;

/**
 * 微信引导信息的实现
 * 任务：
 * 1.获取微信引导信息，guideList在这拉取1次后不再二次拉取
 * 2.更新引导入口时间戳
 * 3.获取小程序名称
 */
public final class GuideWxRepository implements GuideWxSource {

  @NotNull
  public static final Companion Companion = new Companion();

  /**
   * Shared by all instances. It stays null until a fetched response stores its list.
   */
  @Nullable
  private static List<? extends GuideWxInfo2> guideList;

  public static final class Companion {

    private Companion() {
    }
  }

  public static final void setGuideList(List<? extends GuideWxInfo2> list) {
    guideList = list;
  }

  @Override
  public void fetchGuideInfo(int scene, @Nullable OnHttpResponseListenner2<GuideWxInfo2> listener) {
    // The request parameters are the default exam type and code, encrypted together into one
    // string. The current time is sent alongside them.
    int sku = ExamTypeHelper.getDefaultCode();
    Map hashMap = MapsKt
        .hashMapOf(new Pair<>("appType", ExamTypeHelper.getDefaultExamType()), new Pair<>("sku", sku));
    String params = BackupRsaParamEncryptor.INSTANCE.encryptParams(hashMap);
    // Network work runs on an io thread and results are observed on the main thread, so the
    // callback and the listener run on the UI thread.
    ServiceFactory.guideService()
        .getByAppAndSku(params, System.currentTimeMillis())
        .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
        .subscribe(new GuideListCallback(listener, this, scene));
  }

  public void recordGuideEntryTime(@NotNull Context context) {
    SpUtils.putLong(context, "ban_home_page_guide_entrance_timestamp", System.currentTimeMillis());
  }

  @Nullable
  public GuideWxInfo2 findGuideInfo(int scene) {
    List<? extends GuideWxInfo2> list = guideList;
    if (list != null) {
      GuideWxInfo2 match = null;
      for (GuideWxInfo2 info : list) {
        // Only entries with status 1 count, and the first match wins. For example, a list holding
        // scene 3 with status 0 followed by scene 3 with status 1 returns the second entry.
        if (info.getStatus() == 1 && info.getScene() == scene) {
          match = info;
          break;
        }
      }
      return match;
    }
    return null;
  }

  /**
   * A cache miss, including a list that was never fetched, starts a network fetch. A hit answers
   * synchronously without touching the network.
   */
  public void loadGuideInfo(int scene, @Nullable OnHttpResponseListenner2<GuideWxInfo2> listener) {
    GuideWxInfo2 guideWxInfo2 = findGuideInfo(scene);
    if (guideWxInfo2 != null) {
      if (listener != null) {
        listener.onSuccsess(guideWxInfo2);
      }
    } else {
      fetchGuideInfo(scene, listener);
    }
  }

  @NotNull
  public String getSmallProgramName() {
    String useSmallProgramName = OnlineConfigManager.getInstance()
        .getConfigValue(Utils.getApp(), "guide_wx_small_program_name");
    // A null or empty config value falls back to the fixed name.
    if (TextUtils.isEmpty(useSmallProgramName)) {
      useSmallProgramName = "WxStudyPlanSmallProgram";
    }
    return useSmallProgramName;
  }

  public boolean shouldShowGuide(@Nullable Context context, long time) {
    if (context == null) {
      return false;
    }
    long spTime = SpUtils
        .getLong(context, "ban_home_page_guide_entrance_timestamp", -1L);

    // A missing timestamp (default -1) or a non-positive one means the guide is shown.
    if (spTime <= 0) {
      return true;
    }
    // Otherwise the guide shows only when the given time is strictly later than the recorded entry
    // time, so equal times hide it.
    return time > spTime;
  }
}
