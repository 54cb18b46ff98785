package com.zalrolix.calendar.template.db

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.alnoro.wrenda.commonlibrary.data.AppInfo
import com.zalrolix.calendar.template.db.dao.CALDesignerCalendarDao
import com.zalrolix.calendar.template.db.dao.CALDesignerTemplateDao
import com.zalrolix.calendar.template.db.dao.CALPrecuratedCalendarDao
import com.zalrolix.calendar.template.db.dao.CALPrecuratedTemplateDao
import com.zalrolix.calendar.template.db.entity.CALDesignerCalendarEntity
import com.zalrolix.calendar.template.db.entity.CALDesignerTemplateEntity
import com.zalrolix.calendar.template.db.entity.CALPrecuratedCalendarEntity
import com.zalrolix.calendar.template.db.entity.CALPrecuratedTemplateEntity

/**
 * The calendar templates kept on the device: the designer and precurated calendars (which design
 * versions are fully downloaded) and their template files. One database per process, built on
 * first use.
 */
@Database(
    entities = [CALDesignerTemplateEntity::class, CALDesignerCalendarEntity::class, CALPrecuratedCalendarEntity::class, CALPrecuratedTemplateEntity::class],
    version = 1,
    exportSchema = false,
)
abstract class CALAppDatabase : RoomDatabase() {
    abstract fun designerTemplateDao(): CALDesignerTemplateDao
    abstract fun designerCalendarDao(): CALDesignerCalendarDao
    abstract fun precuratedCalendarDao(): CALPrecuratedCalendarDao
    abstract fun precuratedTemplateDao(): CALPrecuratedTemplateDao

    companion object {
        @Volatile
        private var instance: CALAppDatabase? = null

        fun getDatabase(): CALAppDatabase =
            instance ?: synchronized(this) {
                instance ?: Room.databaseBuilder(AppInfo.getApplication(), CALAppDatabase::class.java, "cal_template.db")
                    .build().also { instance = it }
            }
    }
}
