/*
 * Pairs one raw sentence with the list of errors found in it, mapped by Gson from rawSentence and
 * errorList. The list can be assigned whole or grown item by item through addErrorListItem.
 */
package com.evdanix.cet.entity.ecc;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class RateEssayResponseDataResultV2ErrorInfo {
    @SerializedName("rawSentence")
    private String rawSentence = null;

    @SerializedName("errorList")
    private List<RateEssayResponseDataResultV2ErrorList> errorList = null;

    /**
     * Creates an ArrayList only when errorList is null, then appends. An assigned list is reused,
     * so two calls after errorList(existing) add two items to existing.
     */
    public RateEssayResponseDataResultV2ErrorInfo addErrorListItem(RateEssayResponseDataResultV2ErrorList errorListItem) {
        if (this.errorList == null) {
            this.errorList = new ArrayList<RateEssayResponseDataResultV2ErrorList>();
        }
        this.errorList.add(errorListItem);
        return this;
    }

    public RateEssayResponseDataResultV2ErrorInfo errorList(List<RateEssayResponseDataResultV2ErrorList> errorList) {
        this.errorList = errorList;
        return this;
    }

    /**
     * Get errorList
     *
     * @return errorList
     **/
    public List<RateEssayResponseDataResultV2ErrorList> getErrorList() {
        // Returns the stored list itself, or null, never a copy.
        return errorList;
    }

    /**
     * Get rawSentence
     *
     * @return rawSentence
     **/
    public String getRawSentence() {
        return rawSentence;
    }

    public RateEssayResponseDataResultV2ErrorInfo rawSentence(String rawSentence) {
        this.rawSentence = rawSentence;
        return this;
    }

    public void setErrorList(List<RateEssayResponseDataResultV2ErrorList> errorList) {
        this.errorList = errorList;
    }

    public void setRawSentence(String rawSentence) {
        this.rawSentence = rawSentence;
    }
}
