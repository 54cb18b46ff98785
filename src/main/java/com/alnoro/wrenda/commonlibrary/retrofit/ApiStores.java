package com.alnoro.wrenda.commonlibrary.retrofit;

import org.json.JSONObject;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/** Calls to full urls the server hands out (banners, files). */
public interface ApiStores {
    @GET
    Call<JSONObject> getJSONFromUrl(@Url String url);

    @Streaming
    @GET
    Call<ResponseBody> downloadFileWithDynamicUrlSync(@Url String url);
}
