package com.evdanix.cet.database.local.dao;

import com.evdanix.cet.db.DbManager;
import com.evdanix.cet.entity.forum.LocalOrder;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

/** The orders kept on the device (LocalOrder rows of the user database). */
public class LocalOrderDao {

    /** Every local order; an empty list when there are none or the database fails. */
    public List<LocalOrder> findAll() {
        try {
            List<LocalOrder> all = DbManager.getUserDb().findAll(Selector.from(LocalOrder.class));
            return all != null ? all : new ArrayList<>();
        } catch (DbException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /** Stores each order (a new row, or its row again when it has one). */
    public void saveAll(List<LocalOrder> orders) {
        try {
            for (LocalOrder order : orders) {
                DbManager.getUserDb().saveOrUpdate(order);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
