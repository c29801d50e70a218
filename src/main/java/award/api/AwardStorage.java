/*
 * Keeps a per-SKU, per-user queue of awards that were acquired but not yet shown, plus the date a
 * clock dialog was last created, in the private "clock_shared" SharedPreferences. Claiming an
 * award goes through ClockInRepository. When a claim succeeds with a positive award id, the award
 * is appended to the queue as JSON. getBaseAwards reads the queue back and clearAwardCache drops
 * it. Each key is built from the current user id and either the passed or the current SKU id.
 */
package award.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.evdanix.clockin.entity.BaseAward;
import com.evdanix.duiba.base_core.global.config.ApplicationHelper;
import com.evdanix.duiba.base_core.global.config.SkuHelper;
import com.evdanix.duiba.base_core.global.config.UserHelper;
import com.evdanix.duiba.base_core.http.BaseModle;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import io.reactivex.disposables.Disposable;
import kotlin.text.StringsKt;

@NBSInstrumented
public final class AwardStorage implements AwardSource {

    @Override
    public @Nullable java.util.List<BaseAward> getBaseAwards(int skuId) {
        int userId = UserHelper.INSTANCE.getUSERID();
        SharedPreferences sharedPreferences = ApplicationHelper.Companion.getMAppContext().getSharedPreferences("clock_shared", Context.MODE_PRIVATE);
        // For example, skuId 3 and userId 42 give "acquired_and_not_alert_user_award__3_42", the
        // same key saveAcquiredAward writes and clearAwardCache removes.
        String awardsKey = "acquired_and_not_alert_user_award__" + skuId + "_" + userId;
        String acquiredAndNotAlertUserAward = sharedPreferences.getString(awardsKey, "");
        // Returns null rather than an empty list when nothing is queued.
        if (TextUtils.isEmpty(acquiredAndNotAlertUserAward)) {
            return null;
        }
        // Each entry is written as JSON followed by "###", so "{a}###{b}###" splits into "{a}",
        // "{b}" and a trailing empty piece, which the empty check below skips.
        List<String> splitedAward = StringsKt.split(acquiredAndNotAlertUserAward, new String[]{"###"}, false, 0);
        ArrayList<BaseAward> notAlertUserAwards = new ArrayList<>();
        for (String notAlertAwardJson : splitedAward) {
            if (!TextUtils.isEmpty(notAlertAwardJson)) {
                BaseAward awardInfo = (BaseAward) NBSGsonInstrumentation.fromJson(new Gson(), notAlertAwardJson, BaseAward.class);
                notAlertUserAwards.add(awardInfo);
            }
        }

        return notAlertUserAwards;
    }

    @Override
    public void requestAward(int skuId, long awardId, @NotNull OnHttpResponseListenner2<BaseModle<BaseAward>> listener) {
        // The award id is narrowed to int for the claim call, so ids outside the int range wrap.
        new ClockInRepository().claimAward(skuId, (int) awardId, new OnHttpResponseListenner2<BaseModle<BaseAward>>() {
            @Override
            public void onSubscribe(@NotNull Disposable disposable) {
                listener.onSubscribe(disposable);
            }

            @Override
            public void onSuccsess(@Nullable BaseModle<BaseAward> baseAwardBaseModle) {
                // The caller is notified before the award is stored.
                listener.onSuccsess(baseAwardBaseModle);
                BaseAward baseAward = baseAwardBaseModle != null ? baseAwardBaseModle.getResInfo() : null;
                // The award is stored under the current SKU, not the skuId passed to requestAward.
                int currentSkuId = SkuHelper.INSTANCE.getSKU_ID_CURRENT();
                if (baseAward != null && baseAward.getId() > 0) {
                    Log.d("ClockDialogFragmentModule", "本次打卡获得了奖励");
                    saveAcquiredAward(baseAward, currentSkuId);
                }
            }

            @Override
            public void onFailure(@Nullable BaseModle<BaseAward> baseAwardBaseModle, @NotNull Throwable throwable) {
                listener.onFailure(baseAwardBaseModle, throwable);
            }
        });
    }

    @Override
    public void clearAwardCache(int skuId) {
        int userId = UserHelper.INSTANCE.getUSERID();
        SharedPreferences sharedPreferences = ApplicationHelper.Companion.getMAppContext().getSharedPreferences("clock_shared", Context.MODE_PRIVATE);
        sharedPreferences.edit().remove("acquired_and_not_alert_user_award__" + skuId + "_" + userId).apply();
    }

    public @NotNull String getLastCreateDialogDate() {
        SharedPreferences sharedPreferences = ApplicationHelper.Companion.getMAppContext().getSharedPreferences("clock_shared", Context.MODE_PRIVATE);

        int userId = UserHelper.INSTANCE.getUSERID();

        int skuId = SkuHelper.INSTANCE.getSKU_ID_CURRENT();
        // Tries the per-user, per-SKU key first and falls back to a per-user key without
        // separator, such as "last_create_clock_dialog_date42". Returns "" when neither key is
        // set.
        String lastCreateClockDialogDate = sharedPreferences.getString("last_create_clock_dialog_date_" + userId + "_" + skuId, "");
        if (TextUtils.isEmpty(lastCreateClockDialogDate)) {
            lastCreateClockDialogDate = sharedPreferences.getString("last_create_clock_dialog_date" + userId, "");
        }

        return lastCreateClockDialogDate;
    }

    public void saveAcquiredAward(@Nullable BaseAward acquiredAward, int skuId) {
        // A null award is serialised as JSON null and is read back by getBaseAwards as a null list
        // entry.
        String awardAsJson = NBSGsonInstrumentation.toJson(new Gson(), acquiredAward);
        int userId = UserHelper.INSTANCE.getUSERID();
        SharedPreferences sharedPreferences = ApplicationHelper.Companion.getMAppContext().getSharedPreferences("clock_shared", Context.MODE_PRIVATE);
        String savedAwards = sharedPreferences.getString("acquired_and_not_alert_user_award__" + skuId + "_" + userId, "");
        StringBuilder acquiredAwards = new StringBuilder();
        if (!TextUtils.isEmpty(savedAwards)) {
            acquiredAwards.append(savedAwards);
        }
        // Appends rather than replaces, so each saved award lengthens the queue until
        // clearAwardCache removes it.
        acquiredAwards.append(awardAsJson).append("###");
        sharedPreferences.edit().putString("acquired_and_not_alert_user_award__" + skuId + "_" + userId, acquiredAwards.toString()).apply();
    }

    public void saveLastCreateDialogDate(@NotNull String createDate) {
        SharedPreferences sharedPreferences = ApplicationHelper.Companion.getMAppContext().getSharedPreferences("clock_shared", Context.MODE_PRIVATE);
        int userId = UserHelper.INSTANCE.getUSERID();
        int skuId = SkuHelper.INSTANCE.getSKU_ID_CURRENT();
        // Writes only the per-user, per-SKU key, which getLastCreateDialogDate reads first.
        sharedPreferences.edit().putString("last_create_clock_dialog_date_" + userId + "_" + skuId, createDate).apply();
    }
}
