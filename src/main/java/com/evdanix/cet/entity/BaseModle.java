package com.evdanix.cet.entity;

/**
 * Response wrapper that adds a typed payload to the fields of BaseModleNoinfo.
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
        // Calls toString on resInfo, so resInfo has to be set before this is used.
        return "BaseModle{" +
                "resInfo=" + resInfo.toString() +
                '}';
    }
}
