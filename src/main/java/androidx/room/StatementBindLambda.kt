package androidx.room

import androidx.sqlite.SQLiteStatement

/**
 * Dispatch class: a statement binder that switches on [kind]. Kind 4 binds the arguments held
 * by a copied RoomSQLiteQuery to the statement of a RoomRawQuery (DbRawTaskInfoDao_Impl's raw
 * queries).
 */
class StatementBindLambda(private val target: Any?, private val kind: Int) : (SQLiteStatement) -> Unit {
    override fun invoke(statement: SQLiteStatement) {
        when (kind) {
            4 -> (target as RoomSQLiteQuery).bindTo(statement)
        }
    }
}
