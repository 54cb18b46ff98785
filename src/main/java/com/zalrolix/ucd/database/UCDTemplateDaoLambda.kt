/*
 * Performs one write for a UCDConfigEntity. ids 0 inserts it through the DAO's insert adapter, and
 * any other value updates it through the update adapter. Either way, it returns that call's
 * result.
 */
package com.zalrolix.ucd.database

import androidx.sqlite.SQLiteConnection

class UCDTemplateDaoLambda(@JvmField val dao: UCDTemplateDao_Impl, @JvmField val entity: UCDConfigEntity, @JvmField val ids: Int) : Function1<SQLiteConnection, Any?> {
    override fun invoke(p1: SQLiteConnection): Any? {
        var index = ids
        return when (index){
            0 -> {
                dao.configInsertAdapter.insertAndReturnId(p1, entity)
            }
            else -> {
                dao.configUpdateAdapter.handle(p1, entity)
            }
        }
    }

}
