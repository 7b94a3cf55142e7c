package com.quanera.fye.api.client;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;

public class AndttsServiceProvider {

    private static volatile AndttsApiService service;
    private static Retrofit retrofit;

    public static AndttsApiService getService() {
        initRetrofit();
        service = retrofit.create(AndttsApiService.class);
        return service;
    }

    public static void initRetrofit() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                // log output is discarded
            }
        });
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient client = new OkHttpClient.Builder()
                .o8〇0〇(new HeaderInterceptor())
                .o8〇0〇(new DesCryptoInterceptorV2())
                .o8〇0〇(loggingInterceptor)
                .build();

        retrofit = new Retrofit.Builder()
                .o〇0o(client)
                .baseUrl("https://speech-api.example/")
                .Oo0(ou30070o.O0Oo0.Oo0.ou30070o_2.Oo())
                .〇0〇oO08(ou30070o.oO8u3007.Oo0.Oo0.O〇Oo〇0O00())
                .build();
    }
}
