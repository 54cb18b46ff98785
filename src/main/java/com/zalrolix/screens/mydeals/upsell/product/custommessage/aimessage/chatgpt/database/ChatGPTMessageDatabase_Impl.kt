/*
 * Room 2.7 implementation of ChatGPTMessageDatabase (what Room's compiler writes for it): the
 * chatgpt_message table at version 1 and one lazily built DAO. Room.databaseBuilder finds this
 * class by name.
 */
package com.zalrolix.screens.mydeals.upsell.product.custommessage.aimessage.chatgpt.database

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import com.zalrolix.screens.mydeals.upsell.product.custommessage.aimessage.chatgpt.database.dao.ChatGPTMessageDao
import com.zalrolix.screens.mydeals.upsell.product.custommessage.aimessage.chatgpt.database.dao.ChatGPTMessageDao_Impl
import kotlin.reflect.KClass

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
class ChatGPTMessageDatabase_Impl : ChatGPTMessageDatabase() {
  private val _chatGPTMessageDao: Lazy<ChatGPTMessageDao> = lazy { ChatGPTMessageDao_Impl(this) }

  override fun createOpenDelegate(): RoomOpenDelegate {
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1, IDENTITY_HASH, LEGACY_IDENTITY_HASH) {
      override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `chatgpt_message` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `role` TEXT NOT NULL, `content` TEXT NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '$IDENTITY_HASH')")
      }

      override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `chatgpt_message`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsChatgptMessage: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsChatgptMessage.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChatgptMessage.put("role", TableInfo.Column("role", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChatgptMessage.put("content", TableInfo.Column("content", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _infoChatgptMessage: TableInfo = TableInfo("chatgpt_message", _columnsChatgptMessage, mutableSetOf(), mutableSetOf())
        val _existingChatgptMessage: TableInfo = read(connection, "chatgpt_message")
        if (!_infoChatgptMessage.equals(_existingChatgptMessage)) {
          return RoomOpenDelegate.ValidationResult(false, "chatgpt_message(com.zalrolix.screens.mydeals.upsell.product.custommessage.aimessage.chatgpt.domain.model.ChatGPTMessage).\n Expected:\n" + _infoChatgptMessage + "\n Found:\n" + _existingChatgptMessage)
        }
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "chatgpt_message")
  }

  override fun clearAllTables() {
    super.performClear(false, "chatgpt_message")
  }

  override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(ChatGPTMessageDao::class, ChatGPTMessageDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> = mutableSetOf()

  override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> = mutableListOf()

  override fun chatGPTMessageDao(): ChatGPTMessageDao = _chatGPTMessageDao.value

  private companion object {
    // Room checks the hash stored in room_master_table against these on open.
    const val IDENTITY_HASH = "3c7e1a9d5b2f4c8e0a6d9b1f7e3c5a20"
    const val LEGACY_IDENTITY_HASH = "8f2d6b0e4a9c1e7d3b5f0a8c6e2d4b91"
  }
}
