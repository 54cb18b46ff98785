package com.alnoro.wrenda.commonlibrary.retrofit;

import org.json.JSONObject;

import java.util.Map;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/** The app server's account, order and product calls (form posts under the OldAPI path). */
public interface FPApiStores {
    @FormUrlEncoded
    @POST("customer/create")
    Call<JSONObject> createAccount(@Field("first_name") String firstName, @Field("last_name") String lastName,
                                   @Field("email") String email, @Field("password") String password,
                                   @Field("public_key") String publicKey, @Field("user_handle") String userHandle,
                                   @Field("login_type") String loginType);

    @FormUrlEncoded
    @POST("customer/login_with_auth_code")
    Call<JSONObject> loginWithAuthCode(@Field("email") String email, @Field("auth_code") String authCode,
                                       @Field("login_type") String loginType);

    @FormUrlEncoded
    @POST("customer/email_verify")
    Call<JSONObject> emailVerify(@Field("email") String email);

    @FormUrlEncoded
    @POST("customer/forget_password")
    Call<JSONObject> forgetPassword(@Field("email") String email);

    @FormUrlEncoded
    @POST("customer/upload_facebook_email")
    Call<JSONObject> uploadFacebookEmailUrl(@Field("email") String email);

    @FormUrlEncoded
    @POST("customer/upload_google_email")
    Call<String> uploadGoogleEmailUrl(@Field("email") String email);

    @FormUrlEncoded
    @POST("customer/check_bad_words")
    Call<JSONObject> checkBadWords(@Field("content") String content, @Field("type") int type);

    @GET("order/invoice")
    Call<JSONObject> getInvoice(@Query("order_id") String orderId, @Query("format") String format);

    @GET("payment/bt_token")
    Call<JSONObject> getBtToken();

    @GET("holiday_card/template")
    Call<JSONObject> getHolidayCardTemplate(@QueryMap Map<String, String> params);

    @GET("pcu/templates")
    Call<JSONObject> getPCUTemplates(@QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("pca/email")
    Observable<JSONObject> sendPcaEmail(@FieldMap Map<String, String> params);
}
