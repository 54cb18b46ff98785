package com.zalrolix

/** The signed-in user as the my-deals screens show it. */
class MyDealsAccount {
    @JvmField var accountId: String? = null
    @JvmField var name: String? = null
    @JvmField var firstName: String? = null
    @JvmField var lastName: String? = null
    @JvmField var email: String? = null
    @JvmField var sessionKey: String? = null
    @JvmField var isReturningUser: Boolean = false
}
