/*
 * Builds the JPush tag set and alias for this device from login state, stored preferences, the A/B
 * test sku id and push configuration. Rank, mock exam, extra, topic and clock tags are gathered
 * into one set, and the alias is set or deleted along the way. A single setTags call then sends
 * the whole set, and its callback only logs the outcome.
 */
package app.push;

import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.evdanix.duiba.base_core.global.config.AppTypeHelper;
import com.evdanix.duiba.base_core.global.config.PushHelper;
import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

import clockin.service.ClockModuleService;
import clockin.service.ClockModuleServiceImpl;

import abtest.AbTestManager;

import java.util.HashSet;
import java.util.Set;

import app.helper.SharedPrefsHelper;
import app.helper.StringUtils2;

import app.account.UserInfoUtils;

public class SdkInitializer {

  /**
   * Public static that other code may set. It becomes a tag only when it is non-empty and
   * UserInfoUtils.isLogin2 is true.
   */
  public static String extraTag;

  /**
   * 初始化 tag
   */
  public static void setupPushTags(Context context) {

    SharedPrefsHelper.getBoolean(context, "importantnotify", true);

    Set<String> set = new HashSet<>();

    boolean wordsRankPush = SharedPrefsHelper.getBoolean(context, "wordsRankPush", true);
    // The three rank tags share one condition: app type other than 46, a logged-in user and the
    // wordsRankPush preference, which defaults to true. They differ only in their english_N_rank_
    // prefix and carry the same sku id and user id.
    if (AppTypeHelper.INSTANCE.getAPP_TYPE() != 46 && LoginUserInfoHelper.getInstance().isLogin() && wordsRankPush) {
      set.add(StringUtils2.concat("english_1_rank_", String.valueOf(AbTestManager.getInstance().getSkuId(true)), "_",
              String.valueOf(LoginUserInfoHelper.getInstance().getUserId())));
    }
    if (AppTypeHelper.INSTANCE.getAPP_TYPE() != 46 && LoginUserInfoHelper.getInstance().isLogin() && wordsRankPush) {
      set.add(StringUtils2.concat("english_2_rank_", String.valueOf(AbTestManager.getInstance().getSkuId(true)), "_", String.valueOf(LoginUserInfoHelper.getInstance().getUserId())));
    }
    if (AppTypeHelper.INSTANCE.getAPP_TYPE() != 46 && LoginUserInfoHelper.getInstance().isLogin() && wordsRankPush) {
      set.add(StringUtils2.concat("english_3_rank_", String.valueOf(AbTestManager.getInstance().getSkuId(true)), "_", String.valueOf(LoginUserInfoHelper.getInstance().getUserId())));
    }

    // The default of -1 means the mock exam tag is added only when the preference was stored as
    // exactly 1.
    int mokao = SharedPrefsHelper.getInt(context, "mokao", -1);
    if (1 == mokao) {
      set.add(getDraleLorTag());
    }

    if(!TextUtils.isEmpty(extraTag) && UserInfoUtils.isLogin2()) {
      set.add(extraTag);
    }

    // A logged-in user gets a per-user alias built from the user id; otherwise the alias is
    // deleted.
    if (LoginUserInfoHelper.getInstance().isLogin()){
      JPushInterface.setAlias(context, StringUtils2.concat("single_login_", String.valueOf(LoginUserInfoHelper.getInstance().getUserId())), new TagAliasCallback() {
        @Override
        public void gotResult(int i, String s, Set<String> set) {

        }
      });
    }else {
      JPushInterface.deleteAlias(context, 0);
    }

    // Topic reply tags require a login, while quality topic tags are added for every user whenever
    // the flag is on.
    if (PushHelper.Companion.getIS_RECEIVER_TOPIC_REPLY_PUSH()) {
      if (LoginUserInfoHelper.getInstance().isLogin()) {
        set.addAll(PushHelper.Companion.getTopicReplyJPushTags());
      }

      set.addAll(PushHelper.Companion.getQualityTopicJpushTag());
    }

    ClockModuleService clockService = new ClockModuleServiceImpl();
    // The clock module's name is used directly as a tag.
    if (LoginUserInfoHelper.getInstance().isLogin() && clockService.isClockEnabled()) {
      set.add(clockService.getModuleName());
    }

    // The HashSet collapses any duplicate tags before sending. The callback logs the result code
    // and returned tags and does not retry.
    JPushInterface.setTags(context, set, new TagAliasCallback() {

      @Override
      public void gotResult(int i, String s, Set<String> set) {
        StringBuilder builder = new StringBuilder();
        for (String s1 : set) {
          builder.append(s1);
          builder.append(" ");
        }
        Log.e("setTags", "i = " + i + ",set = " + builder);
      }
    });
  }

  /**
   * Uses the same sku id source as the rank tags.
   */
  public static String getDraleLorTag() {
    return StringUtils2.concat("english_mock_exam_", AbTestManager.getInstance().getSkuId(true));
  }
}
