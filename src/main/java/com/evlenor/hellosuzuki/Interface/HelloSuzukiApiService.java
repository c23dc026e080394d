/*
 * Declares two Retrofit POSTs that send a prebuilt JSON string as the body; the leading slash
 * resolves each path against the host root of the base URL.
 */
package com.evlenor.hellosuzuki.Interface;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface HelloSuzukiApiService {

    @Headers({
            "Content-Type: application/json"})
    @POST("/addservicesurveyresult")
    Call<String> addServiceSurveyResult(@Body String resReq);

    @Headers({
            "Content-Type: application/json"})
    @POST("/sendbroadcast")
    Call<String> sendBroadcast(@Body String resReq);

}
