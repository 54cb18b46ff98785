/*
 * Implements UCDMDRealCartDao over a RoomDatabase: each method hands a block object to
 * performBlocking, which runs it with the read-only and transaction flags given, and casts the
 * result to the method's return type. The writing calls run in a transaction, while
 * getCartItemById runs read-only without one. InsertAdapter and UpdateAdapter map a
 * UCDMDRealCartEntity onto the seven columns of ucd_md_real_cart, storing isInCart as 1 or 0.
 */
package com.zalrolix.ucd.database

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import com.zalrolix.fpa.viewmodel.BtTokenCallback
import com.zalrolix.gallerylib.bestphoto.database.BestPhotoQuery
import com.zalrolix.swbusiness.components.categories.screens.CategoryScreenLambda
import kotlin.reflect.KClass

class UCDMDRealCartDao_Impl(private val __db: RoomDatabase) : UCDMDRealCartDao {
	/**
	 * Inserts one cart row and replaces any row it clashes with on a unique key; the seven slots
	 * follow the column list of the SQL.
	 */
	class InsertAdapter : EntityInsertAdapter<UCDMDRealCartEntity>() {
		override fun createQuery(): String {
			return "INSERT OR REPLACE INTO `ucd_md_real_cart` (`real_cart_item_id`,`items`,`product_info`,`last_update_time`,`is_in_cart`,`cart_id`,`item_id`) VALUES (?,?,?,?,?,?,?)"
		}

		override fun bind(
			statement: SQLiteStatement,
			entity: UCDMDRealCartEntity
		) {
			statement.bindText(1, entity.realCartItemId)
			statement.bindText(2, entity.items)
			statement.bindText(3, entity.productInfo)
			statement.bindLong(4, entity.lastUpdateTime)
			// Booleans are stored as integers: true binds 1 and false binds 0.
			statement.bindLong(5, if (entity.isInCart) 1L else 0L)
			statement.bindText(6, entity.cartId)
			statement.bindText(7, entity.itemId)
		}
	}

	// Read by the insert callback, which lives outside this class
	val insertAdapter = InsertAdapter()
	/**
	 * The block is given this instance, through which it can reach insertAdapter; the as Long cast
	 * throws unless the block returns a Long.
	 */
	override fun insertCartItem(ucdMdRealCartEntity: UCDMDRealCartEntity): Long {
		return performBlocking(
			db = this.__db,
			isReadOnly = false,
			inTransaction = true,
			block = BtTokenCallback(22, this, ucdMdRealCartEntity)
		) as Long
	}

	/**
	 * Read-only and outside a transaction; the nullable cast lets a missing row come back as null.
	 */
	override fun getCartItemById(realCartItemId: String): UCDMDRealCartEntity? {
		return performBlocking(
			db = this.__db,
			isReadOnly = true,
			inTransaction = false,
			block = BestPhotoQuery(realCartItemId, 29)
		) as UCDMDRealCartEntity?
	}

	override fun countCartItems(): Int {
		return performBlocking(
			db = this.__db,
			isReadOnly = false,
			inTransaction = true,
			block = CategoryScreenLambda(17)
		) as Int
	}

	// The callers clear the table by this name; countCartItems is that DELETE.
	override fun deleteAll() {
		countCartItems()
	}

	/**
	 * UPDATE OR ABORT: a unique-key clash fails the statement rather than replacing the other row,
	 * and slot 8 matches the row by realCartItemId.
	 */
	class UpdateAdapter : EntityDeleteOrUpdateAdapter<UCDMDRealCartEntity>() {
		override fun createQuery(): String {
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
			statement.bindText(8, entity.realCartItemId)
		}
	}

	companion object {
		/**
		 * No type converters are needed, as every column binds as text or a long.
		 */
		fun getRequiredConverters(): List<KClass<*>> = emptyList()
	}
}
