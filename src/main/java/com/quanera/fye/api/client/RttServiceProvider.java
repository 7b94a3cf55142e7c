/*
 * Builds the Retrofit client for the rtt2 endpoints and returns an RttApiService proxy, with
 * ApiConfig.getHost() as the base URL. Each getService call rebuilds the client and Retrofit, so
 * the host is read again on every call. Requests pass HeaderInterceptor, then
 * DesCryptoInterceptor, then logging.
 */
package com.quanera.fye.api.client;

import com.ixleno.baseutils.util.ApiConfig;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RttServiceProvider {

    private static volatile RttApiService service;
    private static Retrofit retrofit;

    public static RttApiService getService() {

        // Must run before create, since retrofit is only assigned inside initRetrofit.
        initRetrofit();

        service = retrofit.create(RttApiService.class);

        return service;
    }

    public static void initRetrofit() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                // log output is discarded
            }
        });
        // BODY level would log whole bodies, but the logger above discards every line.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new HeaderInterceptor())
                .addInterceptor(new DesCryptoInterceptor())
                .addInterceptor(loggingInterceptor)
                .build();

        retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(ApiConfig.getHost())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
