/*
 * Serializable wrapper around one list, as, of ModelExamPageTikuinfo; the list is read and
 * replaced by reference and printed through ArrayList.toString.
 */
package com.evdanix.cet.entity.mokao;

import java.io.Serializable;
import java.util.ArrayList;

public class ModelExampageResultListinfo implements Serializable {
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
