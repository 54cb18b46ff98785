/*
 * Inserts a UCDOriginalTemplateEntity as a one-column ucd_original_template row, binding item_id
 * to the single placeholder and replacing any row with a clashing unique key.
 */
package com.zalrolix.ucd.database

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

class UCDOriginalTemplateInsertAdapter : EntityInsertAdapter<UCDOriginalTemplateEntity>() {
	override fun createQuery(): String {
		return "INSERT OR REPLACE INTO `ucd_original_template` (`item_id`) VALUES (?)"
	}

	override fun bind(
		statement: SQLiteStatement,
		entity: UCDOriginalTemplateEntity
	) {
		statement.bindText(1, entity.itemId)
	}
}
