package com.torterex.kewuyou.network;

import com.torterex.kewuyou.utils.GsonHelper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the Retrofit client of ServerApi. ServerApi's paths are absolute URLs, so the base URL
 * only satisfies Retrofit.
 */
public class HttpManager {

    private static ServerApi sServerApi;

    public static synchronized ServerApi getServerApi() {
        if (sServerApi == null) {
            sServerApi = new Retrofit.Builder()
                    .baseUrl("https://api.example/Kapi/")
                    .addConverterFactory(GsonConverterFactory.create(GsonHelper.get()))
                    .build()
                    .create(ServerApi.class);
        }
        return sServerApi;
    }
}
