package com.zalrolix.screens.mydeals.upsell.product.custommessage.aimessage.chatgpt.domain.repository

/**
 * The chat behind the AI custom messages: the messages exchanged so far and the session they
 * belong to. Logout drops the history; a finished payment drops the session.
 */
object ChatGPTRepository {

    /** The messages of the chat, oldest first. */
    private val history = ArrayList<String>()

    /** The chat session the next message continues; null starts a new one. */
    private var sessionId: String? = null

    @JvmStatic
    fun clearHistory() {
        history.clear()
        sessionId = null
    }

    @JvmStatic
    fun clearSession() {
        sessionId = null
    }
}
