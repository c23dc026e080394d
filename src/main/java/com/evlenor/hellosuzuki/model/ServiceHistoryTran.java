/*
 * Wraps a service history detail response: an error message string and a list of HistoryDetail
 * entries, mapped by Gson from the keys errormsgs and ServiceHistoryTran. Java serialization of
 * this object succeeds only if the list and its elements are Serializable.
 */
package com.evlenor.hellosuzuki.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ServiceHistoryTran implements Serializable {
    @SerializedName("errormsgs")
    private String errormsgs;

    /**
     * The JSON key starts with a capital S, unlike the field name, so this annotation is needed
     * for Gson to fill the list.
     */
    @SerializedName("ServiceHistoryTran")
    private List<HistoryDetail> serviceHistoryTran;

    /**
     * Stores both values as given; the list is kept by reference, not copied.
     */
    public ServiceHistoryTran(String errormsgs, List<HistoryDetail> serviceHistoryTran) {
        this.errormsgs = errormsgs;
        this.serviceHistoryTran = serviceHistoryTran;
    }

    public String getErrormsgs() {
        return errormsgs;
    }

    public void setErrormsgs(String errormsgs) {
        this.errormsgs = errormsgs;
    }

    public List<HistoryDetail> getServiceHistoryTran() {
        return serviceHistoryTran;
    }

    public void setServiceHistoryTran(List<HistoryDetail> serviceHistoryTran) {
        this.serviceHistoryTran = serviceHistoryTran;
    }
}
