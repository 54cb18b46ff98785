package com.zalrolix.taskmanager.impl.datastore.db

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass

/** Room 2.7 implementation of TaskDatabase (what Room's compiler writes for it). */
public class TaskDatabase_Impl : TaskDatabase() {
    private val _taskSpecDao: Lazy<DbTaskSpecDao> = lazy { DbTaskSpecDao_Impl(this) }
    private val _taskTagDao: Lazy<DbTaskTagDao> = lazy { DbTaskTagDao_Impl(this) }
    private val _taskIdInfoDao: Lazy<DbTaskIdInfoDao> = lazy { DbTaskIdInfoDao_Impl(this) }
    private val _taskProgressDao: Lazy<DbTaskProgressDao> = lazy { DbTaskProgressDao_Impl(this) }
    private val _rawTaskInfoDao: Lazy<DbRawTaskInfoDao> = lazy { DbRawTaskInfoDao_Impl(this) }

    protected override fun createOpenDelegate(): RoomOpenDelegate {
        val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1, IDENTITY_HASH, IDENTITY_HASH) {
            public override fun createAllTables(connection: SQLiteConnection) {
                connection.execSQL("CREATE TABLE IF NOT EXISTS `TaskSpec` (`id` TEXT NOT NULL, `tasker_class_name` TEXT NOT NULL, " +
                    "`state` INTEGER NOT NULL, `input` BLOB NOT NULL, `output` BLOB NOT NULL, `run_attempt_count` INTEGER NOT NULL, " +
                    "`max_attempt_count` INTEGER NOT NULL, `is_retry` INTEGER NOT NULL, `is_manual_retry` INTEGER NOT NULL, " +
                    "`priority` INTEGER NOT NULL, `category` TEXT, `create_at` INTEGER NOT NULL, `scheduled_at` INTEGER NOT NULL, " +
                    "`start_at` INTEGER NOT NULL, `finished_at` INTEGER NOT NULL, `update_at` INTEGER NOT NULL, PRIMARY KEY(`id`))")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_TaskSpec_scheduled_at` ON `TaskSpec` (`scheduled_at`)")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_TaskSpec_state` ON `TaskSpec` (`state`)")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `TaskTag` (`tag` TEXT NOT NULL, `task_spec_id` TEXT NOT NULL, " +
                    "PRIMARY KEY(`tag`, `task_spec_id`), FOREIGN KEY(`task_spec_id`) REFERENCES `TaskSpec`(`id`) " +
                    "ON UPDATE CASCADE ON DELETE CASCADE )")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_TaskTag_task_spec_id` ON `TaskTag` (`task_spec_id`)")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `TaskIdInfo` (`task_id` TEXT NOT NULL, `task_spec_id` TEXT NOT NULL, " +
                    "PRIMARY KEY(`task_id`, `task_spec_id`), FOREIGN KEY(`task_spec_id`) REFERENCES `TaskSpec`(`id`) " +
                    "ON UPDATE CASCADE ON DELETE CASCADE )")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_TaskIdInfo_task_spec_id` ON `TaskIdInfo` (`task_spec_id`)")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `TaskProgress` (`task_spec_id` TEXT NOT NULL, `progress` BLOB NOT NULL, " +
                    "PRIMARY KEY(`task_spec_id`), FOREIGN KEY(`task_spec_id`) REFERENCES `TaskSpec`(`id`) " +
                    "ON UPDATE CASCADE ON DELETE CASCADE )")
                connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '$IDENTITY_HASH')")
            }

            public override fun dropAllTables(connection: SQLiteConnection) {
                connection.execSQL("DROP TABLE IF EXISTS `TaskSpec`")
                connection.execSQL("DROP TABLE IF EXISTS `TaskTag`")
                connection.execSQL("DROP TABLE IF EXISTS `TaskIdInfo`")
                connection.execSQL("DROP TABLE IF EXISTS `TaskProgress`")
            }

            public override fun onCreate(connection: SQLiteConnection) {
            }

            public override fun onOpen(connection: SQLiteConnection) {
                // The tag, task id and progress rows go with their spec (ON DELETE CASCADE).
                connection.execSQL("PRAGMA foreign_keys = ON")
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
        super.performClear(true, *TABLES)
    }

    protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> = mutableMapOf()

    public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> = mutableSetOf()

    public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> = mutableListOf()

    override val taskSpecDao: DbTaskSpecDao
        get() = _taskSpecDao.value

    override val taskTagDao: DbTaskTagDao
        get() = _taskTagDao.value

    override val taskIdInfoDao: DbTaskIdInfoDao
        get() = _taskIdInfoDao.value

    override val taskProgressDao: DbTaskProgressDao
        get() = _taskProgressDao.value

    override val rawTaskInfoDao: DbRawTaskInfoDao
        get() = _rawTaskInfoDao.value

    private companion object {
        const val IDENTITY_HASH = "4b1e7c2d9a0f3e6b8c5d1a2f7e9b0c3d"
        val TABLES = arrayOf("TaskSpec", "TaskTag", "TaskIdInfo", "TaskProgress")
    }
}
