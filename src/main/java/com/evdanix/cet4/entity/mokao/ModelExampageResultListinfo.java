/*
 * Wraps one list, as, of ModelExamPageTikuinfo items; the accessors store and return that list
 * itself, and toString prints it through ArrayList.toString.
 */
package com.evdanix.cet4.entity.mokao;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 服务器返回题库信息
 */
public class ModelExampageResultListinfo implements Serializable{
    private ArrayList<ModelExamPageTikuinfo> as;
    public ArrayList<ModelExamPageTikuinfo> getAs() {
        return as;
    }
    public void setAs(ArrayList<ModelExamPageTikuinfo> as) {
        this.as = as;
    }
    @Override
    public String toString() {
        return "ModelExampageResultListinfo{" +
                "as=" + as +
                '}';
    }
}
