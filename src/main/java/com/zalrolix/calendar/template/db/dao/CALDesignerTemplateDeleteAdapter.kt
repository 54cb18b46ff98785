/*
 * Deletes rows of designer_calendar_template only where both id and version match the entity,
 * binding id first and version second, so a stored row with that id but another version stays.
 */
package com.zalrolix.calendar.template.db.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.zalrolix.calendar.template.db.entity.CALDesignerTemplateEntity

class CALDesignerTemplateDeleteAdapter : EntityDeleteOrUpdateAdapter<CALDesignerTemplateEntity>() {
    protected override fun createQuery(): String = "DELETE FROM `designer_calendar_template` WHERE `id` = ? AND `version` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: CALDesignerTemplateEntity) {
        statement.bindText(1, entity.id)
        statement.bindLong(2, entity.version.toLong())
    }
}
