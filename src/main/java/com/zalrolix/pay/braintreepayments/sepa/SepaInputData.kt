/*
 * Carries the entered IBAN and holder name as a Parcelable activity result.
 */
package com.zalrolix.pay.braintreepayments.sepa

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SepaInputData(
    val iban: String,
    val name: String
) : Parcelable
