package com.zalrolix.ucd.model

import com.google.gson.annotations.SerializedName

data class AssetsObject(
    @SerializedName("id")
    override val id: Int? = null,
    @SerializedName("sub_template_id")
    override val subTemplateId: Int? = null,
    /** 1 marks the logo asset. */
    @SerializedName("is_logo")
    val isLogo: Int? = null,
    @SerializedName("is_qr_code")
    val isQrCode: Boolean? = null,
    @SerializedName("is_logo_type")
    val isLogoType: Boolean? = null,
    @SerializedName("effects")
    val effects: UUCDEffects? = null,
    /** The logo's image on the server. */
    @SerializedName("signed_url")
    val signedUrl: String? = null,
    /** The logo's colour and the colour behind it (hex). */
    @SerializedName("logo_color")
    val logoColor: String? = null,
    @SerializedName("logo_back_color")
    val logoBackColor: String? = null,
    /** The text a QR code asset encodes. */
    @SerializedName("qr_code_text")
    val qrCodeText: String? = null,
    /** The key under which a downloaded raster image of this asset is recorded. */
    @SerializedName("unique_key")
    val uniqueKey: String? = null,
) : BaseUCDPhotoSlot
