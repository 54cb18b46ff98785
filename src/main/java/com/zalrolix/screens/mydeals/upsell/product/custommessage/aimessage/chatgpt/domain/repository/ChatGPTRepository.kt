package com.zalrolix.screens.mydeals.upsell.product.custommessage.aimessage.chatgpt.domain.repository

import com.zalrolix.screens.mydeals.upsell.product.custommessage.aimessage.chatgpt.database.ChatGPTMessageDatabase

/**
 * The chat behind the AI custom messages: the messages exchanged so far (kept in
 * ChatGPTMessageDatabase) and the session they belong to. Logout drops the history; a finished
 * payment drops the session.
 */
object ChatGPTRepository {

    /** The chat session the next message continues; null starts a new one. */
    private var sessionId: String? = null

    @JvmStatic
    fun clearHistory() {
        ChatGPTMessageDatabase.getInstance().chatGPTMessageDao().deleteAll()
        sessionId = null
    }

    @JvmStatic
    fun clearSession() {
        sessionId = null
    }
}
