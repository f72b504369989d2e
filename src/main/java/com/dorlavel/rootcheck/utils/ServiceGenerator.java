/*
 * Creates a Retrofit implementation of any service interface that sends JSON through Gson and
 * attaches basic credentials to every request. The base URL is read from the system property on
 * each call, so setting it, as SubscribeTest does, affects only services created afterwards.
 */
package com.dorlavel.rootcheck.utils;

import java.io.IOException;

import okhttp3.Credentials;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceGenerator {

    public static final String API_BASE_URL = "https://api.createsend.com/";

    /**
     * The system property campaignmonitor.url, when set, points the services at another server.
     */
    public static final String BASE_URL_PROPERTY = "campaignmonitor.url";

    public static <S> S createService(Class<S> serviceClass, String username, String password) {
        final String credentials = Credentials.basic(username, password);
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                // header() replaces any Authorization value already on the request instead of
                // adding a second one.
                Request request = chain.request().newBuilder().header("Authorization", credentials).build();
                return chain.proceed(request);
            }
        }).build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty(BASE_URL_PROPERTY, API_BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
        return retrofit.create(serviceClass);
    }
}
