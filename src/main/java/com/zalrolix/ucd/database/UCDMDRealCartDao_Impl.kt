package com.zalrolix.ucd.database

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

class UCDMDRealCartDao_Impl(private val __db: RoomDatabase) : UCDMDRealCartDao {
	class InsertAdapter : EntityInsertAdapter<UCDMDRealCartEntity>() {
		override fun createQuery(): String {
			// Replace on conflict: inserting a row with an existing key overwrites the whole row
			// instead of failing.
			return "INSERT OR REPLACE INTO `ucd_md_real_cart` (`real_cart_item_id`,`items`,`product_info`,`last_update_time`,`is_in_cart`,`cart_id`,`item_id`) VALUES (?,?,?,?,?,?,?)"
		}

		override fun bind(
			statement: SQLiteStatement,
			entity: UCDMDRealCartEntity
		) {
			// Bind indexes follow the column list in createQuery; reordering either side puts
			// values into the wrong columns.
			statement.bindText(1, entity.realCartItemId)
			statement.bindText(2, entity.items)
			statement.bindText(3, entity.productInfo)
			statement.bindLong(4, entity.lastUpdateTime)
			// Booleans are stored as 1 or 0.
			statement.bindLong(5, if (entity.isInCart) 1L else 0L)
			statement.bindText(6, entity.cartId)
			statement.bindText(7, entity.itemId)
		}
	}

	// Read by the insert callback, which lives outside this class
	val insertAdapter = InsertAdapter()
	override fun insertCartItem(ucdMdRealCartEntity: UCDMDRealCartEntity): Long {
		// Blocks the caller and runs the write in its own transaction; the block returns the new
		// row id.
		return performBlocking(
			db = this.__db,
			isReadOnly = false,
			inTransaction = true,
			block = { _connection -> insertAdapter.insertAndReturnId(_connection, ucdMdRealCartEntity) }
		)
	}

	override fun getCartItemById(realCartItemId: String): UCDMDRealCartEntity? {
		// Read-only and outside a transaction; a missing row comes back as null.
		return performBlocking(
			db = this.__db,
			isReadOnly = true,
			inTransaction = false,
			block = { _connection ->
				_connection.prepare("select * from ucd_md_real_cart where real_cart_item_id = ?").use {
					it.bindText(1, realCartItemId)
					// All seven columns must exist or getColumnIndexOrThrow throws before any row
					// is read.
					val _columnIndexOfRealCartItemId = getColumnIndexOrThrow(it, "real_cart_item_id")
					val _columnIndexOfItems = getColumnIndexOrThrow(it, "items")
					val _columnIndexOfProductInfo = getColumnIndexOrThrow(it, "product_info")
					val _columnIndexOfLastUpdateTime = getColumnIndexOrThrow(it, "last_update_time")
					val _columnIndexOfIsInCart = getColumnIndexOrThrow(it, "is_in_cart")
					val _columnIndexOfCartId = getColumnIndexOrThrow(it, "cart_id")
					val _columnIndexOfItemId = getColumnIndexOrThrow(it, "item_id")
					if (it.step()) {
						UCDMDRealCartEntity(
							it.getText(_columnIndexOfRealCartItemId),
							it.getText(_columnIndexOfItems),
							it.getText(_columnIndexOfProductInfo),
							it.getLong(_columnIndexOfLastUpdateTime),
							it.getLong(_columnIndexOfIsInCart).toInt() != 0,
							it.getText(_columnIndexOfCartId),
							it.getText(_columnIndexOfItemId),
						)
					} else {
						null
					}
				}
			}
		)
	}

	override fun countCartItems(): Int {
		return performBlocking(
			db = this.__db,
			isReadOnly = true,
			inTransaction = false,
			block = { _connection ->
				_connection.prepare("SELECT COUNT(*) FROM ucd_md_real_cart").use { if (it.step()) it.getLong(0).toInt() else 0 }
			}
		)
	}

	override fun deleteAll() {
		performBlocking(
			db = this.__db,
			isReadOnly = false,
			inTransaction = true,
			block = { _connection -> _connection.prepare("DELETE FROM ucd_md_real_cart").use { it.step() } }
		)
	}

	class UpdateAdapter : EntityDeleteOrUpdateAdapter<UCDMDRealCartEntity>() {
		override fun createQuery(): String {
			// ABORT: a constraint conflict fails this statement instead of replacing another row.
			return "UPDATE OR ABORT `ucd_md_real_cart` SET `real_cart_item_id` = ?,`items` = ?,`product_info` = ?,`last_update_time` = ?,`is_in_cart` = ?,`cart_id` = ?,`item_id` = ? WHERE `real_cart_item_id` = ?"
		}

		override fun bind(
			statement: SQLiteStatement,
			entity: UCDMDRealCartEntity
		) {
			statement.bindText(1, entity.realCartItemId)
			statement.bindText(2, entity.items)
			statement.bindText(3, entity.productInfo)
			statement.bindLong(4, entity.lastUpdateTime)
			statement.bindLong(5, if (entity.isInCart) 1L else 0L)
			statement.bindText(6, entity.cartId)
			statement.bindText(7, entity.itemId)
			// The eighth value is the WHERE key. It repeats realCartItemId, so the key column is
			// rewritten with its own value and never changes.
			statement.bindText(8, entity.realCartItemId)
		}
	}

	companion object {
		fun getRequiredConverters(): List<KClass<*>> = emptyList()
	}
}
