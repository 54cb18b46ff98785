/*
 * Holds one configuration record that Gson fills from JSON and that Android can pass between
 * components as a Parcelable. Most properties are read through the JSON key named in their
 * annotation. The properties selectUucdOverlayId, selectSkuId and selectQty have no such
 * annotation, so Gson matches them by their Kotlin names. Their mutable var declarations let them
 * be set after parsing. localFontSamples is built through UCDFontTypeAdapterFactory instead of the
 * default map handling. Every property is nullable and defaults to null, so a key missing from the
 * JSON stays null.
 */
package com.zalrolix.ucd.model

import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.zalrolix.screens.mydeals.upsell.base.basetemplate.font.WDFont
import kotlinx.parcelize.Parcelize

/**
 * Parcelize writes the parcel code from the constructor properties, so each property type,
 * including nested lists and maps, must be one it can parcel.
 */
@Parcelize
data class UCDConfigSubPart1(
    @SerializedName("photo_dir")
    var photoDir: String? = null,

    @SerializedName("keep_text_color")
    var keepTextColor: Boolean? = null,

    @SerializedName("enlarge_add_icon_percent")
    var enlargeAddIconPercent: Double? = null,

    var selectUucdOverlayId: String? = null,

    var selectSkuId: String? = null,
    var selectQty: Int? = null,

    @SerializedName("add_another_info")
    var addAnotherInfos: List<AddAnotherInfo>? = null,

    @SerializedName("local_font_samples")
    @JsonAdapter(UCDFontTypeAdapterFactory::class)
    val localFontSamples: Map<String, WDFont>? = null,

    @SerializedName("availableLocations")
    val availableLocations: List<AvailableLocationDesign>? = null,

    @SerializedName("selectedLocations")
    val selectedLocations: List<String>? = null,

    @SerializedName("option_effects")
    val optionEffects: List<OptionEffect>? = null,

    @SerializedName("default_overlay_id")
    val defaultOverlayId: String? = null,

    @SerializedName("template_flags")
    val templateFlags: List<TemplateFlag>? = null,

    @SerializedName("small_text_detect")
    val smallTextDetect: SmallTextDetect? = null,

    @SerializedName("ui_style")
    val uiStyle: UIStyle? = null,

    @SerializedName("ship_option_hint_text")
    val shipOptionHintText: String? = null,

    @SerializedName("upsell_info")
    val upsellInfo: SAUpsellInfo? = null,

    @SerializedName("low_resolution_info")
    val lowResolutionInfo: LowResolutionInfo? = null,

    @SerializedName("foil_type")
    val foilType: Int? = null,

    @SerializedName("upgrade_check_list")
    val upgradeCheckList: List<UpgradeCheckInfo>? = null,

    @SerializedName("removebg")
    val removeBg: String? = null,

    @SerializedName("text_regex")
    val textRegex: String? = null,

    @SerializedName("add_photo_url")
    val addPhotoUrl: String? = null
) : Parcelable
