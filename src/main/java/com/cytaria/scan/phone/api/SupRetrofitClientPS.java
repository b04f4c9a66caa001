/*
 * Each construction builds a new Retrofit proxy for SupApiServicePS, and all of them share one
 * OkHttpClient with 10-second connect, read and write timeouts. The base URL is read through the
 * application context, so PSMyApplication's context must be set before the first construction.
 */
package com.cytaria.scan.phone.api;

import com.cytaria.scan.phone.R;
import com.cytaria.scan.phone.app.PSMyApplication;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Retrofit service for the app's backend at the string resource api_base_url (the local stub server).
 */
public class SupRetrofitClientPS {

    // One client for all instances, so each request does not start its own thread pools.
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .build();

    private final SupApiServicePS service;

    public SupRetrofitClientPS(int type) {
        // Retrofit rejects a base URL that does not end in a slash, and the relative paths in
        // SupApiServicePS are appended after it.
        service = new Retrofit.Builder()
                .baseUrl(PSMyApplication.Companion.getCONTEXT().getString(R.string.api_base_url))
                .client(CLIENT)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(SupApiServicePS.class);
    }

    public SupApiServicePS getService() {
        return service;
    }
}
