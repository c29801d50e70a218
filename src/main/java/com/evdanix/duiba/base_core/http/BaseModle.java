package com.evdanix.duiba.base_core.http;

/**
 * Response wrapper that adds the typed payload (resInfo) to the state fields of BaseModleNoinfo.
 */
public class BaseModle<T> extends BaseModleNoinfo {

    private T resInfo;

    public T getResInfo() {
        return resInfo;
    }

    public void setResInfo(T resInfo) {
        this.resInfo = resInfo;
    }

    @Override
    public String toString() {
        return "BaseModle{state=" + getState() + ", stateInfo='" + getStateInfo() + "', resInfo=" + resInfo + '}';
    }
}
