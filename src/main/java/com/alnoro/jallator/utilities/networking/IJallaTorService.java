/*
 * Declares the Retrofit calls that ApiClient turns into HTTP requests for JallaTorAPI. Every POST
 * goes to "/api/", and its query map picks the server method. The body goes either as form fields
 * or as multipart parts. postRequestSync has the same shape as postRequest, and
 * JallaTorAPI.postSync runs it with execute instead of enqueue.
 */
package com.alnoro.jallator.utilities.networking;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface IJallaTorService {

    @FormUrlEncoded
    @POST("/api/")
    Call<JSONObject> postRequest(@QueryMap HashMap<String, String> urlParam,
                                 @FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("/api/")
    Call<JSONObject> postRequestCustomType(@QueryMap HashMap<String, String> urlParam,
                                 @FieldMap HashMap<String, Object> params);


    @FormUrlEncoded
    @POST("/api/")
    Call<JSONObject> postRequestSync(@QueryMap HashMap<String, String> query,
                                      @FieldMap HashMap<String, String> params);


    /**
     * Each list element goes out as its own "optionIDs[]" form field, next to the fields from the
     * map.
     */
    @FormUrlEncoded
    @POST("/api/")
    Call<JSONObject> postRequest_withOptionIDs(
            @QueryMap HashMap<String, String> query,
            @FieldMap HashMap<String, String> params,
            @Field("optionIDs[]") ArrayList<String> optionIds
    );

    /**
     * Each map entry becomes a part named by its key, followed by the given file parts.
     */
    @Multipart
    @POST("/api/")
    Call<JSONObject> postRequestUpload(@QueryMap HashMap<String, String> query,
                                       @PartMap HashMap<String, RequestBody> bodyParams,
                                       @Part List<MultipartBody.Part> filesParts);


    /**
     * An absolute URL passed here replaces the service's base URL for this GET.
     */
    @GET
    Call<JSONObject> getContentFromUrl(@Url String url);
}
