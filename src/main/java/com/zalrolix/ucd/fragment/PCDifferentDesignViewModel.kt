package com.zalrolix.ucd.fragment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The "different designs" flow of a quantity: the customer orders [quantity] of an item and
 * makes a design for each. The designs are made one after the other; currentDesignIndex is the
 * one being made.
 */
class PCDifferentDesignViewModel : ViewModel() {

    /** How many of the item are ordered, so how many designs are made (at least 1). */
    var quantity: Int = 1
        private set

    /** The step of the flow: 0 not started, 1 making the designs. */
    @JvmField
    val currentStep = MutableLiveData(0)

    /** The design being made, 0 for the first. */
    @JvmField
    val currentDesignIndex = MutableLiveData(0)

    fun setQuantity(count: Int) {
        quantity = count.coerceAtLeast(1)
    }

    /** Forgets the designs made so far; the flow starts again with the first design. */
    fun resetDesigns() {
        currentDesignIndex.value = 0
    }

    /** True when more than one design is made. */
    fun hasMultipleDesigns(): Boolean = quantity > 1

    /** True when the design being made is the last one. */
    fun isLastDesign(): Boolean = (currentDesignIndex.value ?: 0) >= quantity - 1
}
