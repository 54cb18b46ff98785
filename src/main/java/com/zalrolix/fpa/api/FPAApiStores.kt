package com.zalrolix.fpa.api

import com.alnoro.wrenda.commonlibrary.retrofit.requestbody.ProgressRequestBody
import com.zalrolix.fpa.model.CommonUpsellItem
import com.zalrolix.fpa.model.EditTemplateResponse
import com.zalrolix.fpa.model.MyPhotoArtResponse
import com.zalrolix.fpa.model.NavStructure
import com.zalrolix.fpa.model.ReorderResponse
import com.zalrolix.fpa.model.ShoppingCartResponse
import com.zalrolix.fpa.repository.RemoteCartParams
import com.zalrolix.fpa.repository.UpgradeCanvasUpsell
import com.zalrolix.ucd.model.AddToCartResponse
import com.zalrolix.ucd.model.CreateUCDTemplateResponse
import com.zalrolix.ucd.model.DefaultResponse
import com.zalrolix.ucd.model.PhotoUploadResponse
import com.zalrolix.ucd.model.UCDTemplateResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Query
import retrofit2.http.Tag

/**
 * The wall-art designer's calls on the app's server: items, templates and the cart.
 */
interface FPAApiStores {

    /** Creates an item from a design (the fields of CreateItemParams.toMap plus os_version). */
    @FormUrlEncoded
    @POST("fpa/create_item")
    suspend fun createItem(@FieldMap params: Map<String, String>): CreateUCDTemplateResponse

    /** Adds the designed item to the cart. */
    @FormUrlEncoded
    @POST("fpa/add_to_cart")
    suspend fun addItemToCart(@FieldMap params: Map<String, String>): AddToCartResponse

    /** Loads a cart item's template to edit it. */
    @GET("fpa/ucd_template")
    suspend fun getUcdTemplate(@Query("item_id") itemId: String): EditTemplateResponse

    /** Loads the template of an item in another size (design and product type). */
    @GET("fpa/change_template_size")
    suspend fun changeUcdTemplateSize(
        @Query("item_id") itemId: String,
        @Query("design_id") designId: String,
        @Query("fpa_product_type_id") productTypeId: String
    ): UCDTemplateResponse

    /** Loads the template of an item for a given product, as the cart source asks. */
    @GET("fpa/change_template_size")
    suspend fun changeUcdTemplateSize(
        @Query("item_id") itemId: String,
        @Query("design_id") designId: String,
        @Query("product_id") productId: String,
        @Query("product_type_id") productTypeId: String,
        @Query("source") source: String
    ): UCDTemplateResponse

    /** Prices the cart for a page ("shoppingcart" or "checkout"). */
    @POST("fpa/cart_price")
    suspend fun getCartPrice(@Query("page") page: String, @Body params: RemoteCartParams): ShoppingCartResponse

    /** Changes one cart item; payload is a JSON object of option keys and values. */
    @FormUrlEncoded
    @POST("fpa/update_cart_item")
    suspend fun updateCartItem(@Field("item_id") itemId: String, @Field("payload") payload: String): ShoppingCartResponse

    /** Changes the cart's own upgrades; upsellings is the JSON of CartUpsellingParams. */
    @FormUrlEncoded
    @POST("fpa/update_cart")
    suspend fun updateCart(@Field("page") page: String, @Field("upsellings") upsellings: String): ShoppingCartResponse

    /** Reports the customer's answer to a promo overlay (promo, cta yes/no). */
    @FormUrlEncoded
    @POST("fpa/update_po_info")
    suspend fun updatePOInfo(@FieldMap body: Map<String, String>): DefaultResponse

    /** The user's designs of the "my photo art" page. */
    @GET("fpa/my_photo_art")
    suspend fun getMyPhotoArt(): MyPhotoArtResponse

    /** Restores an ordered item into a new cart (order, item, cart version and upsell type). */
    @FormUrlEncoded
    @POST("fpa/reorder")
    suspend fun reorder(@FieldMap params: Map<String, String>): ReorderResponse

    /** The sections of the choose-your-design page (the page's id, when it has one). */
    @GET("fpa/choose_your_design")
    suspend fun getChooseYourDesign(@Query("id") id: String?): List<NavStructure>

    /** The extra (hanging) options offered for an item, by the upsell name its configurations give. */
    @GET("fpa/extra_options")
    suspend fun getExtraOptions(@Query("item_id") itemId: String, @Query("upsell_name") upsellName: String?): List<CommonUpsellItem>

    /** The canvas upgrade of an item and the frame options offered with it (the frame options page). */
    @GET("fpa/frame_options")
    suspend fun getFrameOptions(@Query("item_id") itemId: String): UpgradeCanvasUpsell

    /** Uploads a photo file for an FPA item with its describing fields; the listener rides along as the request's tag. */
    @Multipart
    @POST("fpa/upload_photo")
    fun uploadPhoto(
        @PartMap fields: Map<String, @JvmSuppressWildcards RequestBody>,
        @Part photo: MultipartBody.Part,
        @Tag listener: ProgressRequestBody.ProgressListener?
    ): Call<PhotoUploadResponse>

    /** Has the server fetch a photo for an FPA item from its link (params carry image_url and its metadata). */
    @FormUrlEncoded
    @POST("fpa/upload_remote_photo")
    fun uploadRemotePhoto(
        @FieldMap params: Map<out String?, @JvmSuppressWildcards String?>,
        @Tag listener: ProgressRequestBody.ProgressListener?
    ): Call<PhotoUploadResponse>
}
