/*
 * Holds one Retrofit-built BookingApiService for the whole app, created eagerly when the class
 * loads, using a plain OkHttpClient and Gson for JSON conversion; callers reach it through
 * getInstance().getService().
 */
package com.evlenor.hellosuzuki.manager;

import com.evlenor.hellosuzuki.Interface.BookingApiService;
import com.evlenor.hellosuzuki.util.ServiceUrl;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiManager {

    private static ApiManager ourInstance = new ApiManager();

    public static ApiManager getInstance() {
        return ourInstance;
    }

    private BookingApiService service;

    private ApiManager() {

        OkHttpClient okClient = new OkHttpClient();

        // Retrofit needs the base URL to end with "/", and relative endpoint paths in
        // BookingApiService resolve beneath it.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ServiceUrl.of("https://api.dealer-service.example/"))
                .client(okClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        service = retrofit.create(BookingApiService.class);
    }

    public BookingApiService getService() {
        return service;
    }
}
