package com.jallator.shippingaddress.data.database

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.alnoro.wrenda.commonlibrary.data.AppInfo
import com.jallator.shippingaddress.entity.ShippingAddress

/** The address book stored on the device (one table, "shippingaddress"). */
@Database(entities = [ShippingAddress::class], version = 1, exportSchema = false)
abstract class ShippingAddressDatabase : RoomDatabase() {
    abstract fun shippingAddressDao(): ShippingAddressDao

    companion object {
        @Volatile
        private var instance: ShippingAddressDatabase? = null

        /** The address screens read single addresses on the main thread, so main-thread queries are allowed. */
        @JvmStatic
        fun getInstance(): ShippingAddressDatabase =
            instance ?: synchronized(this) {
                instance ?: Room.databaseBuilder(AppInfo.getApplication(), ShippingAddressDatabase::class.java, "shippingaddress.db")
                    .allowMainThreadQueries()
                    .build().also { instance = it }
            }
    }
}
