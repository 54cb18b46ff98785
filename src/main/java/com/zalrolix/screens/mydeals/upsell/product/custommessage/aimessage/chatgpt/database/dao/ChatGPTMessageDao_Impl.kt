package com.zalrolix.screens.mydeals.upsell.product.custommessage.aimessage.chatgpt.database.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import chatgpt.dao.lambda.ChatGPTMessageDeleteOrUpdateAction
import chatgpt.dao.lambda.ChatGPTMessageInsertAction
import com.zalrolix.screens.mydeals.upsell.product.custommessage.aimessage.chatgpt.domain.model.ChatGPTMessage
import kotlin.reflect.KClass

/** Room 2.7 implementation of ChatGPTMessageDao; inserts and updates run through the actions in chatgpt.dao.lambda. */
class ChatGPTMessageDao_Impl(private val __db: RoomDatabase) : ChatGPTMessageDao {
    val insertAdapter: EntityInsertAdapter<ChatGPTMessage> = object : EntityInsertAdapter<ChatGPTMessage>() {
        protected override fun createQuery(): String =
            "INSERT OR ABORT INTO `chatgpt_message` (`id`,`role`,`content`) VALUES (nullif(?, 0),?,?)"

        protected override fun bind(statement: SQLiteStatement, entity: ChatGPTMessage) {
            statement.bindLong(1, entity.id)
            statement.bindText(2, entity.role)
            statement.bindText(3, entity.content)
        }
    }

    val deleteOrUpdateAdapter: EntityDeleteOrUpdateAdapter<ChatGPTMessage> = object : EntityDeleteOrUpdateAdapter<ChatGPTMessage>() {
        protected override fun createQuery(): String =
            "UPDATE OR ABORT `chatgpt_message` SET `id` = ?,`role` = ?,`content` = ? WHERE `id` = ?"

        protected override fun bind(statement: SQLiteStatement, entity: ChatGPTMessage) {
            statement.bindLong(1, entity.id)
            statement.bindText(2, entity.role)
            statement.bindText(3, entity.content)
            statement.bindLong(4, entity.id)
        }
    }

    override fun insert(message: ChatGPTMessage) {
        performBlocking(__db, false, true, ChatGPTMessageInsertAction(this, message))
    }

    override fun update(message: ChatGPTMessage): Int =
        performBlocking(__db, false, true, ChatGPTMessageDeleteOrUpdateAction(this, message)) as Int

    override fun deleteAll() {
        performBlocking(__db, false, true) { _connection ->
            _connection.prepare("DELETE FROM chatgpt_message").use { it.step() }
        }
    }

    companion object {
        fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
