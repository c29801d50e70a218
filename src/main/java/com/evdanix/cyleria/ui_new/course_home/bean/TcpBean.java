package com.evdanix.cyleria.ui_new.course_home.bean;

/**
 * A row of the class home's agreements list: its name, a line of info, its state text ("已签署",
 * "已失效" or empty) and its kind (1 course service, 2 course, 3 scholarship, 4 opening, 5 job,
 * 6 service guarantee).
 */
public class TcpBean {

    private String name;
    private String info;
    private String state;
    private int type;

    public TcpBean(String name, String info, String state, int type) {
        this.name = name;
        this.info = info;
        this.state = state;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getInfo() {
        return info;
    }

    public String getState() {
        return state;
    }

    public int getType() {
        return type;
    }
}
