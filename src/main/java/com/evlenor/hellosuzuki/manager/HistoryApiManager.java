/*
 * Holds one Retrofit-built HistoryApiService for the app, created eagerly at class load with Gson
 * conversion; it uses the same base URL as ApiManager but its own OkHttpClient, so the two keep
 * separate connection pools.
 */
package com.evlenor.hellosuzuki.manager;

import com.evlenor.hellosuzuki.Interface.HistoryApiService;
import com.evlenor.hellosuzuki.util.ServiceUrl;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class HistoryApiManager {

    private static HistoryApiManager ourInstance = new HistoryApiManager();

    public static HistoryApiManager getInstance() {
        return ourInstance;
    }

    private HistoryApiService service;

    private HistoryApiManager() {

        OkHttpClient okClient = new OkHttpClient();

        // The trailing "/" is needed by Retrofit; relative paths in HistoryApiService resolve
        // beneath it.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ServiceUrl.of("https://api.dealer-service.example/"))
                .client(okClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        service = retrofit.create(HistoryApiService.class);
    }

    public HistoryApiService getService() {
        return service;
    }
}
