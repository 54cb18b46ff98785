/*
 * Overwrites the ucd_template row whose item_id matches a UCDTemplateUpdateEntity; user_id and
 * section_key are not in the SET list and keep their stored values, and a unique-key clash aborts
 * the update.
 */
package com.zalrolix.ucd.database

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

class UCDTemplateUpdateAdapter : EntityDeleteOrUpdateAdapter<UCDTemplateUpdateEntity>() {
	override fun createQuery(): String {
		return "UPDATE OR ABORT `ucd_template` SET `item_id` = ?,`design_id` = ?,`save_times` = ?,`current_active` = ?,`last_update_time` = ?,`is_original` = ?,`is_in_cart` = ?,`cart_id` = ? WHERE `item_id` = ?"
	}

	override fun bind(
		statement: SQLiteStatement,
		entity: UCDTemplateUpdateEntity
	) {
		statement.bindText(1, entity.itemId)
		statement.bindText(2, entity.designId)
		statement.bindLong(3, entity.saveTime.toLong())
		// current_active is set to 1 on every update, as on insert.
		statement.bindLong(4, 1L)
		statement.bindLong(5, entity.lastUpdateTime)
		statement.bindLong(6, if (entity.isOriginal) 1L else 0L)
		statement.bindLong(7, if (entity.isInCart) 1L else 0L)
		statement.bindText(8, entity.cartId)
		// Slot 9 is the WHERE match; since slot 1 binds the same item_id, the key never changes.
		statement.bindText(9, entity.itemId)
	}
}
