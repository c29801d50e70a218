/*
 * Maps to a local table through xUtils DbUtils annotations: @Table names the table, and each
 * @Column ties a field to the column named in it. The row is a local record of one order, linking
 * the server order id, the user and the chosen sku with an address string.
 */
package com.evdanix.cet.entity.forum;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

/** An order kept on the device until its delivery address is filled in: order id, user, sku and the address given. */
@Table(name = "LocalOrder")
public class LocalOrder {
    @Id
    @Column(column = "id")
    private int id;
    @Column(column = "orderId")
    private int orderId;
    @Column(column = "userId")
    private int userId;
    @Column(column = "whichOneSkuId")
    private int whichOneSkuId;
    /**
     * Null until set, so a row can exist before any address is stored.
     */
    @Column(column = "address")
    private String address;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getWhichOneSkuId() {
        return whichOneSkuId;
    }

    public void setWhichOneSkuId(int whichOneSkuId) {
        this.whichOneSkuId = whichOneSkuId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
