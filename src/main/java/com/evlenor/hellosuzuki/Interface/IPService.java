/*
 * Retrofit GET at the host root, with format=json fixed, parsed into IPAddress.
 */
package com.evlenor.hellosuzuki.Interface;

import com.evlenor.hellosuzuki.model.IPAddress;

import retrofit2.Call;
import retrofit2.http.GET;

public interface IPService {
    @GET("/?format=json")
    Call<IPAddress> getMyIP();
}
