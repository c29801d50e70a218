package com.lanlevio.base.pojo.entity.base;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;

/**
 * Base of the DbUtils entities whose key is the server's id, stored as given.
 */
public class BaseEntityNoAuto {
    @Id(column = "id")
    @NoAutoIncrement
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
