/*
 * Builds the form parameters for adding a designed item to the cart and posts them through the
 * repository's API store. A null or self-reported invalid template is first tracked as a
 * "UcdTemplateError" event, yet the request is still sent with whatever values exist.
 */
package com.zalrolix.fpa.repository

import com.alnoro.wrenda.commonlibrary.data.PersistData
import com.alnoro.wrenda.commonlibrary.repository.TrackRepository
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil
import com.zalrolix.common.add
import com.zalrolix.ucd.model.AddToCartResponse
import com.zalrolix.ucd.model.UCDConfigurations
import com.zalrolix.ucd.model.UCDTemplate

class AddItemToCartFunction(private val phoneType: String) {
    suspend operator fun invoke(
        template: UCDTemplate?,
        configurations: UCDConfigurations?
    ): AddToCartResponse {
        // Report a missing or invalid template before still trying to add it to the cart
        if (template == null || template.isInvalidTemplate()) {
            // Any of these values can be null, since both the template and the configurations are
            // optional.
            val hashMap = hashMapOf(
                "itemId" to configurations?.itemId,
                "sectionKey" to template?.sectionKey,
                "is_in_cart" to template?.isInCart,
                "templates_size" to template?.subTemplates?.size
            )
            TrackRepository.getInstance().trackEvent("UcdTemplateError", hashMap, null)
        }
        // LinkedHashMap keeps keys in insertion order, so the parameters iterate in the order they
        // are added here.
        val params = LinkedHashMap<String, String>()
            .add("item_id", configurations?.itemId)
            .add("file_data", template?.toXmlJson(configurations))
            .add("edit_design_id", configurations?.designId?.toString())
            .add("ai_template_name", configurations?.aiStickerTheme)
            .add("customer_config", configurations?.customConfigToJsonString())
            .add("template_data", configurations?.extraTemplateData?.toString())
            .add("os_version", DeviceUtil.getOSInfo())
            .add("skip-auto-sending", PersistData.instance().preferences.getBoolean("SkipAutoSending", false).toString())
            .add("phone_type", phoneType)
        // The API store is looked up on each call, and its response is returned as is.
        return FPAUcdRepository.getApiStores().addItemToCart(params)
    }
}
