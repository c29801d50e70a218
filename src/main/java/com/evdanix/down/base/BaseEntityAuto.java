package com.evdanix.down.base;

import com.lidroid.xutils.db.annotation.Id;

/**
 * Base of the download module's xUtils tables: the auto-increment row id.
 */
public class BaseEntityAuto {

    @Id(column = "id")
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
