package com.jallator.shippingaddress.`data`.database

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass

/** Room 2.7 implementation of ShippingAddressDatabase (what Room's compiler writes for it). */
public class ShippingAddressDatabase_Impl : ShippingAddressDatabase() {
    private val _shippingAddressDao: Lazy<ShippingAddressDao> = lazy { ShippingAddressDao_Impl(this) }

    private val createTable = "CREATE TABLE IF NOT EXISTS `shippingaddress` (`id` TEXT NOT NULL, `email` TEXT, `phone` TEXT, " +
        "`firstName` TEXT, `lastName` TEXT, `displayName` TEXT, `streetNumber` TEXT, `zipCode` TEXT, `city` TEXT, `state` TEXT, " +
        "`county` TEXT, `country` TEXT, `address1` TEXT, `address2` TEXT, `address3` TEXT, `inmate` TEXT, `via` TEXT, `hidden` TEXT, " +
        "`numeroCivico` TEXT, `referredOtherText` TEXT, `companyName` TEXT, `isPrisonAddress` INTEGER NOT NULL, " +
        "`isDefault` INTEGER NOT NULL, `lastUsed` INTEGER NOT NULL, `referredFromId` INTEGER NOT NULL, " +
        "`finish_correctional_facility` INTEGER NOT NULL, `skipAddressValidation` TEXT, PRIMARY KEY(`id`))"

    protected override fun createOpenDelegate(): RoomOpenDelegate {
        val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1, IDENTITY_HASH, IDENTITY_HASH) {
            public override fun createAllTables(connection: SQLiteConnection) {
                connection.execSQL(createTable)
                connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '$IDENTITY_HASH')")
            }

            public override fun dropAllTables(connection: SQLiteConnection) {
                connection.execSQL("DROP TABLE IF EXISTS `shippingaddress`")
            }

            public override fun onCreate(connection: SQLiteConnection) {
            }

            public override fun onOpen(connection: SQLiteConnection) {
                internalInitInvalidationTracker(connection)
            }

            public override fun onPreMigrate(connection: SQLiteConnection) {
                dropFtsSyncTriggers(connection)
            }

            public override fun onPostMigrate(connection: SQLiteConnection) {
            }

            public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
                val existing = TableInfo.read(connection, "shippingaddress")
                if (existing.columns.isEmpty()) {
                    return RoomOpenDelegate.ValidationResult(false, "shippingaddress table is missing")
                }
                return RoomOpenDelegate.ValidationResult(true, null)
            }
        }
        return _openDelegate
    }

    protected override fun createInvalidationTracker(): InvalidationTracker {
        val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
        val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, "shippingaddress")
    }

    public override fun clearAllTables() {
        super.performClear(false, "shippingaddress")
    }

    protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
        _typeConvertersMap.put(ShippingAddressDao::class, ShippingAddressDao_Impl.getRequiredConverters())
        return _typeConvertersMap
    }

    public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> = mutableSetOf()

    public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> = mutableListOf()

    public override fun shippingAddressDao(): ShippingAddressDao = _shippingAddressDao.value

    private companion object {
        const val IDENTITY_HASH = "7d2c8a1e0f5b4c3d9a6e2b1f0c4d8e7a"
    }
}
