package com.lanlevio.base.pojo.entity.base;

import com.lidroid.xutils.db.annotation.Id;

/**
 * Base of the DbUtils entities whose key the database generates (auto-increment).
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
