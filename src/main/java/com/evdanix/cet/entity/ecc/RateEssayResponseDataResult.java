/*
 * Holds the two result variants v1 and v2 of a rating, each mapped by Gson from its own key.
 */
package com.evdanix.cet.entity.ecc;

import com.google.gson.annotations.SerializedName;

public class RateEssayResponseDataResult {
    /**
     * Both start null and are set independently, so either, both or neither may be present;
     * callers must null-check each.
     */
    @SerializedName("v1")
    private RateEssayResponseDataResultV1 v1 = null;

    @SerializedName("v2")
    private RateEssayResponseDataResultV2 v2 = null;

    /**
     * Get v1
     *
     * @return v1
     **/
    public RateEssayResponseDataResultV1 getV1() {
        return v1;
    }

    /**
     * Get v2
     *
     * @return v2
     **/
    public RateEssayResponseDataResultV2 getV2() {
        return v2;
    }

    public void setV1(RateEssayResponseDataResultV1 v1) {
        this.v1 = v1;
    }

    public void setV2(RateEssayResponseDataResultV2 v2) {
        this.v2 = v2;
    }

    /**
     * Returns this so v1 and v2 can be chained.
     */
    public RateEssayResponseDataResult v1(RateEssayResponseDataResultV1 v1) {
        this.v1 = v1;
        return this;
    }

    public RateEssayResponseDataResult v2(RateEssayResponseDataResultV2 v2) {
        this.v2 = v2;
        return this;
    }
}
