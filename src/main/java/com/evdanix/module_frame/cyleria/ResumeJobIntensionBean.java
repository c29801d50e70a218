/*
 * Holds the job wish from a student's resume as plain fields with getters and setters and no
 * checks.
 */
package com.evdanix.module_frame.cyleria;

/** The job intention of the student's resume: job category and station, city, salary. */
public class ResumeJobIntensionBean {
    /**
     * Category and station are numeric ids while province and city are text. salary is a bare int
     * whose unit this class does not fix.
     */
    private int cateId;
    private int sationId;
    private String province;
    private String city;
    private int salary;

    public int getCateId() {
        return cateId;
    }

    public void setCateId(int cateId) {
        this.cateId = cateId;
    }

    public int getSationId() {
        return sationId;
    }

    public void setSationId(int sationId) {
        this.sationId = sationId;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getSalary() {
        return salary;
    }

    public void setSalary(int salary) {
        this.salary = salary;
    }
}
