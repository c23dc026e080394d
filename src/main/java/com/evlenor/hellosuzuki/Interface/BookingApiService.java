/*
 * Declares three Retrofit booking endpoints: the insert call sends its map as the request body,
 * while delete and bay lookup send their map entries as URL query parameters.
 */
package com.evlenor.hellosuzuki.Interface;

import com.evlenor.hellosuzuki.model.Booking;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface BookingApiService {
    @POST("API_MA_7_INSBOOK/BookIns")
    Call<Booking> createBooking(@Body Map<String, String> resReq);

    @POST("API_MA_7_DELBOOK/BookDelete")
    Call<Booking> deleteBooking(@QueryMap Map<String, String> cancelReq);

    @GET("API_MA_7_GETBAY/getBAY")
    Call<Booking> getBay(@QueryMap Map<String, String> selReq);
}
