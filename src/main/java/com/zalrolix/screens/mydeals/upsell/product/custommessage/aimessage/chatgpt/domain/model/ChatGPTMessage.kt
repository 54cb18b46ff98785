package com.zalrolix.screens.mydeals.upsell.product.custommessage.aimessage.chatgpt.domain.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** One message of the AI custom-message chat: who wrote it (the customer or the assistant) and its text. */
@Entity(tableName = "chatgpt_message")
data class ChatGPTMessage(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    val id: Long = 0,
    @ColumnInfo(name = "role")
    val role: String,
    @ColumnInfo(name = "content")
    val content: String
)
