package com.evdanix.cet.entity;

import com.lidroid.xutils.db.annotation.Id;

import java.io.Serializable;

/**
 * Base of the xUtils tables whose row key the database numbers itself (auto increment).
 */
public class BaseEntityAuto implements Serializable {
    @Id
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
