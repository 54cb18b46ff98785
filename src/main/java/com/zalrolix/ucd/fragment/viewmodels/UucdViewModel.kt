package com.zalrolix.ucd.fragment.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * State of the UUCD product page's option pickers. A picked value is kept three ways: in
 * [editInfo] (attribute id -> value id, the selection being edited), in [selectedSet] (selection
 * keys "attrId_valueId" of the values that carry [selectedQuantity]) and, for colour swatches, in
 * [selectedColor]. [attributeOptions] holds, per attribute id, the value ids to show and the sold-out
 * ones; [attributeUpdate] tells the page which attribute changed and whether that came from a
 * default option.
 */
open class UucdViewModel : ViewModel() {

    /** The selection being edited: attribute id -> picked value id. */
    data class EditInfo(val selectedValues: Map<String, String> = emptyMap()) {
        fun valueFor(attrId: String): String? = selectedValues[attrId]
    }

    val editInfo = MutableLiveData<EditInfo?>(EditInfo())

    /** Selection keys "attrId_valueId" of the values picked with [selectedQuantity]. */
    val selectedSet = MutableLiveData<Set<String>>(emptySet())

    var selectedQuantity: Int = 0

    /** The colour picked on a colour swatch, or null before any pick. */
    var selectedColor: String? = null

    /** Attribute id -> (value ids to show, sold-out value ids). */
    val attributeOptions = MutableLiveData<Map<String, Pair<List<String>, List<String>>>>()

    /** (attribute id, picked as the default option) of the last attribute that changed. */
    val attributeUpdate = MutableLiveData<Pair<String?, Boolean>>()

    /**
     * Records that value [valueId] of attribute [attrId] is picked with [quantity]. A quantity of 0
     * takes the value out of the picked set. When the colour changed, picks made under the previous
     * colour no longer apply and the set starts over.
     */
    fun updateSelectOption(attrId: String, valueId: String, quantity: Int, colorChanged: Boolean = false) {
        val key = "${attrId}_$valueId"
        val keys = if (colorChanged) mutableSetOf() else selectedSet.value.orEmpty().toMutableSet()
        if (quantity > 0) keys.add(key) else keys.remove(key)
        selectedSet.value = keys
        selectedQuantity = quantity
        val values = editInfo.value?.selectedValues.orEmpty()
        editInfo.value = EditInfo(values + (attrId to valueId))
    }

    /** Tells the page that attribute [attrId] changed; [isDefaultOption] marks a default pick. */
    fun updateAttribute(attrId: String?, isDefaultOption: Boolean) {
        attributeUpdate.value = attrId to isDefaultOption
    }

    /**
     * The value ids of attribute [attrId] that can be picked: those the page last received for it,
     * else the attribute's entry in [defaultOptions] (attribute id -> value ids), else none.
     */
    fun optionsFor(attrId: String, defaultOptions: Map<*, *>?): List<String?> {
        attributeOptions.value?.get(attrId)?.let { return it.first }
        return (defaultOptions?.get(attrId) as? List<*>)?.map { it?.toString() } ?: emptyList()
    }
}
