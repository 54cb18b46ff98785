// Stand-in for the request types of Braintree Android v5's 3D Secure module (ThreeDSecureRequest,
// ThreeDSecurePostalAddress, ThreeDSecureAdditionalInformation, ThreeDSecureRequestedExemptionType,
// ThreeDSecureShippingMethod), which no registry here serves. Plain holders of what the app sets.
package com.braintreepayments.api.threedsecure

class ThreeDSecureRequest {
    var nonce: String? = null
    var amount: String? = null
    var email: String? = null
    var mobilePhoneNumber: String? = null
    var billingAddress: ThreeDSecurePostalAddress? = null
    var additionalInformation: ThreeDSecureAdditionalInformation? = null
    var requestedExemptionType: ThreeDSecureRequestedExemptionType? = null
    var shippingMethod: ThreeDSecureShippingMethod? = null
    var cardAddChallengeRequested: Boolean = false
    var dataOnlyRequested: Boolean = false
}

class ThreeDSecurePostalAddress {
    var givenName: String? = null
    var surname: String? = null
    var streetAddress: String? = null
    var extendedAddress: String? = null
    var locality: String? = null
    var postalCode: String? = null
    var countryCodeAlpha2: String? = null
}

class ThreeDSecureAdditionalInformation {
    var shippingAddress: ThreeDSecurePostalAddress? = null
    var shippingMethodIndicator: String? = null
    var productCode: String? = null
    var deliveryTimeframe: String? = null
    var deliveryEmail: String? = null
    var reorderIndicator: String? = null
    var accountAgeIndicator: String? = null
    var accountCreateDate: String? = null
    var accountChangeIndicator: String? = null
    var accountChangeDate: String? = null
    var shippingAddressUsageIndicator: String? = null
    var shippingAddressUsageDate: String? = null
    var transactionCountDay: String? = null
    var transactionCountYear: String? = null
    var accountPurchases: String? = null
    var fraudActivity: String? = null
    var paymentAccountIndicator: String? = null
    var paymentAccountAge: String? = null
    var addressMatch: String? = null
    var accountId: String? = null
    var ipAddress: String? = null
    var orderDescription: String? = null
    var userAgent: String? = null
    var authenticationIndicator: String? = null
}

enum class ThreeDSecureRequestedExemptionType {
    LOW_VALUE,
    SECURE_CORPORATE,
    TRUSTED_BENEFICIARY,
    TRANSACTION_RISK_ANALYSIS
}

enum class ThreeDSecureShippingMethod {
    SAME_DAY,
    EXPEDITED,
    PRIORITY,
    GROUND,
    ELECTRONIC_DELIVERY,
    SHIP_TO_STORE
}
