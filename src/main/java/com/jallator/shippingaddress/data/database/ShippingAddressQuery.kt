/*
 * Runs one SQL query on a given SQLite connection and turns the result into either a list of
 * ShippingAddress objects or a single nullable integer, depending on the variant code fixed at
 * construction. invoke prepares the SQL, binds the key to parameter 1 and each extra argument to
 * the parameters after it, then branches on variant: 1 reads one integer from the first row, and 0
 * or any other value maps every row into a ShippingAddress. Each branch closes its statement in a
 * finally block, so no prepared statement is left open after a call, whether it returns or throws.
 * All fields are read-only and nothing is cached between calls, so each invocation prepares and
 * binds its statement from scratch.
 */
package com.jallator.shippingaddress.data.database

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import com.jallator.shippingaddress.entity.ShippingAddress

/**
 * Runs [sql] with [key] bound as the first argument and [extraArgs] bound from the second one on.
 * Variant 1 reads a single integer; every other variant reads a list of [ShippingAddress] rows.
 */
class ShippingAddressQuery(private val variant: Int, private val sql: String, private val key: String?, private val extraArgs: ArrayList<String?>) : Function1<SQLiteConnection, Any?> {

    /**
     * The result is typed Any? because its runtime type depends on variant: an ArrayList of
     * ShippingAddress for the list branches, and an Int or null for variant 1, so callers must
     * cast according to the variant they built. Every branch prepares the statement, binds
     * parameters, reads rows and closes the statement, all within this one call.
     */
    override fun invoke(connection: SQLiteConnection): Any? {
        // Variant 0 maps every result row into a ShippingAddress, looking up each column by name.
        if (this.variant == 0) {
            // Local alias for the argument list; the loop below walks it in list order, which is
            // also the order of the SQL placeholders it fills.
            val extraArgs = this.extraArgs
            val statement = connection.prepare(this.sql)
            // Parameter indexes are 1-based, and slot 1 always holds the key, so the extra
            // arguments start at 2.
            var index = 2
            // Binding and reading both happen inside this try, so the finally closes the statement
            // even when a bind, a column lookup or a row read throws.
            try {
                // A null key is bound as SQL NULL instead of text. Under SQL's NULL rules, a
                // comparison such as "column = ?" then matches no rows.
                if (this.key == null) {
                    statement.bindNull(1)
                } else {
                    statement.bindText(1, this.key)
                }
                // Each element fills the next slot, and a null element becomes SQL NULL. With key
                // "k" and extraArgs ["a", null, "c"], slot 1 gets "k", slot 2 "a", slot 3 NULL and
                // slot 4 "c", leaving index at 5. The query must have as many placeholders as 1
                // plus the list size.
                for (arg in extraArgs) {
                    if (arg == null) {
                        statement.bindNull(index)
                    } else {
                        statement.bindText(index, arg)
                    }
                    index++
                }
                // Column positions are resolved once by name, before any row is stepped, so the
                // order of columns in the SELECT does not matter and the loop reuses the positions
                // for every row. If any of these 27 names is missing from the result set, the
                // lookup throws before any row is read.
                val columnIndexOrThrow2 = getColumnIndexOrThrow(statement, "id")
                val columnIndexOrThrow3 = getColumnIndexOrThrow(statement, "email")
                val columnIndexOrThrow4 = getColumnIndexOrThrow(statement, "phone")
                val columnIndexOrThrow5 = getColumnIndexOrThrow(statement, "firstName")
                val columnIndexOrThrow6 = getColumnIndexOrThrow(statement, "lastName")
                val columnIndexOrThrow7 = getColumnIndexOrThrow(statement, "displayName")
                val columnIndexOrThrow8 =
                    getColumnIndexOrThrow(statement, "streetNumber")
                val columnIndexOrThrow9 = getColumnIndexOrThrow(statement, "zipCode")
                val columnIndexOrThrow10 = getColumnIndexOrThrow(statement, "city")
                val columnIndexOrThrow11 = getColumnIndexOrThrow(statement, "state")
                val columnIndexOrThrow12 =
                    getColumnIndexOrThrow(statement, "county")
                val columnIndexOrThrow13 =
                    getColumnIndexOrThrow(statement, "country")
                val columnIndexOrThrow14 =
                    getColumnIndexOrThrow(statement, "address1")
                val columnIndexOrThrow15 =
                    getColumnIndexOrThrow(statement, "address2")
                val columnIndexOrThrow16 =
                    getColumnIndexOrThrow(statement, "address3")
                val columnIndexOrThrow17 =
                    getColumnIndexOrThrow(statement, "inmate")
                val columnIndexOrThrow18 = getColumnIndexOrThrow(statement, "via")
                val columnIndexOrThrow19 = getColumnIndexOrThrow(statement, "hidden")
                val columnIndexOrThrow20 =
                    getColumnIndexOrThrow(statement, "numeroCivico")
                val columnIndexOrThrow21 =
                    getColumnIndexOrThrow(statement, "referredOtherText")
                val columnIndexOrThrow22 =
                    getColumnIndexOrThrow(statement, "companyName")
                val columnIndexOrThrow23 =
                    getColumnIndexOrThrow(statement, "isPrisonAddress")
                val columnIndexOrThrow24 =
                    getColumnIndexOrThrow(statement, "isDefault")
                val columnIndexOrThrow25 =
                    getColumnIndexOrThrow(statement, "lastUsed")
                val columnIndexOrThrow26 =
                    getColumnIndexOrThrow(statement, "referredFromId")
                val columnIndexOrThrow27 =
                    getColumnIndexOrThrow(statement, "finish_correctional_facility")
                val columnIndexOrThrow28 =
                    getColumnIndexOrThrow(statement, "skipAddressValidation")
                // A query that returns no rows yields an empty list here, not null.
                val list = ArrayList<ShippingAddress>()
                // step advances to the next row and returns false once the rows run out, which
                // ends the loop.
                while (statement.step()) {
                    // A new ShippingAddress is built for every row, so no object in the list
                    // shares fields with another.
                    val shippingAddress = ShippingAddress()
                    // The id is read without the isNull check used for the text columns below, so
                    // every row is expected to carry an id.
                    shippingAddress.id = statement.getText(columnIndexOrThrow2)
                    // Each nullable text column follows the same pattern: SQL NULL becomes a
                    // Kotlin null, and any other value is read as text.
                    shippingAddress.email =
                        if (statement.isNull(columnIndexOrThrow3)) null else statement.getText(
                            columnIndexOrThrow3
                        )
                    shippingAddress.phone =
                        if (statement.isNull(columnIndexOrThrow4)) null else statement.getText(
                            columnIndexOrThrow4
                        )
                    shippingAddress.firstName =
                        if (statement.isNull(columnIndexOrThrow5)) null else statement.getText(
                            columnIndexOrThrow5
                        )
                    shippingAddress.lastName =
                        if (statement.isNull(columnIndexOrThrow6)) null else statement.getText(
                            columnIndexOrThrow6
                        )
                    shippingAddress.displayName =
                        if (statement.isNull(columnIndexOrThrow7)) null else statement.getText(
                            columnIndexOrThrow7
                        )
                    shippingAddress.streetNumber =
                        if (statement.isNull(columnIndexOrThrow8)) null else statement.getText(
                            columnIndexOrThrow8
                        )
                    shippingAddress.zipCode =
                        if (statement.isNull(columnIndexOrThrow9)) null else statement.getText(
                            columnIndexOrThrow9
                        )
                    shippingAddress.city =
                        if (statement.isNull(columnIndexOrThrow10)) null else statement.getText(
                            columnIndexOrThrow10
                        )
                    shippingAddress.state =
                        if (statement.isNull(columnIndexOrThrow11)) null else statement.getText(
                            columnIndexOrThrow11
                        )
                    shippingAddress.county =
                        if (statement.isNull(columnIndexOrThrow12)) null else statement.getText(
                            columnIndexOrThrow12
                        )
                    shippingAddress.country =
                        if (statement.isNull(columnIndexOrThrow13)) null else statement.getText(
                            columnIndexOrThrow13
                        )
                    shippingAddress.address1 =
                        if (statement.isNull(columnIndexOrThrow14)) null else statement.getText(
                            columnIndexOrThrow14
                        )
                    shippingAddress.address2 =
                        if (statement.isNull(columnIndexOrThrow15)) null else statement.getText(
                            columnIndexOrThrow15
                        )
                    shippingAddress.address3 =
                        if (statement.isNull(columnIndexOrThrow16)) null else statement.getText(
                            columnIndexOrThrow16
                        )
                    shippingAddress.inmate =
                        if (statement.isNull(columnIndexOrThrow17)) null else statement.getText(
                            columnIndexOrThrow17
                        )
                    shippingAddress.via =
                        if (statement.isNull(columnIndexOrThrow18)) null else statement.getText(
                            columnIndexOrThrow18
                        )
                    shippingAddress.hidden =
                        if (statement.isNull(columnIndexOrThrow19)) null else statement.getText(
                            columnIndexOrThrow19
                        )
                    shippingAddress.numeroCivico =
                        if (statement.isNull(columnIndexOrThrow20)) null else statement.getText(
                            columnIndexOrThrow20
                        )
                    shippingAddress.referredOtherText =
                        if (statement.isNull(columnIndexOrThrow21)) null else statement.getText(
                            columnIndexOrThrow21
                        )
                    shippingAddress.companyName =
                        if (statement.isNull(columnIndexOrThrow22)) null else statement.getText(
                            columnIndexOrThrow22
                        )
                    // These three flags are stored as integers. Each is read as a long and
                    // narrowed to Int, and any non-zero value counts as true, so 1 or 2 gives true
                    // and 0 gives false.
                    shippingAddress.isPrisonAddress = statement.getLong(columnIndexOrThrow23).toInt() != 0
                    shippingAddress.isDefault = statement.getLong(columnIndexOrThrow24).toInt() != 0
                    shippingAddress.lastUsed = statement.getLong(columnIndexOrThrow25).toInt() != 0
                    // referredFromId and the next field keep the numeric value itself, narrowed
                    // from Long to Int, instead of being turned into a flag.
                    shippingAddress.referredFromId = statement.getLong(columnIndexOrThrow26).toInt()
                    shippingAddress.finish_correctional_facility = statement.getLong(columnIndexOrThrow27).toInt()
                    // skipAddressValidation is read as nullable text, like the string columns
                    // above, rather than as a flag like the ones before it.
                    shippingAddress.skipAddressValidation =
                        if (statement.isNull(columnIndexOrThrow28)) null else statement.getText(
                            columnIndexOrThrow28
                        )
                    // Rows are appended in the order step returns them, so the list keeps whatever
                    // order the SQL produces.
                    list.add(shippingAddress)
                }
                // Returning from inside the try still runs the finally block before the list
                // reaches the caller.
                return list
            } finally {
                // Closing the statement here releases it on every exit from this branch, normal or
                // exceptional.
                statement.close()
            }
        } else if (variant == 1) {
            // Variant 1 reads a single value from column 0 of the first row and ignores every
            // other column and row.
            val extraArgs = this.extraArgs
            val statement = connection.prepare(this.sql)
            // As in the list branch, slot 1 is taken by the key, so the extra arguments start at
            // index 2.
            var index = 2
            try {
                // The key is bound exactly as in the other branches, so all variants keep the same
                // placeholder layout.
                if (this.key == null) {
                    statement.bindNull(1)
                } else {
                    statement.bindText(1, this.key)
                }
                // Extra arguments fill slots 2 onward in list order, and null entries are bound as
                // SQL NULL.
                for (arg in extraArgs) {
                    if (arg == null) {
                        statement.bindNull(index)
                    } else {
                        statement.bindText(index, arg)
                    }
                    index++
                }
                // There are two routes to null: the query returns no row at all, or the first
                // column of the first row is NULL. Otherwise the long is narrowed to Int and
                // boxed. For example, a first row holding 3 returns 3, and an empty result returns
                // null, not 0.
                return if (!statement.step()) null else (if (statement.isNull(0)) null else Integer.valueOf((statement.getLong(0)).toInt()))
            } finally {
                // The statement is closed whether the value was read or an exception was thrown.
                statement.close()
            }
        } else {
            // Any variant other than 0 or 1, such as 2 or -1, ends up here. It maps rows into
            // ShippingAddress objects exactly as variant 0 does, using the same column names.
            val extraArgs = this.extraArgs
            val statement = connection.prepare(this.sql)
            // The same binding layout applies here: the key in slot 1 and the extra arguments from
            // slot 2.
            var index = 2
            try {
                // A null key is bound as SQL NULL, matching the other two branches.
                if (this.key == null) {
                    statement.bindNull(1)
                } else {
                    statement.bindText(1, this.key)
                }
                // Extra arguments are bound in list order, and null entries become SQL NULL.
                for (arg in extraArgs) {
                    if (arg == null) {
                        statement.bindNull(index)
                    } else {
                        statement.bindText(index, arg)
                    }
                    index++
                }
                // In this branch the position variables are numbered one lower than in variant 0,
                // but they name the same 27 columns. A missing column name throws before the first
                // row is read.
                val columnIndexOrThrow = getColumnIndexOrThrow(statement, "id")
                val columnIndexOrThrow2 = getColumnIndexOrThrow(statement, "email")
                val columnIndexOrThrow3 = getColumnIndexOrThrow(statement, "phone")
                val columnIndexOrThrow4 = getColumnIndexOrThrow(statement, "firstName")
                val columnIndexOrThrow5 = getColumnIndexOrThrow(statement, "lastName")
                val columnIndexOrThrow6 = getColumnIndexOrThrow(statement, "displayName")
                val columnIndexOrThrow7 =
                    getColumnIndexOrThrow(statement, "streetNumber")
                val columnIndexOrThrow8 = getColumnIndexOrThrow(statement, "zipCode")
                val columnIndexOrThrow9 = getColumnIndexOrThrow(statement, "city")
                val columnIndexOrThrow10 = getColumnIndexOrThrow(statement, "state")
                val columnIndexOrThrow11 =
                    getColumnIndexOrThrow(statement, "county")
                val columnIndexOrThrow12 =
                    getColumnIndexOrThrow(statement, "country")
                val columnIndexOrThrow13 =
                    getColumnIndexOrThrow(statement, "address1")
                val columnIndexOrThrow14 =
                    getColumnIndexOrThrow(statement, "address2")
                val columnIndexOrThrow15 =
                    getColumnIndexOrThrow(statement, "address3")
                val columnIndexOrThrow16 =
                    getColumnIndexOrThrow(statement, "inmate")
                val columnIndexOrThrow17 = getColumnIndexOrThrow(statement, "via")
                val columnIndexOrThrow18 = getColumnIndexOrThrow(statement, "hidden")
                val columnIndexOrThrow19 =
                    getColumnIndexOrThrow(statement, "numeroCivico")
                val columnIndexOrThrow20 =
                    getColumnIndexOrThrow(statement, "referredOtherText")
                val columnIndexOrThrow21 =
                    getColumnIndexOrThrow(statement, "companyName")
                val columnIndexOrThrow22 =
                    getColumnIndexOrThrow(statement, "isPrisonAddress")
                val columnIndexOrThrow23 =
                    getColumnIndexOrThrow(statement, "isDefault")
                val columnIndexOrThrow24 =
                    getColumnIndexOrThrow(statement, "lastUsed")
                val columnIndexOrThrow25 =
                    getColumnIndexOrThrow(statement, "referredFromId")
                val columnIndexOrThrow26 =
                    getColumnIndexOrThrow(statement, "finish_correctional_facility")
                val columnIndexOrThrow27 =
                    getColumnIndexOrThrow(statement, "skipAddressValidation")
                // An empty result set yields an empty list here as well.
                val list = ArrayList<ShippingAddress>()
                // step returns false once the rows run out, which ends the loop.
                while (statement.step()) {
                    val shippingAddress = ShippingAddress()
                    // As in variant 0, the id is read without a null check, while the text columns
                    // that follow map SQL NULL to null.
                    shippingAddress.id = statement.getText(columnIndexOrThrow)
                    shippingAddress.email =
                        if (statement.isNull(columnIndexOrThrow2)) null else statement.getText(
                            columnIndexOrThrow2
                        )
                    shippingAddress.phone =
                        if (statement.isNull(columnIndexOrThrow3)) null else statement.getText(
                            columnIndexOrThrow3
                        )
                    shippingAddress.firstName =
                        if (statement.isNull(columnIndexOrThrow4)) null else statement.getText(
                            columnIndexOrThrow4
                        )
                    shippingAddress.lastName =
                        if (statement.isNull(columnIndexOrThrow5)) null else statement.getText(
                            columnIndexOrThrow5
                        )
                    shippingAddress.displayName =
                        if (statement.isNull(columnIndexOrThrow6)) null else statement.getText(
                            columnIndexOrThrow6
                        )
                    shippingAddress.streetNumber =
                        if (statement.isNull(columnIndexOrThrow7)) null else statement.getText(
                            columnIndexOrThrow7
                        )
                    shippingAddress.zipCode =
                        if (statement.isNull(columnIndexOrThrow8)) null else statement.getText(
                            columnIndexOrThrow8
                        )
                    shippingAddress.city =
                        if (statement.isNull(columnIndexOrThrow9)) null else statement.getText(
                            columnIndexOrThrow9
                        )
                    shippingAddress.state =
                        if (statement.isNull(columnIndexOrThrow10)) null else statement.getText(
                            columnIndexOrThrow10
                        )
                    shippingAddress.county =
                        if (statement.isNull(columnIndexOrThrow11)) null else statement.getText(
                            columnIndexOrThrow11
                        )
                    shippingAddress.country =
                        if (statement.isNull(columnIndexOrThrow12)) null else statement.getText(
                            columnIndexOrThrow12
                        )
                    shippingAddress.address1 =
                        if (statement.isNull(columnIndexOrThrow13)) null else statement.getText(
                            columnIndexOrThrow13
                        )
                    shippingAddress.address2 =
                        if (statement.isNull(columnIndexOrThrow14)) null else statement.getText(
                            columnIndexOrThrow14
                        )
                    shippingAddress.address3 =
                        if (statement.isNull(columnIndexOrThrow15)) null else statement.getText(
                            columnIndexOrThrow15
                        )
                    shippingAddress.inmate =
                        if (statement.isNull(columnIndexOrThrow16)) null else statement.getText(
                            columnIndexOrThrow16
                        )
                    shippingAddress.via =
                        if (statement.isNull(columnIndexOrThrow17)) null else statement.getText(
                            columnIndexOrThrow17
                        )
                    shippingAddress.hidden =
                        if (statement.isNull(columnIndexOrThrow18)) null else statement.getText(
                            columnIndexOrThrow18
                        )
                    shippingAddress.numeroCivico =
                        if (statement.isNull(columnIndexOrThrow19)) null else statement.getText(
                            columnIndexOrThrow19
                        )
                    shippingAddress.referredOtherText =
                        if (statement.isNull(columnIndexOrThrow20)) null else statement.getText(
                            columnIndexOrThrow20
                        )
                    shippingAddress.companyName =
                        if (statement.isNull(columnIndexOrThrow21)) null else statement.getText(
                            columnIndexOrThrow21
                        )
                    // A flag is true for any non-zero stored value and false for 0, as in the
                    // variant 0 branch.
                    shippingAddress.isPrisonAddress = statement.getLong(columnIndexOrThrow22).toInt() != 0
                    shippingAddress.isDefault = statement.getLong(columnIndexOrThrow23).toInt() != 0
                    shippingAddress.lastUsed = statement.getLong(columnIndexOrThrow24).toInt() != 0
                    // These two numeric columns are kept as integer values, narrowed from Long to
                    // Int.
                    shippingAddress.referredFromId = statement.getLong(columnIndexOrThrow25).toInt()
                    shippingAddress.finish_correctional_facility = statement.getLong(columnIndexOrThrow26).toInt()
                    // skipAddressValidation stays nullable text in this branch too.
                    shippingAddress.skipAddressValidation =
                        if (statement.isNull(columnIndexOrThrow27)) null else statement.getText(
                            columnIndexOrThrow27
                        )
                    // Rows are appended in the order the query returns them.
                    list.add(shippingAddress)
                }
                // The list is returned from inside the try, and the finally block still closes the
                // statement before the caller receives it.
                return list
            } finally {
                // This close runs on every exit path from the branch, including a failed column
                // lookup.
                statement.close()
            }
        }
    }
}
