package com.zalrolix.ucd.database

import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.zalrolix.swbusiness.components.categories.screens.CategoryScreenLambda
import kotlin.reflect.KClass

/**
 * Room 2.7 implementation of UCDTemplateDao (what Room's compiler writes for it). Writes run in a
 * write transaction, reads read-only outside one. The config insert and update run through
 * UCDTemplateDaoLambda, the @Transaction methods through the DAO's own default bodies.
 */
@Suppress("LocalVariableName", "UNCHECKED_CAST")
class UCDTemplateDao_Impl(private val __db: RoomDatabase) : UCDTemplateDao {
	val templateInsertAdapter = UCDTemplateEntityInsertAdapter()

	// Read by UCDTemplateDaoLambda, which runs the config insert and update
	val configInsertAdapter = UCDConfigInsertAdapter()

	val originalInsertAdapter = UCDOriginalTemplateInsertAdapter()

	val templateUpdateAdapter = UCDTemplateUpdateAdapter()

	val configUpdateAdapter = UCDConfigUpdateAdapter()

	override fun insertTemplateRow(template: UCDTemplateEntity): Long {
		return performBlocking(__db, false, true) { _connection ->
			templateInsertAdapter.insertAndReturnId(_connection, template)
		}
	}

	override fun insertConfig(config: UCDConfigEntity): Long {
		return performBlocking(__db, false, true, UCDTemplateDaoLambda(this, config, 0)) as Long
	}

	override fun insertOriginal(original: UCDOriginalTemplateEntity): Long {
		return performBlocking(__db, false, true) { _connection ->
			originalInsertAdapter.insertAndReturnId(_connection, original)
		}
	}

	override fun insertTemplateWithConfig(
		ucdTemplateEntity: UCDTemplateEntity,
		ucdConfigEntity: UCDConfigEntity,
		original: UCDOriginalTemplateEntity?,
	): Long {
		return performBlocking(__db, false, true) { _ ->
			super.insertTemplateWithConfig(ucdTemplateEntity, ucdConfigEntity, original)
		}
	}

	override fun updateTemplateRow(template: UCDTemplateUpdateEntity): Int {
		return performBlocking(__db, false, true) { _connection ->
			templateUpdateAdapter.handle(_connection, template)
		}
	}

	override fun updateConfig(config: UCDConfigEntity): Int {
		return performBlocking(__db, false, true, UCDTemplateDaoLambda(this, config, 1)) as Int
	}

	override fun updateTemplateWithConfig(
		ucdTemplateEntity: UCDTemplateUpdateEntity,
		ucdConfigEntity: UCDConfigEntity,
	): Int {
		return performBlocking(__db, false, true) { _connection ->
			saveTemplateUpdate(this, ucdTemplateEntity, ucdConfigEntity, _connection)
		}
	}

	override fun deleteTemplate(itemId: String) {
		val _sql = "DELETE FROM ucd_template WHERE item_id = ?"
		performBlocking(__db, false, true) { _connection ->
			val _stmt = _connection.prepare(_sql)
			try {
				_stmt.bindText(1, itemId)
				_stmt.step()
			} finally {
				_stmt.close()
			}
		}
	}

	override fun deleteConfig(itemId: String): Int {
		val _sql = "DELETE FROM ucd_config WHERE item_id = ?"
		return performBlocking(__db, false, true) { _connection ->
			val _stmt = _connection.prepare(_sql)
			try {
				_stmt.bindText(1, itemId)
				_stmt.step()
				getTotalChangedRows(_connection)
			} finally {
				_stmt.close()
			}
		}
	}

	override fun deleteAllTemplates(): Int = performBlocking(__db, false, true, CategoryScreenLambda(19)) as Int

	override fun deleteAllConfigs(): Int = performBlocking(__db, false, true, CategoryScreenLambda(18)) as Int

	override fun deleteAllOriginals(): Int = performBlocking(__db, false, true, CategoryScreenLambda(26)) as Int

	override fun queryTemplateItemsFiltered(
		userId: String,
		ids: List<String?>,
		mode: Int,
		offset: Int,
		limit: Int,
	): List<UCDTemplateEntity> {
		val _stringBuilder = StringBuilder()
		_stringBuilder.append("SELECT ucd_template.* FROM ucd_template \n             LEFT JOIN ucd_config ON ucd_template.item_id = ucd_config.item_id\n             WHERE ucd_template.item_id LIKE ('%' || ? || '%') AND\n             (? != 1 OR ucd_template.is_original = 0) AND \n             (? != 2 OR ucd_template.is_original = 1) AND \n             (? != 3 OR ucd_template.item_id IN (")
		val _inputSize = ids.size
		appendPlaceholders(_stringBuilder, _inputSize)
		_stringBuilder.append(")) AND \n             (ucd_template.is_in_cart = 0 OR (ucd_template.is_in_cart = 1 AND ucd_config.cart_id IN (SELECT DISTINCT cart_id FROM UCD_SHOPPING_CART WHERE user_id LIKE ('%' || ?|| '%')))) \n             ORDER BY ucd_template.last_update_time DESC LIMIT ? OFFSET ?")
		val _sql = _stringBuilder.toString()
		return performBlocking(__db, true, false) { _connection ->
			val _stmt = _connection.prepare(_sql)
			try {
				_stmt.bindText(1, userId)
				_stmt.bindLong(2, mode.toLong())
				_stmt.bindLong(3, mode.toLong())
				_stmt.bindLong(4, mode.toLong())
				var _argIndex = 5
				_argIndex = bindTexts(_stmt, _argIndex, ids)
				_stmt.bindText(_argIndex, userId)
				_stmt.bindLong(_argIndex + 1, limit.toLong())
				_stmt.bindLong(_argIndex + 2, offset.toLong())
				readTemplates(_stmt)
			} finally {
				_stmt.close()
			}
		}
	}

	override fun queryTemplateItemsPage(
		userId: String,
		ids: List<String?>,
		mode: Int,
		offset: Int,
		limit: Int,
	): List<UCDTemplateEntity> {
		val _stringBuilder = StringBuilder()
		_stringBuilder.append(" SELECT ucd_template.* FROM ucd_template \nLEFT JOIN ucd_config ON ucd_template.item_id = ucd_config.item_id\n where (? != 1 OR ucd_template.is_original = 0) AND (? != 2 OR ucd_template.is_original = 1) and (? != 3 OR ucd_template.item_id IN (")
		val _inputSize = ids.size
		appendPlaceholders(_stringBuilder, _inputSize)
		_stringBuilder.append(")) and (ucd_template.is_in_cart = 0 OR (ucd_template.is_in_cart = 1 AND ucd_config.cart_id IN (SELECT DISTINCT cart_id FROM UCD_SHOPPING_CART WHERE user_id LIKE ('%'||?|| '%'))))\n ORDER BY ucd_template.last_update_time DESC LIMIT ? OFFSET ?\n")
		val _sql = _stringBuilder.toString()
		return performBlocking(__db, true, false) { _connection ->
			val _stmt = _connection.prepare(_sql)
			try {
				_stmt.bindLong(1, mode.toLong())
				_stmt.bindLong(2, mode.toLong())
				_stmt.bindLong(3, mode.toLong())
				var _argIndex = 4
				_argIndex = bindTexts(_stmt, _argIndex, ids)
				_stmt.bindText(_argIndex, userId)
				_stmt.bindLong(_argIndex + 1, limit.toLong())
				_stmt.bindLong(_argIndex + 2, offset.toLong())
				readTemplates(_stmt)
			} finally {
				_stmt.close()
			}
		}
	}

	override fun getConfig(itemId: String): UCDConfigEntity? {
		val _sql = "SELECT * FROM ucd_config WHERE item_id = ?"
		return performBlocking(__db, true, false) { _connection ->
			val _stmt = _connection.prepare(_sql)
			try {
				_stmt.bindText(1, itemId)
				readConfigs(_stmt).firstOrNull()
			} finally {
				_stmt.close()
			}
		}
	}

	override val allConfigs: List<UCDConfigEntity?>?
		get() {
			val _sql = "SELECT * FROM ucd_config"
			return performBlocking(__db, true, false) { _connection ->
				val _stmt = _connection.prepare(_sql)
				try {
					readConfigs(_stmt)
				} finally {
					_stmt.close()
				}
			}
		}

	override val allTemplates: List<UCDTemplateEntity?>?
		get() {
			val _sql = "SELECT * FROM ucd_template"
			return performBlocking(__db, true, false) { _connection ->
				val _stmt = _connection.prepare(_sql)
				try {
					readTemplates(_stmt)
				} finally {
					_stmt.close()
				}
			}
		}

	/** The number of rows deleted. */
	override fun removeItems(items: ArrayList<String?>): Int {
		val _stringBuilder = StringBuilder()
		_stringBuilder.append("\n        DELETE FROM ucd_template\n        WHERE item_id IN (")
		val _inputSize = items.size
		appendPlaceholders(_stringBuilder, _inputSize)
		_stringBuilder.append(")\n    ")
		val _sql = _stringBuilder.toString()
		return performBlocking(__db, false, true) { _connection ->
			val _stmt = _connection.prepare(_sql)
			try {
				bindTexts(_stmt, 1, items)
				_stmt.step()
				getTotalChangedRows(_connection)
			} finally {
				_stmt.close()
			}
		}
	}

	override val allOriginals: List<UCDOriginalTemplateEntity?>?
		get() {
			val _sql = "SELECT * FROM ucd_original_template"
			return performBlocking(__db, true, false) { _connection ->
				val _stmt = _connection.prepare(_sql)
				try {
					val _columnIndexOfItemId: Int = getColumnIndexOrThrow(_stmt, "item_id")
					val _result: MutableList<UCDOriginalTemplateEntity?> = mutableListOf()
					while (_stmt.step()) {
						_result.add(UCDOriginalTemplateEntity(_stmt.getText(_columnIndexOfItemId)))
					}
					_result
				} finally {
					_stmt.close()
				}
			}
		}

	/** Throws when no config row matches both ids, as the return type is not nullable. */
	override fun getDesignIdForItem(itemId: String, cartId: String): String {
		val _sql = "SELECT design_id FROM ucd_config WHERE item_id = ? and cart_id = ?"
		return performBlocking(__db, true, false) { _connection ->
			val _stmt = _connection.prepare(_sql)
			try {
				_stmt.bindText(1, itemId)
				_stmt.bindText(2, cartId)
				if (_stmt.step() && !_stmt.isNull(0)) {
					_stmt.getText(0)
				} else {
					error("The query result was empty, but expected a single row to return a NON-NULL object of type <kotlin.String>.")
				}
			} finally {
				_stmt.close()
			}
		}
	}

	override fun queryItemsByCart(mode: Int, ids: List<String?>, cartId: String): List<UCDTemplateEntity?>? {
		val _stringBuilder = StringBuilder()
		_stringBuilder.append("\n            SELECT * FROM ucd_template \n            WHERE is_in_cart = 1 AND cart_id = ? AND (? != 3 OR item_id IN (")
		val _inputSize = ids.size
		appendPlaceholders(_stringBuilder, _inputSize)
		_stringBuilder.append("))\n            ORDER BY last_update_time DESC \n         ")
		val _sql = _stringBuilder.toString()
		return performBlocking(__db, true, false) { _connection ->
			val _stmt = _connection.prepare(_sql)
			try {
				_stmt.bindText(1, cartId)
				_stmt.bindLong(2, mode.toLong())
				bindTexts(_stmt, 3, ids)
				readTemplates(_stmt)
			} finally {
				_stmt.close()
			}
		}
	}

	override fun queryItemIds(mode: Int, ids: List<String?>, itemId: String): List<String> {
		val _stringBuilder = StringBuilder()
		_stringBuilder.append("\n            SELECT DISTINCT item_id FROM ucd_template \n            WHERE (? != 3 OR item_id IN (")
		val _inputSize = ids.size
		appendPlaceholders(_stringBuilder, _inputSize)
		_stringBuilder.append(")) AND item_id != ?\n         ")
		val _sql = _stringBuilder.toString()
		return performBlocking(__db, true, false) { _connection ->
			val _stmt = _connection.prepare(_sql)
			try {
				_stmt.bindLong(1, mode.toLong())
				val _argIndex = bindTexts(_stmt, 2, ids)
				_stmt.bindText(_argIndex, itemId)
				val _result: MutableList<String> = mutableListOf()
				while (_stmt.step()) {
					_result.add(_stmt.getText(0))
				}
				_result
			} finally {
				_stmt.close()
			}
		}
	}

	override fun getQueryData(itemId: String): UCDQueryData? {
		val _sql = "SELECT T.item_id, T.save_times, C.client_local_item_version FROM ucd_template T LEFT JOIN ucd_config C ON T.item_id = C.item_id WHERE T.item_id = ?"
		return performBlocking(__db, true, false) { _connection ->
			val _stmt = _connection.prepare(_sql)
			try {
				_stmt.bindText(1, itemId)
				val _columnIndexOfItemId: Int = 0
				val _columnIndexOfSaveTimes: Int = 1
				val _columnIndexOfClientLocalItemVersion: Int = 2
				if (_stmt.step()) {
					val _tmpItemId: String? = if (_stmt.isNull(_columnIndexOfItemId)) null else _stmt.getText(_columnIndexOfItemId)
					val _tmpSaveTimes: Int = _stmt.getLong(_columnIndexOfSaveTimes).toInt()
					val _tmpClientLocalItemVersion: Int? =
						if (_stmt.isNull(_columnIndexOfClientLocalItemVersion)) null else _stmt.getLong(_columnIndexOfClientLocalItemVersion).toInt()
					UCDQueryData(_tmpItemId, _tmpSaveTimes, _tmpClientLocalItemVersion)
				} else {
					null
				}
			} finally {
				_stmt.close()
			}
		}
	}

	override fun hasTemplate(itemId: String): Boolean {
		val _sql = "SELECT EXISTS(SELECT 1 FROM ucd_template WHERE item_id = ?)"
		return performBlocking(__db, true, false) { _connection ->
			val _stmt = _connection.prepare(_sql)
			try {
				_stmt.bindText(1, itemId)
				_stmt.step() && _stmt.getLong(0).toInt() != 0
			} finally {
				_stmt.close()
			}
		}
	}

	override fun countDistinctTemplates(): Int = count("SELECT COUNT(DISTINCT item_id) FROM ucd_template", null)

	override fun countTemplateRows(): Int = count("SELECT COUNT(*) FROM ucd_template", null)

	override fun countConfigRows(): Int = count("SELECT COUNT(*) FROM ucd_config", null)

	override fun countTemplatesByItemId(itemId: String): Int = count("SELECT COUNT(*) FROM ucd_template WHERE item_id = ?", itemId)

	override fun countConfigsByItemId(itemId: String): Int = count("SELECT COUNT(*) FROM ucd_config WHERE item_id = ?", itemId)

	override fun countTemplates(): Int = count("SELECT COUNT(*) FROM ucd_template", null)

	override fun countConfigs(): Int = count("SELECT COUNT(*) FROM ucd_config", null)

	override fun countOriginals(): Int = count("SELECT COUNT(*) FROM ucd_original_template", null)

	override fun countAllRows(): Int {
		return performBlocking(__db, false, true) { _connection ->
			queryTemplates(this, _connection)
		}
	}

	/** A COUNT query with at most one text argument; an empty result counts 0. */
	private fun count(_sql: String, arg: String?): Int {
		return performBlocking(__db, true, false) { _connection ->
			val _stmt = _connection.prepare(_sql)
			try {
				if (arg != null) {
					_stmt.bindText(1, arg)
				}
				if (_stmt.step()) _stmt.getLong(0).toInt() else 0
			} finally {
				_stmt.close()
			}
		}
	}

	/** Binds the list from index start on (a null item as NULL) and returns the next free index. */
	private fun bindTexts(_stmt: SQLiteStatement, start: Int, items: List<String?>): Int {
		var _argIndex = start
		for (_item in items) {
			if (_item == null) {
				_stmt.bindNull(_argIndex)
			} else {
				_stmt.bindText(_argIndex, _item)
			}
			_argIndex++
		}
		return _argIndex
	}

	private fun readTemplates(_stmt: SQLiteStatement): MutableList<UCDTemplateEntity> {
		val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "user_id")
		val _columnIndexOfSectionKey: Int = getColumnIndexOrThrow(_stmt, "section_key")
		val _columnIndexOfItemId: Int = getColumnIndexOrThrow(_stmt, "item_id")
		val _columnIndexOfDesignId: Int = getColumnIndexOrThrow(_stmt, "design_id")
		val _columnIndexOfSaveTimes: Int = getColumnIndexOrThrow(_stmt, "save_times")
		val _columnIndexOfLastUpdateTime: Int = getColumnIndexOrThrow(_stmt, "last_update_time")
		val _columnIndexOfIsOriginal: Int = getColumnIndexOrThrow(_stmt, "is_original")
		val _columnIndexOfIsInCart: Int = getColumnIndexOrThrow(_stmt, "is_in_cart")
		val _columnIndexOfCartId: Int = getColumnIndexOrThrow(_stmt, "cart_id")
		val _result: MutableList<UCDTemplateEntity> = mutableListOf()
		while (_stmt.step()) {
			_result.add(
				UCDTemplateEntity(
					_stmt.getText(_columnIndexOfUserId),
					_stmt.getText(_columnIndexOfSectionKey),
					_stmt.getText(_columnIndexOfItemId),
					_stmt.getText(_columnIndexOfDesignId),
					_stmt.getLong(_columnIndexOfSaveTimes).toInt(),
					_stmt.getLong(_columnIndexOfLastUpdateTime),
					_stmt.getLong(_columnIndexOfIsOriginal).toInt() != 0,
					_stmt.getLong(_columnIndexOfIsInCart).toInt() != 0,
					_stmt.getText(_columnIndexOfCartId),
				)
			)
		}
		return _result
	}

	private fun readConfigs(_stmt: SQLiteStatement): MutableList<UCDConfigEntity> {
		val _columnIndexOfItemId: Int = getColumnIndexOrThrow(_stmt, "item_id")
		val _columnIndexOfZOrder: Int = getColumnIndexOrThrow(_stmt, "zOrder")
		val _columnIndexOfDesignId: Int = getColumnIndexOrThrow(_stmt, "design_id")
		val _columnIndexOfDesignVersion: Int = getColumnIndexOrThrow(_stmt, "design_version")
		val _columnIndexOfCartId: Int = getColumnIndexOrThrow(_stmt, "cart_id")
		val _columnIndexOfClientLocalItemVersion: Int = getColumnIndexOrThrow(_stmt, "client_local_item_version")
		val _result: MutableList<UCDConfigEntity> = mutableListOf()
		while (_stmt.step()) {
			val _tmpClientLocalItemVersion: Int? =
				if (_stmt.isNull(_columnIndexOfClientLocalItemVersion)) null else _stmt.getLong(_columnIndexOfClientLocalItemVersion).toInt()
			_result.add(
				UCDConfigEntity(
					_stmt.getText(_columnIndexOfItemId),
					_stmt.getText(_columnIndexOfZOrder),
					_stmt.getText(_columnIndexOfDesignId),
					_stmt.getText(_columnIndexOfDesignVersion),
					_stmt.getText(_columnIndexOfCartId),
					_tmpClientLocalItemVersion,
				)
			)
		}
		return _result
	}

	// The DAO's own bodies of its @Transaction methods, for the blocks of the companion.
	private fun superUpdateTemplateWithConfig(template: UCDTemplateUpdateEntity, config: UCDConfigEntity): Int =
		super.updateTemplateWithConfig(template, config)

	private fun superCountAllRows(): Int = super.countAllRows()

	companion object {
		/** The transaction block of updateTemplateWithConfig (also run by SwitchingCallback kind 25). */
		fun saveTemplateUpdate(
			dao: UCDTemplateDao_Impl,
			template: UCDTemplateUpdateEntity,
			config: UCDConfigEntity,
			connection: SQLiteConnection,
		): Int = dao.superUpdateTemplateWithConfig(template, config)

		/** The transaction block of countAllRows (also run by DynamicActionHandler kind 12). */
		fun queryTemplates(dao: UCDTemplateDao_Impl, connection: SQLiteConnection): Int = dao.superCountAllRows()

		fun getRequiredConverters(): List<KClass<*>> = emptyList()
	}
}
