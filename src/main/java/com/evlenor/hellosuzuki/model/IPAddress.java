package com.evlenor.hellosuzuki.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson maps the public-IP service's reply, {"ip": "..."}, here.
 */
public class IPAddress {

    @SerializedName("ip")
    private String ip;

    public String getIp() {
        return ip;
    }
}
