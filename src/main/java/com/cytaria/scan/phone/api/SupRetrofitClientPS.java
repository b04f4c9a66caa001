package com.cytaria.scan.phone.api;

import com.cytaria.scan.phone.R;
import com.cytaria.scan.phone.app.PSMyApplication;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit service for the app's backend. The base URL is the string resource
 * api_base_url (the local stub server for runs and tests).
 */
public class SupRetrofitClientPS {

    // One client for all instances, so each request does not start its own thread pools.
    private static OkHttpClient sClient;

    private final int type;
    private final SupApiServicePS service;

    public SupRetrofitClientPS(int type) {
        this.type = type;
        String baseUrl = PSMyApplication.Companion.getCONTEXT().getString(R.string.api_base_url);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(getClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        service = retrofit.create(SupApiServicePS.class);
    }

    private static synchronized OkHttpClient getClient() {
        if (sClient == null) {
            sClient = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .writeTimeout(10, TimeUnit.SECONDS)
                    .build();
        }
        return sClient;
    }

    public int getType() {
        return type;
    }

    public SupApiServicePS getService() {
        return service;
    }
}
