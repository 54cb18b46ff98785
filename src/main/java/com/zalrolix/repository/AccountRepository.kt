package com.zalrolix.repository

import com.zalrolix.MyDealsAccount
import com.zalrolix.repository.model.AccountParams

/**
 * The signed-in user's info as the app hands it over after each sign-in or account save, for the
 * my-deals screens. Not ready until the first setUserInfo.
 */
class AccountRepository private constructor() {

    private var account: MyDealsAccount? = null
    private var token: String? = null

    @Synchronized
    fun setUserInfo(
        sessionKey: String?,
        token: String?,
        firstName: String?,
        email: String?,
        lastName: String?,
        returningUser: Boolean,
        params: AccountParams
    ) {
        val user = MyDealsAccount()
        user.accountId = params.userId
        user.sessionKey = sessionKey
        user.firstName = firstName
        user.lastName = lastName
        user.email = email
        user.isReturningUser = returningUser
        user.name = listOfNotNull(firstName, lastName).filter { it.isNotEmpty() }.joinToString(" ")
        this.token = token
        account = user
    }

    @Synchronized
    fun getAccount(): MyDealsAccount? = account

    fun getAccountLastName(): String? = account?.lastName

    fun isReady(): Boolean = account != null

    companion object {
        private val instance = AccountRepository()

        @JvmStatic
        fun getInstance(): AccountRepository = instance
    }
}
