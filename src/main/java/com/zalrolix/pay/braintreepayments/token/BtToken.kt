package com.zalrolix.pay.braintreepayments.token

import com.google.gson.annotations.SerializedName

/**
 * The answer of payment/bt_token: the Braintree client token.
 */
class BtToken(@SerializedName("token") val btToken: String?)
