package com.zalrolix.ucd.model

import com.google.gson.JsonObject
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/** The knockout image laid over a sub template: its url, size and offset in template units. */
data class KnockOutTemplate(
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("w")
    val w: Double? = null,
    @SerializedName("h")
    val h: Double? = null,
    @SerializedName("offset_x")
    val offsetX: Double? = null,
    @SerializedName("offset_y")
    val offsetY: Double? = null,
)

data class UCDConfigurations(
    @SerializedName("item_id")
    var itemId: String? = null,
    /** The knockout layer of each sub template, indexed by the sub template id. */
    @SerializedName("knock_out_per_template")
    val knockOutPerTemplate: List<KnockOutTemplate?>? = null,
    @SerializedName("cart_id")
    val cartId: String? = null,
    @SerializedName("product_type_id")
    val productTypeId: String? = null,
    @SerializedName("flags")
    val flags: UCDConfigFlags? = null,
    @SerializedName("customer_config")
    val customerConfig: CustomConfig? = null,
    @SerializedName("extra_overlays")
    val extraOverlays: List<ExtraOverlaysDetail>? = null,
    @SerializedName("fpa_size")
    val fpaSize: FPASizeInfo? = null,
    /** The size the item already has; with it the size step is skipped. */
    @SerializedName("current_size")
    val currentSize: FPASize? = null,
    /** The upsell name of the item's extra (hanging) options; empty when it has none. */
    @SerializedName("has_extra_options")
    val hasExtraOptions: String = "",
    /** Small sizes go through size selection before the upgrades. */
    @SerializedName("is_small_size")
    val isSmallSize: Boolean = false,
    @SerializedName("is_pdp_design")
    val isPdpDesign: Boolean = false,
    @SerializedName("is_pet_portrait")
    val isPetPortrait: Boolean = false,
    /** The design type key of the product (see DesignType). */
    @SerializedName("design_type")
    val designType: String? = null,
    /** Template data beyond the design itself, sent back with the item when it is added to the cart. */
    @SerializedName("extra_template_data")
    val extraTemplateData: JsonObject? = null,
    @SerializedName("design_id")
    val designId: String? = null,
    /** The item is a canvas print (its design is loaded as a canvas). */
    @SerializedName("is_fpa_canvas")
    val isFPACanvas: Boolean = false,
    /** The name the user gave the design, shown instead of the server's name. */
    @SerializedName("template_display_name")
    val templateDisplayName: String? = null,
    /** The photo of an AI (smart art) poster. */
    @SerializedName("smart_art_photo")
    val smartArtPhoto: String? = null,
    /** Per size option: the upgrades to confirm and the frame colours allowed when the size changes. */
    @SerializedName("upgrade_check_list")
    val upgradeCheckList: List<UpgradeCheckInfo>? = null,
    /** The theme of the AI stickers the design was made with, sent with the item to the cart. */
    @SerializedName("ai_template_name")
    val aiStickerTheme: String? = null,
    /** The orientations offered for the item; invisible hides the orientation picker. */
    @SerializedName("fpa_orientation")
    val fpaOrientation: FPAOrientationInfo? = null,
    /** The item is a single (one-sided) card; its overlay does not size the design. */
    @SerializedName("is_single_card")
    val isSingleCard: Boolean = false,
    /** The item is a calendar: each page shows the picture above its month, twice the template's height. */
    @SerializedName("is_calendar_product")
    val isCalendarProduct: Boolean = false,
    /** The overlays (frames drawn over the design) of the item, one per side it applies to. */
    @SerializedName("overlays")
    val overlays: List<UCDOverlayDetail>? = null,
    /** The server folder of the item, where its uploaded photos go. */
    @SerializedName("item_dir")
    val itemDir: String? = null,
    /** The item is designed in the universal designer (UUCD), and one from My Deals too. */
    @SerializedName("is_universal_product")
    val universalProduct: Boolean = false,
    @SerializedName("is_universal_md_product")
    val universalMdProduct: Boolean = false,
    /** The design cuts the head out of the customer's photo, under an overlay. */
    @SerializedName("is_head_photo_cutout")
    val headPhotoCutout: Boolean = false,
    @SerializedName("is_stocking_product")
    val stockingProduct: Boolean = false,
    @SerializedName("is_journals_product")
    val journalsProduct: Boolean = false,
    /** The fonts the design's texts may use, by name. */
    @SerializedName("local_font_samples")
    val localFontSamples: Map<String, JsonObject>? = null,
    /** The item's name as the customer sees it. */
    @SerializedName("item_name")
    val itemName: String? = null,
    /** The panels (sides) of a card, in sub-template order; a folder card's top panel has "top" in its caption. */
    @SerializedName("panels")
    val panels: List<Panel>? = null,
    /** The item is a greeting card; folder and magic-crop cards are cards of their own kinds. */
    @SerializedName("is_card_product")
    val isCardProduct: Boolean = false,
    @SerializedName("is_folder_card")
    val isFolderCard: Boolean = false,
    @SerializedName("is_magic_crop_card")
    val isMagicCropCard: Boolean = false,
    /** The calendar is a photo-cover (PCU) calendar: its front page has a cover photo. */
    @SerializedName("is_calendar_pcu")
    val calendarPCU: Boolean = false,
    /** The calendar's prompts: the select-photo prompt and the upgrade offer. */
    @SerializedName("calendar_po_config")
    val calendarPOConfig: CalendarPOConfig? = null,
    /** Most photos picked at once for a calendar; null for the designer's default. */
    @SerializedName("calendar_max_photo_count")
    val calendarMaxPhotoCount: Int? = null,
    /** The layouts a collage canvas can be arranged in, offered before the designer opens. */
    @SerializedName("canvas_layouts")
    val canvasLayouts: List<CanvasLayout>? = null,
    /** Id of the layout of [canvasLayouts] the collage starts in. */
    @SerializedName("canvas_default_layout_id")
    val canvasDefaultLayoutId: String? = null,
    /** The front's foils are hybrid foils: their selector shows the upgrade info of the checked one. */
    @SerializedName("is_hybrid_foil")
    val isHybridFoil: Boolean = false,
    /** The design lets the shopper pick the page's background colour (the front row's colour selector). */
    @SerializedName("is_custom_color_design")
    val isCustomColorDesign: Boolean = false,
) {
    fun isCalendarPCU(): Boolean = isCalendarProduct && calendarPCU

    fun hasExtraTemplateData(): Boolean = extraTemplateData?.let { it.size() > 0 } ?: false

    companion object {
        /** Set once the designer's tap note has been shown, so it is shown at most once. */
        @JvmStatic
        var haveShownTapNote: Boolean = false
    }

    /** The item is an AI poster (its design type is the AI poster's key). */
    fun isAIPoster(): Boolean = designType == com.zalrolix.swbusiness.utils.DesignType.AIPoster.key

    /** What the customer chose (options and upgrades) as the JSON the server reads; null without a choice. */
    fun customConfigToJsonString(): String? = customerConfig?.let { Gson().toJson(it) }
}

/** One panel (side) of a card: its key ("front", "back", ...) and its caption. */
data class Panel(
    @SerializedName("key")
    val key: String? = null,
    @SerializedName("caption")
    val caption: String? = null,
)

/** The calendar's prompts: the image of the select-photo prompt and the upgrade offer. */
data class CalendarPOConfig(
    @SerializedName("select_photo_po_url")
    val selectPhotoPOUrl: String? = null,
    @SerializedName("upgrade_po")
    val upgradePo: CalendarUpgradePo? = null,
    /** The upgraded size is already chosen, so the upgrade offer is not shown. */
    @SerializedName("has_upgrade_size")
    val hasUpgradeSize: Boolean? = null,
)

/** The calendar's upgrade offer: its image. */
data class CalendarUpgradePo(
    @SerializedName("url")
    val url: String? = null,
)
