/*
 * Middle level of the rating JSON: an id string and the result object, read by Gson through the
 * SerializedName keys.
 */
package com.evdanix.cet.entity.ecc;

import com.google.gson.annotations.SerializedName;

public class RateEssayResponseData {
    @SerializedName("id")
    private String id = null;

    /**
     * Stays null when the JSON has no result key.
     */
    @SerializedName("result")
    private RateEssayResponseDataResult result = null;

    /**
     * Get id
     *
     * @return id
     **/
    public String getId() {
        return id;
    }

    /**
     * Get result
     *
     * @return result
     **/
    public RateEssayResponseDataResult getResult() {
        return result;
    }

    /**
     * Fluent setter: data.id("a").result(r) assigns both fields and returns the same instance.
     */
    public RateEssayResponseData id(String id) {
        this.id = id;
        return this;
    }

    public RateEssayResponseData result(RateEssayResponseDataResult result) {
        this.result = result;
        return this;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setResult(RateEssayResponseDataResult result) {
        this.result = result;
    }
}
