package com.lanlevio.base.pojo.entity.business.classes;

import java.io.Serializable;

/** A class that a student may move up to from the class he is in: its title, course code and price. */
public class UpdateClass implements Serializable {

    private int id;
    private String title;
    private String courseCode;
    private double price;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCourseCode() {
        return courseCode;
    }

    public double getPrice() {
        return price;
    }
}
