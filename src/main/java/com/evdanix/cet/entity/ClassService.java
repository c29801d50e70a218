/*
 * Holds service settings for a class: an int service flag, key type, service key, service type,
 * reception mode and robot id, each stored and returned unchanged by its accessor.
 */
package com.evdanix.cet.entity;

public class ClassService {

    /**
     * hasService is an int, not a boolean; no mapping of its values exists in this class, and it
     * defaults to 0.
     */
    private int hasService;
    private int keyType;
    private String serviceKey;
    private int serviceType;
    private int receptionMode;
    private String robotId;

    public void setHasService(int hasService) {
        this.hasService = hasService;
    }

    public void setKeyType(int keyType) {
        this.keyType = keyType;
    }

    public void setServiceKey(String serviceKey) {
        this.serviceKey = serviceKey;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public void setReceptionMode(int receptionMode) {
        this.receptionMode = receptionMode;
    }

    public void setRobotId(String robotId) {
        this.robotId = robotId;
    }

    public int getHasService() {
        return hasService;
    }

    public int getKeyType() {
        return keyType;
    }

    public String getServiceKey() {
        return serviceKey;
    }

    public int getServiceType() {
        return serviceType;
    }

    public int getReceptionMode() {
        return receptionMode;
    }

    public String getRobotId() {
        return robotId;
    }
}
