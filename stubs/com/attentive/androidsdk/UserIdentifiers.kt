// Stand-in for the Attentive Android SDK (com.attentive:attentive-android-sdk), which the registry
// does not serve (0.6.0, 0.6.2, 1.0.0, 1.0.1 tried): only the members the app calls, with plain
// local work and no network.
package com.attentive.androidsdk

class UserIdentifiers private constructor(builder: Builder) {
    val visitorId: String? = builder.visitorId
    val clientUserId: String? = builder.clientUserId
    val phone: String? = builder.phone
    val email: String? = builder.email
    val klaviyoId: String? = builder.klaviyoId
    val shopifyId: String? = builder.shopifyId
    val customIdentifiers: Map<String, String> = HashMap(builder.customIdentifiers)

    override fun toString(): String =
        "UserIdentifiers(visitorId=$visitorId, clientUserId=$clientUserId, phone=$phone, " +
            "email=$email, klaviyoId=$klaviyoId, shopifyId=$shopifyId, customIdentifiers=$customIdentifiers)"

    class Builder {
        internal var visitorId: String? = null
        internal var clientUserId: String? = null
        internal var phone: String? = null
        internal var email: String? = null
        internal var klaviyoId: String? = null
        internal var shopifyId: String? = null
        internal var customIdentifiers: Map<String, String> = emptyMap()

        fun withVisitorId(visitorId: String?) = apply { this.visitorId = visitorId }
        fun withClientUserId(clientUserId: String?) = apply { this.clientUserId = clientUserId }
        fun withPhone(phone: String?) = apply { this.phone = phone }
        fun withEmail(email: String?) = apply { this.email = email }
        fun withKlaviyoId(klaviyoId: String?) = apply { this.klaviyoId = klaviyoId }
        fun withShopifyId(shopifyId: String?) = apply { this.shopifyId = shopifyId }
        fun withCustomIdentifiers(customIdentifiers: Map<String, String>) =
            apply { this.customIdentifiers = customIdentifiers }

        fun build(): UserIdentifiers = UserIdentifiers(this)
    }
}
