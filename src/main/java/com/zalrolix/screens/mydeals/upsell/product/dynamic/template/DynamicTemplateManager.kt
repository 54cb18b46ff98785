package com.zalrolix.screens.mydeals.upsell.product.dynamic.template

/** The cells of the dynamic upsell templates, by dynamic PCU id and then by cell name ("welcome"...). */
class DynamicTemplateManager private constructor() {

    val templateCellMap: HashMap<String, HashMap<String, DynamicUiCell>> = HashMap()

    /** The template categories by id. */
    val categories: MutableMap<String, DynamicCategory> = mutableMapOf()

    companion object {
        private val instance = DynamicTemplateManager()

        @JvmStatic
        fun getInstance(): DynamicTemplateManager = instance
    }
}
