package com.evdanix.cet.entity.mokao;

import java.io.Serializable;

/**
 * The user's paper record of the mock-exam paper (the server's short keys): b the paper id, c the
 * exam id, e the paper's enable state (3 open), g the progress code ("0" new, "2"/"4" in progress,
 * "100" done), h the user paper id.
 */
public class ModelExamPageTikuinfo implements Serializable {
    private String b;
    private long c;
    private int e;
    private String g;
    private String h;

    public String getB() {
        return b;
    }

    public void setB(String b) {
        this.b = b;
    }

    public long getC() {
        return c;
    }

    public void setC(long c) {
        this.c = c;
    }

    public int getE() {
        return e;
    }

    public void setE(int e) {
        this.e = e;
    }

    public String getG() {
        return g;
    }

    public void setG(String g) {
        this.g = g;
    }

    public String getH() {
        return h;
    }

    public void setH(String h) {
        this.h = h;
    }
}
