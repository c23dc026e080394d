package com.evlenor.hellosuzuki.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson maps the booking service's reply to a create or cancel request here, for example
 * {"status": 200, "bookingNumber": "..."}. status is the service's own result code (200 done, 400
 * bad request, 404 no such booking, 405 slot taken or already cancelled, 406 VIN not found, 407
 * dealer closed); it is null when the key is absent.
 */
public class Booking {

    @SerializedName("status")
    private Integer status;

    @SerializedName("bookingNumber")
    private String bookingNumber;

    public Integer getStatus() {
        return status;
    }
}
