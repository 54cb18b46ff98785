/*
 * Turns a UCDConfigEntity into one ucd_config row with an insert that replaces any row clashing on
 * a unique key; Room takes the SQL from createQuery and calls bind to fill its six placeholders in
 * column order.
 */
package com.zalrolix.ucd.database

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

class UCDConfigInsertAdapter : EntityInsertAdapter<UCDConfigEntity>() {
	override fun createQuery(): String {
		return "INSERT OR REPLACE INTO `ucd_config` (`item_id`,`zOrder`,`design_id`,`design_version`,`cart_id`,`client_local_item_version`) VALUES (?,?,?,?,?,?)"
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
		// clientLocalItemVersion is nullable, so slot 6 gets SQL NULL when it is absent and
		// otherwise the value widened to a Long.
		val _tmpValclient_local_item_version = entity.clientLocalItemVersion
		if (_tmpValclient_local_item_version == null) {
			statement.bindNull(6)
		} else {
			statement.bindLong(6, _tmpValclient_local_item_version.toLong())
		}
	}
}
