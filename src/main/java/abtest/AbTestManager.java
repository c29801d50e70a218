package abtest;

import android.content.Context;

import app.account.SessionUtils;
import app.helper.ExamTypeHelper;
import app.util2.ApplicationHolder;

/**
 * The sku the user is studying now (kept by the sku store through SessionUtils), its subject, and
 * the exam's default sku when none is chosen yet. The flag of the getters does not change the
 * answer.
 */
public class AbTestManager {
    private static final AbTestManager INSTANCE = new AbTestManager();

    private AbTestManager() {
    }

    public static AbTestManager getInstance() {
        return INSTANCE;
    }

    /** The current sku, or the exam's default sku when the store has none. */
    public int getSkuId(boolean current) {
        Context context = ApplicationHolder.getApplication();
        long skuId = SessionUtils.getSkuId2(context);
        return skuId > 0 ? (int) skuId : getDefaultSkuId();
    }

    public int getSku(boolean current) {
        return getSkuId(current);
    }

    /** Subject of the current sku. */
    public int getSubject(boolean current) {
        return ExamTypeHelper.convertExamType(getSkuId(current));
    }

    /** The exam's default sku. */
    public int getDefaultSkuId() {
        return ExamTypeHelper.getDefaultCode();
    }

    public int getDefaultSkuId(boolean current) {
        return getDefaultSkuId();
    }

    public int getDefaultSku() {
        return getDefaultSkuId();
    }

    /** The sku the user's test group is keyed by: the current sku. */
    public int getTestGroup(boolean current) {
        return getSkuId(current);
    }

    public int getGroup(boolean current) {
        return getSkuId(current);
    }

    public int getGroupTag(boolean current) {
        return getSkuId(current);
    }

    public int getQqGroupVariant(boolean current) {
        return getSkuId(current);
    }

    /** The test group as the suffix of event names. */
    public String getGroupName(boolean current) {
        return String.valueOf(getGroup(current));
    }
}
