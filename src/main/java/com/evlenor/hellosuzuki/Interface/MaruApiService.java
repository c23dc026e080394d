/*
 * Declares four Retrofit POSTs that each send a string map as the request body: dealer booking and
 * timeslot lookups, then creating and cancelling a service booking, the last two answered with
 * Booking.
 */
package com.evlenor.hellosuzuki.Interface;

import com.evlenor.hellosuzuki.model.Booking;
import com.evlenor.hellosuzuki.model.DealerTimeslots;
import com.evlenor.hellosuzuki.model.Timeslots;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface MaruApiService {
    @POST("getDealerServiceBooking")
    Call<DealerTimeslots> getDealerServiceBooking(@Body Map<String, String> myReq);

    @POST("getTimeslots")
    Call<Timeslots> getTimeslots(@Body Map<String, String> myReq);

    @POST("createServiceBooking")
    Call<Booking> createServiceBooking(@Body Map<String, String> myReq);

    @POST("cancelServiceBooking")
    Call<Booking> cancelServiceBooking(@Body Map<String, String> myReq);

}
