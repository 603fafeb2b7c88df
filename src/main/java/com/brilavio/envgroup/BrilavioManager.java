/*
 * Holds one process-wide Retrofit client for the transit API and hands out the BrilavioService
 * proxy built from it. The static instance is created when the class loads, which runs the field
 * initializers in order: the OkHttp client from getHttpClient, then Retrofit, then the service.
 * Callers reach the API through getInstance().getService().
 */
package com.brilavio.envgroup;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class BrilavioManager {
    public static final String BaseUrl = "https://transit-api.example/";
    private static BrilavioManager ourInstance = new BrilavioManager();

    /**
     * The brilavio.api system property, when set, replaces BaseUrl; Retrofit rejects a base URL
     * whose path lacks a trailing slash.
     */
    Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(System.getProperty("brilavio.api", BaseUrl))
            .client(getHttpClient())
            .addConverterFactory(GsonConverterFactory.create())
            .build();
    BrilavioService service = retrofit.create(BrilavioService.class);

    public static BrilavioManager getInstance() {
        return ourInstance;
    }

    private BrilavioManager() {
    }

    public BrilavioService getService() {
        return service;
    }

    /**
     * getService returns whatever was last set here, so a replacement affects every later caller
     * of the shared instance.
     */
    public void setService(BrilavioService service) {
        this.service = service;
    }


    private OkHttpClient getHttpClient() {

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // Request and response bodies are logged only in debug builds; release builds log nothing.
        interceptor.setLevel(BuildConfig.DEBUG ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);

        OkHttpClient httpClient = new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .readTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS)
                .build();

        return httpClient;
    }



}
