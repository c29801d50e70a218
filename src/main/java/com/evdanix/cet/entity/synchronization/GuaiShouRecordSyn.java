/*
 * Records one learning event for later sync. newInstance fills in the module, the hurt value, the
 * current time and the signed-in user, and the setters let a later step replace fields such as
 * userId.
 */
package com.evdanix.cet.entity.synchronization;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

/**
 * 打怪兽的一条学习记录：学习模块、造成的伤害值、学习时间和用户；没登录时记下的 userId 为 0，上传前由当前用户认领
 */
public class GuaiShouRecordSyn {

    private int userId;
    private int moduleCode;
    private int hurtValue;
    private long learnDate;

    public static GuaiShouRecordSyn newInstance(int moduleCode, int hurtValue) {
        GuaiShouRecordSyn record = new GuaiShouRecordSyn();
        record.moduleCode = moduleCode;
        record.hurtValue = hurtValue;
        // Wall-clock milliseconds taken at creation, so the stored time is when the record was
        // made, not when it is uploaded.
        record.learnDate = System.currentTimeMillis();
        // isLogin is checked first, so getUserId is read only for a signed-in user; otherwise 0
        // marks the record as unowned until setUserId assigns someone.
        record.userId = LoginUserInfoHelper.getInstance().isLogin() ? LoginUserInfoHelper.getInstance().getUserId() : 0;
        return record;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getModuleCode() {
        return moduleCode;
    }

    public void setModuleCode(int moduleCode) {
        this.moduleCode = moduleCode;
    }

    public int getHurtValue() {
        return hurtValue;
    }

    public void setHurtValue(int hurtValue) {
        this.hurtValue = hurtValue;
    }

    public long getLearnDate() {
        return learnDate;
    }

    public void setLearnDate(long learnDate) {
        this.learnDate = learnDate;
    }
}
