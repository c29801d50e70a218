package com.evdanix.cet.entity;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;

import java.io.Serializable;

/**
 * Base of the xUtils tables whose row key the caller sets (no auto increment).
 */
public class BaseEntityNoAuto implements Serializable {
    @Id
    @NoAutoIncrement
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
