package com.jallator.shippingaddress.data.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.jallator.shippingaddress.entity.ShippingAddress
import io.reactivex.rxjava3.core.Single

/** The address book rows of the "shippingaddress" table; addresses marked hidden ("Y") are removed ones. */
@Dao
interface ShippingAddressDao {
    /** The visible addresses of a user in the given countries. */
    @Query("select * from shippingaddress where email = ? and country in (?) and (hidden is null or hidden != 'Y')")
    fun findByEmail(email: String?, countries: List<String?>): Single<List<ShippingAddress>>

    /** The same rows as findByEmail (the name the address-book helpers use). */
    @Query("select * from shippingaddress where email = ? and country in (?) and (hidden is null or hidden != 'Y')")
    fun getAddresses(email: String?, countries: List<String?>): Single<List<ShippingAddress>>

    @Query("select count(*) from shippingaddress where email = ? and (hidden is null or hidden != 'Y')")
    fun countByEmail(email: String?): Int

    @Query("select * from shippingaddress where id == ?")
    fun getAddressById(id: String?): ShippingAddress?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(addresses: List<ShippingAddress>)

    @Update
    fun update(address: ShippingAddress)

    @Query("delete from shippingaddress where email = ?")
    fun deleteByEmail(email: String?)
}
