/*
 * Holds one Retrofit-built MaruApiService for the app, created eagerly at class load with Gson
 * conversion; unlike the other API managers, it points at a different host.
 */
package com.evlenor.hellosuzuki.manager;

import com.evlenor.hellosuzuki.Interface.MaruApiService;
import com.evlenor.hellosuzuki.util.ServiceUrl;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MaruApiManager {

    private static MaruApiManager ourInstance = new MaruApiManager();

    public static MaruApiManager getInstance() {
        return ourInstance;
    }

    private MaruApiService service;

    private MaruApiManager() {

        OkHttpClient okClient = new OkHttpClient();

        // Retrofit needs the trailing "/"; relative paths in MaruApiService resolve beneath it.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ServiceUrl.of("https://api.partner-service.example/"))
                .client(okClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        service = retrofit.create(MaruApiService.class);
    }

    public MaruApiService getService() {
        return service;
    }
}
