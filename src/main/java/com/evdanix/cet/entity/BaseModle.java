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
        // Prints resInfo as "null" when it has not been set.
        return "BaseModle{" +
                "resInfo=" + resInfo +
                '}';
    }
}
