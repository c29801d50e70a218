/*
 * Top level of the essay-rating JSON mapped by Gson: an errcode and a nested data object. Each
 * fluent method sets a field and returns this, so calls can chain.
 */
package com.evdanix.cet.entity.ecc;

import com.google.gson.annotations.SerializedName;

public class RateEssayResponse {
    /**
     * Boxed Integer that stays null when the key is absent, which distinguishes a missing code
     * from 0.
     */
    @SerializedName("errcode")
    private Integer errcode = null;

    @SerializedName("data")
    private RateEssayResponseData data = null;

    public RateEssayResponse data(RateEssayResponseData data) {
        this.data = data;
        return this;
    }

    public RateEssayResponse errcode(Integer errcode) {
        this.errcode = errcode;
        return this;
    }

    /**
     * Get data
     *
     * @return data
     **/
    public RateEssayResponseData getData() {
        return data;
    }

    /**
     * Get errcode
     *
     * @return errcode
     **/
    public Integer getErrcode() {
        return errcode;
    }

    public void setData(RateEssayResponseData data) {
        this.data = data;
    }

    public void setErrcode(Integer errcode) {
        this.errcode = errcode;
    }
}
