package com.evdanix.mock.entity;

/**
 * What a tap on the AI mock exam entry reports: the sku and the user.
 */
public class AIMockStatisticRequestEntity {
    public int skuCode;
    public String userId;

    public AIMockStatisticRequestEntity() {
    }

    public AIMockStatisticRequestEntity(int skuCode, String userId) {
        this.skuCode = skuCode;
        this.userId = userId;
    }
}
