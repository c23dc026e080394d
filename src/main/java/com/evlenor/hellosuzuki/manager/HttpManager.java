/*
 * Holds one Retrofit-built CallApiService for the app, created eagerly at class load with a plain
 * OkHttpClient and Gson conversion; callers use getInstance().getService().
 */
package com.evlenor.hellosuzuki.manager;

import com.evlenor.hellosuzuki.Interface.CallApiService;
import com.evlenor.hellosuzuki.util.ServiceUrl;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpManager {

    private static HttpManager ourInstance = new HttpManager();

    public static HttpManager getInstance() {
        return ourInstance;
    }

    private CallApiService service;

    private HttpManager() {


        OkHttpClient okClient = new OkHttpClient();

        // The base URL carries extra path segments, so relative endpoint paths resolve below them,
        // while a path starting with "/" would resolve from the host root instead.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ServiceUrl.of("https://api.dealer-service.example/api_smt/api/"))
                .client(okClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        service = retrofit.create(CallApiService.class);
    }

    public CallApiService getService() {
        return service;
    }
}
