/*
 * Writes every column of a UCDConfigEntity over the ucd_config row with the same item_id; bind
 * fills the six SET slots in column order, then slot 7 for the WHERE clause.
 */
package com.zalrolix.ucd.database

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

class UCDConfigUpdateAdapter : EntityDeleteOrUpdateAdapter<UCDConfigEntity>() {
	override fun createQuery(): String {
		// OR REPLACE means a new value that clashes with another row's unique key deletes that
		// other row instead of failing the update.
		return "UPDATE OR REPLACE `ucd_config` SET `item_id` = ?,`zOrder` = ?,`design_id` = ?,`design_version` = ?,`cart_id` = ?,`client_local_item_version` = ? WHERE `item_id` = ?"
	}

	override fun bind(
		statement: SQLiteStatement,
		entity: UCDConfigEntity
	) {
		statement.bindText(1, entity.itemId)
		statement.bindText(2, entity.zOrder)
		statement.bindText(3, entity.designId)
		statement.bindText(4, entity.designVersion)
		statement.bindText(5, entity.cartId)
		val _tmpValclient_local_item_version = entity.clientLocalItemVersion
		if (_tmpValclient_local_item_version == null) {
			statement.bindNull(6)
		} else {
			statement.bindLong(6, _tmpValclient_local_item_version.toLong())
		}
		// Slot 7 matches the row by item_id; since slot 1 writes the same value, this update never
		// moves a row to a different item_id.
		statement.bindText(7, entity.itemId)
	}
}
