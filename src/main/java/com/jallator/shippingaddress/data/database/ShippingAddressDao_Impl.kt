package com.jallator.shippingaddress.`data`.database

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import com.jallator.shippingaddress.entity.ShippingAddress
import io.reactivex.rxjava3.core.Single
import kotlin.reflect.KClass

/** Room 2.7 implementation of ShippingAddressDao; the list and count queries run through ShippingAddressQuery. */
public class ShippingAddressDao_Impl(__db: RoomDatabase) : ShippingAddressDao {
    private val __db: RoomDatabase = __db

    val insertAdapter: EntityInsertAdapter<ShippingAddress> = object : EntityInsertAdapter<ShippingAddress>() {
        protected override fun createQuery(): String =
            "INSERT OR REPLACE INTO `shippingaddress` (`id`,`email`,`phone`,`firstName`,`lastName`,`displayName`,`streetNumber`,`zipCode`,`city`,`state`,`county`,`country`,`address1`,`address2`,`address3`,`inmate`,`via`,`hidden`,`numeroCivico`,`referredOtherText`,`companyName`,`isPrisonAddress`,`isDefault`,`lastUsed`,`referredFromId`,`finish_correctional_facility`,`skipAddressValidation`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        protected override fun bind(statement: SQLiteStatement, entity: ShippingAddress) {
            bindAll(statement, entity)
        }
    }

    val updateAdapter: EntityDeleteOrUpdateAdapter<ShippingAddress> = object : EntityDeleteOrUpdateAdapter<ShippingAddress>() {
        protected override fun createQuery(): String =
            "UPDATE OR ABORT `shippingaddress` SET `id` = ?,`email` = ?,`phone` = ?,`firstName` = ?,`lastName` = ?,`displayName` = ?,`streetNumber` = ?,`zipCode` = ?,`city` = ?,`state` = ?,`county` = ?,`country` = ?,`address1` = ?,`address2` = ?,`address3` = ?,`inmate` = ?,`via` = ?,`hidden` = ?,`numeroCivico` = ?,`referredOtherText` = ?,`companyName` = ?,`isPrisonAddress` = ?,`isDefault` = ?,`lastUsed` = ?,`referredFromId` = ?,`finish_correctional_facility` = ?,`skipAddressValidation` = ? WHERE `id` = ?"

        protected override fun bind(statement: SQLiteStatement, entity: ShippingAddress) {
            bindAll(statement, entity)
            statement.bindText(28, entity.id)
        }
    }

    private fun bindAll(statement: SQLiteStatement, entity: ShippingAddress) {
        statement.bindText(1, entity.id)
        val texts = arrayOf(entity.email, entity.phone, entity.firstName, entity.lastName, entity.displayName, entity.streetNumber,
            entity.zipCode, entity.city, entity.state, entity.county, entity.country, entity.address1, entity.address2, entity.address3,
            entity.inmate, entity.via, entity.hidden, entity.numeroCivico, entity.referredOtherText, entity.companyName)
        for ((i, text) in texts.withIndex()) {
            if (text == null) statement.bindNull(i + 2) else statement.bindText(i + 2, text)
        }
        statement.bindLong(22, if (entity.isPrisonAddress) 1L else 0L)
        statement.bindLong(23, if (entity.isDefault) 1L else 0L)
        statement.bindLong(24, if (entity.lastUsed) 1L else 0L)
        statement.bindLong(25, entity.referredFromId.toLong())
        statement.bindLong(26, entity.finish_correctional_facility.toLong())
        val skip = entity.skipAddressValidation
        if (skip == null) statement.bindNull(27) else statement.bindText(27, skip)
    }

    /** "country in (?)" of the list queries widened to one placeholder a country. */
    private fun listSql(countries: List<String?>): String {
        val sb = StringBuilder("select * from shippingaddress where email = ? and country in (")
        appendPlaceholders(sb, countries.size)
        sb.append(") and (hidden is null or hidden != 'Y')")
        return sb.toString()
    }

    @Suppress("UNCHECKED_CAST")
    private fun queryList(email: String?, countries: List<String?>): List<ShippingAddress> {
        val query = ShippingAddressQuery(0, listSql(countries), email, ArrayList(countries))
        return performBlocking(__db, true, false) { query.invoke(it) } as List<ShippingAddress>
    }

    public override fun findByEmail(email: String?, countries: List<String?>): Single<List<ShippingAddress>> =
        Single.fromCallable { queryList(email, countries) }

    public override fun getAddresses(email: String?, countries: List<String?>): Single<List<ShippingAddress>> =
        Single.fromCallable { queryList(email, countries) }

    public override fun countByEmail(email: String?): Int {
        val query = ShippingAddressQuery(1, "select count(*) from shippingaddress where email = ? and (hidden is null or hidden != 'Y')", email, ArrayList())
        return (performBlocking(__db, true, false) { query.invoke(it) } as Int?) ?: 0
    }

    @Suppress("UNCHECKED_CAST")
    public override fun getAddressById(id: String?): ShippingAddress? {
        val query = ShippingAddressQuery(2, "select * from shippingaddress where id == ?", id, ArrayList())
        return (performBlocking(__db, true, false) { query.invoke(it) } as List<ShippingAddress>).firstOrNull()
    }

    public override fun insertAll(addresses: List<ShippingAddress>) {
        performBlocking(__db, false, true) { insertAdapter.insert(it, addresses) }
    }

    public override fun update(address: ShippingAddress) {
        performBlocking(__db, false, true) { updateAdapter.handle(it, address) }
    }

    public override fun deleteByEmail(email: String?) {
        performBlocking(__db, false, true) {
            val statement = it.prepare("delete from shippingaddress where email = ?")
            try {
                if (email == null) statement.bindNull(1) else statement.bindText(1, email)
                statement.step()
            } finally {
                statement.close()
            }
        }
    }

    public companion object {
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
