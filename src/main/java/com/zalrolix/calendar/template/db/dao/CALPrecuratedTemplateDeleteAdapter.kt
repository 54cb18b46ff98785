/*
 * Deletes rows of precurated_calendar_template only where both id and version match the entity,
 * with id bound first and version second, so a row with that id and another version is kept.
 */
package com.zalrolix.calendar.template.db.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.zalrolix.calendar.template.db.entity.CALPrecuratedTemplateEntity

class CALPrecuratedTemplateDeleteAdapter : EntityDeleteOrUpdateAdapter<CALPrecuratedTemplateEntity>() {
    protected override fun createQuery(): String = "DELETE FROM `precurated_calendar_template` WHERE `id` = ? AND `version` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: CALPrecuratedTemplateEntity) {
        statement.bindText(1, entity.id)
        statement.bindLong(2, entity.version.toLong())
    }
}
