package com.evdanix.cyleria.entity;

/**
 * What the class pages hand to the customer-service chat: the reception settings of the class
 * (server id, robot, mode, key type 0 = a given agent / 1 = a reception group) and the user and
 * class to show to the agent.
 */
public class SobotInfo {
    private int receptionMode;
    private String robotId;
    private String serverId;
    private String userName;
    private String phoneMsg;
    private String classId;
    private String classMsg;
    private int sobotType;

    public int getReceptionMode() { return receptionMode; }
    public void setReceptionMode(int receptionMode) { this.receptionMode = receptionMode; }
    public String getRobotId() { return robotId; }
    public void setRobotId(String robotId) { this.robotId = robotId; }
    public String getServerId() { return serverId; }
    public void setServerId(String serverId) { this.serverId = serverId; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getPhoneMsg() { return phoneMsg; }
    public void setPhoneMsg(String phoneMsg) { this.phoneMsg = phoneMsg; }
    public String getClassId() { return classId; }
    public void setClassId(String classId) { this.classId = classId; }
    public String getClassMsg() { return classMsg; }
    public void setClassMsg(String classMsg) { this.classMsg = classMsg; }
    public int getSobotType() { return sobotType; }
    public void setSobotType(int sobotType) { this.sobotType = sobotType; }
}
