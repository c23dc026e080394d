/*
 * Wraps a service history response: an error message string and a list of HistoryDate entries,
 * mapped by Gson from the keys errormsgs and ServiceHistory. Java serialization of this object
 * succeeds only if the list and its elements are Serializable.
 */
package com.evlenor.hellosuzuki.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ServiceHistory implements Serializable {
    @SerializedName("errormsgs")
    private String errormsgs;

    /**
     * The JSON key starts with a capital S, unlike the field name, so this annotation is what lets
     * Gson fill the list.
     */
    @SerializedName("ServiceHistory")
    private List<HistoryDate> serviceHistory;



    /**
     * Stores both values as given; the list is kept by reference, not copied.
     */
    public ServiceHistory(String errormsgs, List<HistoryDate> serviceHistory) {
        this.errormsgs = errormsgs;
        this.serviceHistory = serviceHistory;
    }

    public String getErrormsgs() {
        return errormsgs;
    }

    public void setErrormsgs(String errormsgs) {
        this.errormsgs = errormsgs;
    }

    public List<HistoryDate> getServiceHistory() {
        return serviceHistory;
    }

    public void setServiceHistory(List<HistoryDate> serviceHistory) {
        this.serviceHistory = serviceHistory;
    }
}
