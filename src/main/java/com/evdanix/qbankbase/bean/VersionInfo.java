/*
 * Keeps the current sku, subject, group and category selection in one process-wide instance,
 * caching each value in a field and mirroring it through SpUtils into the "qbank-setting"
 * preference space. Getters load lazily: a value of 0 or an empty name counts as not loaded and
 * triggers a read, with a default when nothing is stored. The subject code and name, group and
 * category are stored under keys that end in the current sku code, so each sku keeps its own
 * selection. When switching sku, call setSkuCode first, because the other setters write under
 * whatever getSkuCode returns at that moment.
 */
package com.evdanix.qbankbase.bean;

import android.content.Context;
import android.text.TextUtils;

import app.util.SpUtils;
import com.evdanix.qbankbase.config.DefaultSettings;

/**
 * 当前科目、分组管理类
 */

public class VersionInfo {

    private static final String SP_SPACE_NAME = "qbank-setting";
    private static final String SP_KEY_GROUP_ID = "groupId";
    private static final String SP_KEY_CATEGORY_ID = "categoryId";
    private static final String SP_KEY_SUBJECT_CODE = "subjectCode";
    private static final String SP_KEY_SUBJECT_NAME = "subjectName";
    private static final String SP_KEY_SKU_CODE = "skuCode";
    private static final String SP_KEY_SKU_NAME = "skuName";

    private int groupId;

    private int categoryId;

    private int subjectCode;

    private int skuCode;

    private String skuName;

    private String subjectName;

    /**
     * The single shared instance, created on the first getInstance call.
     */
    private static VersionInfo versionInfo = null;

    private Context mContext;

    private VersionInfo(Context context) {
        // Keeping the application context instead of the one passed in means this long-lived
        // object does not hold on to an Activity.
        this.mContext = context.getApplicationContext();
    }

    /**
     * Only the first caller's context is used; later calls get the same object whatever context
     * they pass.
     */
    public static VersionInfo getInstance(Context context) {
        if (versionInfo == null) {
            versionInfo = new VersionInfo(context);
        }
        return versionInfo;
    }

    public int getSubjectCode() {
        // Zero doubles as "not loaded yet", so a subject code actually stored as 0 is read from
        // preferences again on every call.
        if (subjectCode == 0) {
            // The key carries the sku code: with sku 12 this reads "subjectCode12", falling back
            // to the default subject's code when nothing is stored.
            subjectCode = SpUtils.getInt(mContext, SP_SPACE_NAME, SP_KEY_SUBJECT_CODE + getSkuCode(), DefaultSettings.DEFAULT_SUBJECT.getCode());
        }
        return subjectCode;
    }

    public int getSkuCode() {
        // The sku code key has no suffix, so one value is shared by the whole app.
        if (skuCode == 0) {
            skuCode = SpUtils.getInt(mContext, SP_SPACE_NAME, SP_KEY_SKU_CODE, DefaultSettings.DEFAULT_SKU.getCode());
        }
        return skuCode;
    }


    /**
     * Clears the cached subject, group and category so the next read loads the values stored
     * under the new sku's key.
     */
    public void setSkuCode(int skuCode) {
        this.skuCode = skuCode;
        this.subjectCode = 0;
        // Emptying the name is enough to force a reload, because getSubjectName treats an empty
        // string as unloaded. The skuName field is left untouched here.
        this.subjectName = "";
        this.groupId = 0;
        this.categoryId = 0;
        // Only the sku code is written. The previous sku's subject, group and category stay stored
        // under their own suffixed keys and come back if that sku is selected again.
        SpUtils.putInt(mContext,SP_SPACE_NAME,SP_KEY_SKU_CODE,skuCode);
    }

    public void setSubjectCode(int subjectCode) {
        this.subjectCode = subjectCode;
        // getSkuCode() is evaluated at write time, so calling this before setSkuCode during a
        // switch stores the subject under the old sku's key.
        SpUtils.putInt(mContext,SP_SPACE_NAME,SP_KEY_SUBJECT_CODE + getSkuCode(),subjectCode);
    }

    public String getSkuName() {
        // TextUtils.isEmpty treats null and "" alike, so both cause a reload from preferences.
        if(TextUtils.isEmpty(skuName)){
            skuName = SpUtils.getString(mContext, SP_SPACE_NAME, SP_KEY_SKU_NAME, DefaultSettings.DEFAULT_SKU_NAME.getName());
        }
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
        SpUtils.putString(mContext, SP_SPACE_NAME, SP_KEY_SKU_NAME,skuName);
    }

    public String getSubjectName() {
        if(TextUtils.isEmpty(subjectName)){
            subjectName = SpUtils.getString(mContext,SP_SPACE_NAME,SP_KEY_SUBJECT_NAME+getSkuCode(),DefaultSettings.DEFAULT_SUB_NAME.getName());
        }
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
        SpUtils.putString(mContext,SP_SPACE_NAME,SP_KEY_SUBJECT_NAME+getSkuCode(),subjectName);
    }

    public int getGroupId() {
        if (groupId == 0) {
            // The default 0 means no group is stored for this sku. Like the other ids, a 0 result
            // is looked up again on each call.
            groupId = SpUtils.getInt(mContext, SP_SPACE_NAME, SP_KEY_GROUP_ID + getSkuCode(), 0);
        }
        return groupId;
    }
    public void setGroupId(int groupId) {
        this.groupId = groupId;
        SpUtils.putInt(mContext,SP_SPACE_NAME,SP_KEY_GROUP_ID + getSkuCode(),groupId);
    }

    public int getCategoryId() {
        if (categoryId == 0) {
            categoryId = SpUtils.getInt(mContext, SP_SPACE_NAME, SP_KEY_CATEGORY_ID + getSkuCode(), 0);
        }
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
        SpUtils.putInt(mContext,SP_SPACE_NAME,SP_KEY_CATEGORY_ID + getSkuCode(),categoryId);
    }
}
