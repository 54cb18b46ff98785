package com.zalrolix.fp.commonbusiness.passkey

import org.json.JSONObject
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The passkey finalize calls of the new API: a credential made or used on the device is sent to
 * the server, which answers with the account JSON (sign-up, sign-in) or {"result": true|false,
 * "message"} (adding or replacing the account's passkey).
 */
interface PasskeyService {

    /** Sign-up with a passkey: the new account's e-mail and the created credential. */
    @FormUrlEncoded
    @POST("passkey/registration_finalize")
    fun registrationFinalize(
        @Field("email") email: String?,
        @Field("passkey") passkey: String?
    ): Call<JSONObject>

    /** Sign-in with a passkey: the credential's assertion. */
    @FormUrlEncoded
    @POST("passkey/authentication_finalize")
    fun authenticationFinalize(
        @Field("email") email: String?,
        @Field("passkey") passkey: String?,
        @Field("client_data_json") clientDataJSON: String?,
        @Field("authenticator_data") authenticatorData: String?
    ): Call<JSONObject>

    /** Settings: a passkey added to the signed-in account. */
    @FormUrlEncoded
    @POST("passkey/add_finalize")
    fun addPasskeyFinalize(
        @Field("session_key") sessionKey: String?,
        @Field("passkey") passkey: String?
    ): Call<JSONObject>

    /** Settings: a new passkey replacing the account's one. */
    @FormUrlEncoded
    @POST("passkey/update_finalize")
    fun updatePasskeyFinalize(
        @Field("session_key") sessionKey: String?,
        @Field("passkey") passkey: String?
    ): Call<JSONObject>
}
