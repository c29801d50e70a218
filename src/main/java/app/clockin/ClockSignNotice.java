/*
 * Keeps the on/off choice for clock-in sign notices in SharedPreferences and mirrors it as a JPush
 * tag built from the current sku and user ids. setEnabled stores the choice, then applyEnabled
 * adds or deletes the tag. isEnabled reads the stored value and returns false when it is unset.
 * All of this work goes through the static SignNoticeTags object.
 */
package app.clockin;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.evdanix.clockin.R;
import com.evdanix.duiba.base_core.global.config.ApiEnvHelper;
import com.evdanix.duiba.base_core.global.config.SkuHelper;
import com.evdanix.duiba.base_core.global.config.UserHelper;

import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * Clock-in sign-notice switch and its push tag.
 */
public final class ClockSignNotice {

    public static final SignNoticeTags tags;

    static {
        SignNoticeTags signNoticeTags = new SignNoticeTags(null);
        tags = signNoticeTags;
    }

    /**
     * Stores the sign-notice switch and registers or removes the push tag.
     */
    public static final class SignNoticeTags {

        private SignNoticeTags() {
        }

        public final void addTag() {
            // A user id of 0 adds nothing, so no tag is registered before a user is known;
            // removeTag has no such check.
            if (UserHelper.INSTANCE.getUSERID() != 0L) {
                Set<String> tag = new LinkedHashSet<String>();
                tag.add(getTag());

                Application app = Utils.getApp();
                // The object's hashCode is the JPush sequence number; removeTag uses hashCode
                // minus one, so add and delete requests carry different numbers.
                int id = this.hashCode();
                JPushInterface.addTags(app, id, tag);
            }
        }

        /**
         * Push tag of the current sku and user.
         */
        @NotNull
        public final String getTag() {
            int skuId = SkuHelper.INSTANCE.getSKU_ID_CURRENT();
            long userId = UserHelper.INSTANCE.getUSERID();
            // The tag follows the current sku and user. If either changes, a later removal targets
            // the new tag, not the one added earlier.
            return buildTag(skuId, userId);
        }

        public final void removeTag() {
            Set<String> tag = new LinkedHashSet<String>();
            tag.add(getTag());

            Application app = Utils.getApp();
            int id = this.hashCode() - 1;
            JPushInterface.deleteTags(app, id, tag);
        }

        /**
         * buildTag(skuId, userId)
         * Uses ApiEnvHelper; if ENV is RDTEST/TEST -> use dev format.
         */
        @NotNull
        public final String buildTag(int skuId, long userId) {
            ApiEnvHelper env = ApiEnvHelper.INSTANCE;

            // Only the RDTEST and TEST environments select the dev format; both formats take
            // skuId, then userId, as arguments.
            if (Intrinsics.areEqual(env.getAPI_ENV(), env.getAPI_ENVRIONMENT_RDTEST())
                    || Intrinsics.areEqual(env.getAPI_ENV(), env.getAPI_ENVRIONMENT_TEST())) {

                Application app = Utils.getApp();
                return app.getString(R.string.clock_sign_push_tag_format_dev, skuId, userId);
            }

            Application app = Utils.getApp();
            return app.getString(R.string.clock_sign_push_tag_format, skuId, userId);
        }

        /**
         * isEnabled(): SPUtils.getInstance().getBoolean(spKey, false)
         */
        public final boolean isEnabled() {
            return SPUtils.getInstance().getBoolean(getSpKey(), false);
        }

        /**
         * setEnabled(enabled): stores the switch and applies it
         */
        public final void setEnabled(boolean value) {
            // Stored first, then applied; a true value while the user id is 0 is saved but
            // registers no tag.
            SPUtils.getInstance().put(getSpKey(), value);
            applyEnabled(value);
        }

        /**
         * applyEnabled(enabled): if true -> addTag() else removeTag()
         */
        public final void applyEnabled(boolean enabled) {
            if (enabled) {
                addTag();
            } else {
                removeTag();
            }
        }

        public /* synthetic */ SignNoticeTags(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Preference key of the sign-notice switch.
     */
    private static String spKey = "SP_SIGN_NOTICE";

    /**
     * The key holds no sku or user id, so one stored switch covers them all.
     */
    public static final String getSpKey() {
        return spKey;
    }
}
