/*
 * Builds Retrofit service implementations against a fixed base address, using Moshi for JSON
 * conversion. The shared static builder starts without a custom client. The first createService
 * call adds a basic-level logging interceptor to the shared OkHttp builder, installs the resulting
 * client and rebuilds Retrofit, and later calls reuse that rebuilt instance.
 */
package com.live.optube.managers;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;

public class ServiceGenerator {

    private static final String BASE_URL = "https://reqres.in/";

    private static final Retrofit.Builder builder = new Retrofit.Builder().baseUrl(BASE_URL)
            .addConverterFactory(MoshiConverterFactory.create());

    /**
     * Built at class load without the logging client; createService replaces it on first use.
     */
    private static Retrofit retrofit = builder.build();

    private static final HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC);

    private static final OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

    public static  <S> S createService(Class<S> serviceClass) {

        // Attach the logging client once and rebuild Retrofit so it takes effect
        if (!httpClient.interceptors().contains(loggingInterceptor)) {
            httpClient.addInterceptor(loggingInterceptor);
            builder.client(httpClient.build());
            retrofit = builder.build();
        }

        return retrofit.create(serviceClass);
    }


}
