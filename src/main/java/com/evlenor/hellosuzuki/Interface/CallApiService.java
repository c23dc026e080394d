/*
 * Declares one Retrofit GET whose map entries become query parameters, answered with a list of
 * UserMyCar records.
 */
package com.evlenor.hellosuzuki.Interface;

import com.evlenor.hellosuzuki.model.UserMyCar;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface CallApiService {
    @GET("SE_CUSTOMER_MAST")
    Call<List<UserMyCar>> getUserMyCar(@QueryMap Map<String, String> querMap);
}
