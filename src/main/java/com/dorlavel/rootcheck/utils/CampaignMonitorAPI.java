/*
 * Retrofit service interface declaring one POST that sends a Subscribe object as a JSON body to
 * the subscribers endpoint.
 */
package com.dorlavel.rootcheck.utils;

import com.dorlavel.rootcheck.models.Subscribe;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface CampaignMonitorAPI {

    @Headers("Content-Type: application/json")
    @POST("/api/v3.1/subscribers/YOUR_LIST_ID.json")
    Call<Object> subscribe(@Body Subscribe subscribe);
}
