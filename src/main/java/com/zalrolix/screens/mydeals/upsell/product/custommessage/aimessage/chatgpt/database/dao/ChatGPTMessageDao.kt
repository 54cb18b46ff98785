package com.zalrolix.screens.mydeals.upsell.product.custommessage.aimessage.chatgpt.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.zalrolix.screens.mydeals.upsell.product.custommessage.aimessage.chatgpt.domain.model.ChatGPTMessage

@Dao
interface ChatGPTMessageDao {
    @Insert
    fun insert(message: ChatGPTMessage)

    @Update
    fun update(message: ChatGPTMessage): Int

    @Query("DELETE FROM chatgpt_message")
    fun deleteAll()
}
