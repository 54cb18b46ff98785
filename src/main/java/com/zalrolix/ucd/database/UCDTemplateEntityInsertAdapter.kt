/*
 * Binds a UCDTemplateEntity into a full ucd_template row and replaces any row with a clashing
 * unique key; booleans become 1 or 0, and saveTimes is widened to a Long.
 */
package com.zalrolix.ucd.database

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

class UCDTemplateEntityInsertAdapter : EntityInsertAdapter<UCDTemplateEntity>() {
	override fun createQuery(): String {
		return "INSERT OR REPLACE INTO `ucd_template` (`user_id`,`section_key`,`item_id`,`design_id`,`save_times`,`current_active`,`last_update_time`,`is_original`,`is_in_cart`,`cart_id`) VALUES (?,?,?,?,?,?,?,?,?,?)"
	}

	override fun bind(
		statement: SQLiteStatement,
		entity: UCDTemplateEntity
	) {
		statement.bindText(1, entity.userId)
		statement.bindText(2, entity.sectionKey)
		statement.bindText(3, entity.itemId)
		statement.bindText(4, entity.designId)
		statement.bindLong(5, entity.saveTimes.toLong())
		// current_active is bound to the constant 1 rather than read from the entity, so every
		// inserted row is written with 1.
		statement.bindLong(6, 1L)
		statement.bindLong(7, entity.lastUpdateTime)
		statement.bindLong(8, if (entity.isOriginal) 1L else 0L)
		statement.bindLong(9, if (entity.isInCart) 1L else 0L)
		statement.bindText(10, entity.cartId)
	}
}
