/*
 * Declares two Retrofit GETs for service history: one returns a ServiceHistory and the other a
 * ServiceHistoryTran, each sending its map entries as query parameters.
 */
package com.evlenor.hellosuzuki.Interface;

import com.evlenor.hellosuzuki.model.ServiceHistory;
import com.evlenor.hellosuzuki.model.ServiceHistoryTran;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface HistoryApiService {
    @GET("API_MA_SERVICESHITORY_3_1/getServiceHistory")
    Call<ServiceHistory> getHistoryDates(@QueryMap Map<String, String> dates);

    @GET("API_MA_SERVICESHITORY_3_2/getServiceHistoryTran")
    Call<ServiceHistoryTran> getHistoryDetails(@QueryMap Map<String, String> details);

}
