package com.google.mlkit.vision.text

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What CardScannerActivity read from a card, returned as the "card_info" extra. expiryMonth is two
 * digits and expiryYear four ("2027"); both are empty and isExpiryValid is false when no MM/YY
 * expiry was found.
 */
@Parcelize
data class CardInfo(
    val cardNumber: String,
    val expiryMonth: String,
    val expiryYear: String,
    val isExpiryValid: Boolean
) : Parcelable
