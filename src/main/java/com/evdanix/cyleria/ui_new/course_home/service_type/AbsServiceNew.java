package com.evdanix.cyleria.ui_new.course_home.service_type;

import android.content.Context;

import com.evdanix.tool_core.helper.AppContextHolder;

/**
 * One entry of a class's service grid: its name, icon, the alias the server's hide list names it by,
 * whether it is shown, whether the class is a past (expired) one, and what a tap does.
 */
public abstract class AbsServiceNew {

    private boolean show = true;
    private boolean past;

    public abstract void execute(Context context);

    public abstract int getDrawableRes();

    public abstract String getAlias();

    public abstract String getName();

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public boolean isPast() {
        return past;
    }

    public AbsServiceNew setPast(boolean past) {
        this.past = past;
        return this;
    }

    protected String getString(int resId) {
        return AppContextHolder.getContext().getString(resId);
    }
}
