/*
 * Room 2.7 implementation of CALAppDatabase (what Room's compiler writes for it): the four tables
 * of its entities at version 1 and one lazily built DAO of each kind, made by
 * app.calendar.db.CalendarDaoProvider (kind 0 designer templates, 1 designer calendars,
 * 2 precurated calendars, 3 precurated templates). Room.databaseBuilder finds this class by name.
 */
package com.zalrolix.calendar.template.db

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import app.calendar.db.CalendarDaoProvider
import com.zalrolix.calendar.template.db.dao.CALDesignerCalendarDao
import com.zalrolix.calendar.template.db.dao.CALDesignerTemplateDao
import com.zalrolix.calendar.template.db.dao.CALPrecuratedCalendarDao
import com.zalrolix.calendar.template.db.dao.CALPrecuratedTemplateDao
import kotlin.reflect.KClass

class CALAppDatabase_Impl : CALAppDatabase() {
    private val _designerTemplateDao: Lazy<Any?> = lazy(CalendarDaoProvider(this, 0))

    private val _designerCalendarDao: Lazy<Any?> = lazy(CalendarDaoProvider(this, 1))

    private val _precuratedCalendarDao: Lazy<Any?> = lazy(CalendarDaoProvider(this, 2))

    private val _precuratedTemplateDao: Lazy<Any?> = lazy(CalendarDaoProvider(this, 3))

    protected override fun createOpenDelegate(): RoomOpenDelegate {
        val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1, IDENTITY_HASH, IDENTITY_HASH) {
            public override fun createAllTables(connection: SQLiteConnection) {
                connection.execSQL("CREATE TABLE IF NOT EXISTS `designer_calendar_template` (`id` TEXT NOT NULL, `version` INTEGER NOT NULL, `fileName` TEXT, `templateJson` TEXT, PRIMARY KEY(`id`, `version`))")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `designer_calendar` (`designId` TEXT NOT NULL, `version` INTEGER NOT NULL, `downloadCompleted` INTEGER NOT NULL, PRIMARY KEY(`designId`, `version`))")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `precurated_calendar` (`designId` TEXT NOT NULL, `version` INTEGER NOT NULL, `downloadCompleted` INTEGER NOT NULL, PRIMARY KEY(`designId`, `version`))")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `precurated_calendar_template` (`id` TEXT NOT NULL, `version` INTEGER NOT NULL, `fileName` TEXT, `templateJson` TEXT, PRIMARY KEY(`id`, `version`))")
                connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '$IDENTITY_HASH')")
            }

            public override fun dropAllTables(connection: SQLiteConnection) {
                for (table in TABLES) {
                    connection.execSQL("DROP TABLE IF EXISTS `$table`")
                }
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
                for (table in TABLES) {
                    val existing = TableInfo.read(connection, table)
                    if (existing.columns.isEmpty()) {
                        return RoomOpenDelegate.ValidationResult(false, "$table table is missing")
                    }
                }
                return RoomOpenDelegate.ValidationResult(true, null)
            }
        }
        return _openDelegate
    }

    protected override fun createInvalidationTracker(): InvalidationTracker {
        val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
        val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, *TABLES)
    }

    public override fun clearAllTables() {
        super.performClear(false, *TABLES)
    }

    protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
        _typeConvertersMap.put(CALDesignerTemplateDao::class, emptyList())
        _typeConvertersMap.put(CALDesignerCalendarDao::class, emptyList())
        _typeConvertersMap.put(CALPrecuratedCalendarDao::class, emptyList())
        _typeConvertersMap.put(CALPrecuratedTemplateDao::class, emptyList())
        return _typeConvertersMap
    }

    public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> = mutableSetOf()

    public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> = mutableListOf()

    public override fun designerTemplateDao(): CALDesignerTemplateDao = _designerTemplateDao.value as CALDesignerTemplateDao

    public override fun designerCalendarDao(): CALDesignerCalendarDao = _designerCalendarDao.value as CALDesignerCalendarDao

    public override fun precuratedCalendarDao(): CALPrecuratedCalendarDao = _precuratedCalendarDao.value as CALPrecuratedCalendarDao

    public override fun precuratedTemplateDao(): CALPrecuratedTemplateDao = _precuratedTemplateDao.value as CALPrecuratedTemplateDao

    private companion object {
        val TABLES = arrayOf("designer_calendar_template", "designer_calendar", "precurated_calendar", "precurated_calendar_template")

        const val IDENTITY_HASH = "3b8e1f6a0c9d4e7b2a5f8c1d6e0b9a47"
    }
}
