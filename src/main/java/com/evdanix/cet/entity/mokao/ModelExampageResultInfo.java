package com.evdanix.cet.entity.mokao;

import java.io.Serializable;

/**
 * Detail of a mock-exam paper: its data holds the paper list ("as").
 */
public class ModelExampageResultInfo implements Serializable {
    private ModelExampageResultListinfo data;

    public ModelExampageResultListinfo getData() {
        return data;
    }

    public void setData(ModelExampageResultListinfo data) {
        this.data = data;
    }
}
