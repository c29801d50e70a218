/*
 * Holds one server reply as plain fields that Gson can fill by name. BaseObserver treats state 0
 * as success and passes resInfo on. Serializable only fully works when the payload type T is
 * itself serializable.
 */
package com.evdanix.tool_core.net;

import java.io.Serializable;

/**
 * Common reply of the app's own servers: a state code (0 is success), its text, and the payload.
 */
public class BaseModel<T> implements Serializable {

    private int state;
    private String stateInfo;
    private T resInfo;

    public BaseModel() {
    }

    public BaseModel(int state, String stateInfo, T resInfo) {
        this.state = state;
        this.stateInfo = stateInfo;
        this.resInfo = resInfo;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getStateInfo() {
        return stateInfo;
    }

    public void setStateInfo(String stateInfo) {
        this.stateInfo = stateInfo;
    }

    public T getResInfo() {
        return resInfo;
    }

    public void setResInfo(T resInfo) {
        this.resInfo = resInfo;
    }

    @Override
    public String toString() {
        // resInfo is printed through its own toString, so a null payload appears as null;
        // BaseObserver logs failed replies with this text.
        return "BaseModel{state=" + state + ", stateInfo='" + stateInfo + "', resInfo=" + resInfo + '}';
    }
}
