package com.zalrolix.screens.mydeals.upsell.product.custommessage.aimessage.chatgpt.database

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.alnoro.wrenda.commonlibrary.data.AppInfo
import com.zalrolix.screens.mydeals.upsell.product.custommessage.aimessage.chatgpt.database.dao.ChatGPTMessageDao
import com.zalrolix.screens.mydeals.upsell.product.custommessage.aimessage.chatgpt.domain.model.ChatGPTMessage

/** The AI custom-message chat kept on the device (one table, "chatgpt_message"). */
@Database(entities = [ChatGPTMessage::class], version = 1, exportSchema = false)
abstract class ChatGPTMessageDatabase : RoomDatabase() {
    abstract fun chatGPTMessageDao(): ChatGPTMessageDao

    companion object {
        @Volatile
        private var instance: ChatGPTMessageDatabase? = null

        /** Logout clears the chat on the main thread, so main-thread queries are allowed. */
        @JvmStatic
        fun getInstance(): ChatGPTMessageDatabase =
            instance ?: synchronized(this) {
                instance ?: Room.databaseBuilder(AppInfo.getApplication(), ChatGPTMessageDatabase::class.java, "chatgpt_message.db")
                    .allowMainThreadQueries()
                    .build().also { instance = it }
            }
    }
}
