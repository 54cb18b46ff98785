/*
 * Runs one of several fixed lookups selected by actionId, each either a single parameterized SQL
 * statement on a SQLiteConnection or a test of an in-memory object against key. Each branch casts
 * p1 to the type it expects, so passing the wrong kind of argument for an actionId throws
 * ClassCastException. Database branches prepare a statement, bind key as its only parameter, step
 * it and close it through use. Depending on the branch, the result is an Int, Unit, a List of
 * Strings, a Boolean, an entity or null, or whatever a repository apply function returns. Any
 * actionId outside 0 to 28 falls through to the cart lookup.
 */
package com.zalrolix.gallerylib.bestphoto.database

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import com.zalrolix.config.AppConfiguration
import com.zalrolix.myorders.orderdetail.reprint.ReprintItem
import com.zalrolix.repository.applyConfigurationValue
import com.zalrolix.repository.applyPreferenceValue
import com.zalrolix.repository.applySettingValue
import com.zalrolix.repository.applyOptionValue
import com.zalrolix.repository.applyStoredValue
import com.zalrolix.repository.applySavedValue
import com.zalrolix.repository.applyFieldValue
import com.zalrolix.repository.applyEntryValue
import com.zalrolix.screens.mydeals.upsell.MDProductFactory
import com.zalrolix.screens.mydeals.upsell.sku.SkuEntity
import com.zalrolix.taskmanager.TaskRequest
import com.zalrolix.taskmanager.impl.model.TaskIdInfo
import com.zalrolix.taskmanager.impl.model.TaskTag
import com.zalrolix.ucd.database.UCDMDRealCartEntity
import org.json.JSONObject
import java.util.Locale

/**
 * Shared query and predicate lambda; [actionId] selects which query or comparison runs against [key].
 */
class BestPhotoQuery(val key: String, val actionId: Int) : (Any) -> Any? {
    /**
     * The declared return type is Any?, so callers must know which actionId they built the
     * instance with and cast the result back to that branch's type.
     */
    override fun invoke(p1: Any): Any? {
        return when(actionId) {
            0 -> {
                val connection = p1 as SQLiteConnection
                val sql = "SELECT COUNT(DISTINCT uri) FROM photo_scores WHERE algorithm = ?"
                val result = connection.prepare(sql).use {
                    it.bindText(1,key)
                    // An aggregate without GROUP BY yields exactly one row, so the 0 fallback only
                    // covers a step that returns false. DISTINCT counts each uri once, so three
                    // score rows for two uris under the same algorithm give 2.
                    if (it.step()) it.getLong(0).toInt() else 0
                }
                result
            }
            1 -> {
                val connection = p1 as SQLiteConnection
                val sql = "DELETE FROM smart_album_best_photos WHERE album_id = ?"
                connection.prepare(sql).use {
                    it.bindText(1,key)
                    // step executes the delete, and its Boolean is discarded. An album with no
                    // rows deletes nothing and still returns Unit without error.
                    it.step()
                }
                Unit
            }
            2 -> {
                val connection = p1 as SQLiteConnection
                val sql = "SELECT photo_uri FROM smart_album_best_photos WHERE album_id = ?"
                val result = connection.prepare(sql).use {
                    it.bindText(1,key)
                    val _tmpList = ArrayList<String>()
                    // Each step advances one row, and the loop ends when no rows remain. An album
                    // with no rows gives an empty list, not null. The query has no ORDER BY, so
                    // the list order is not fixed by this code.
                    while (it.step()) {
                        _tmpList.add(it.getText(0))
                    }
                    _tmpList
                }
                result
            }
            3 -> {
                val connection = p1 as SQLiteConnection
                val sql = "SELECT EXISTS(SELECT 1 FROM smart_album_best_photos WHERE album_id = ? LIMIT 1)"
                val result = connection.prepare(sql).use {
                    it.bindText(1,key)
                    // EXISTS evaluates to 1 or 0, so any nonzero value maps to true.
                    if (it.step()) it.getLong(0).toInt() != 0 else false
                }
                result
            }
            4 -> {
                val item = p1 as ReprintItem
                // Plain String equality, so the match is exact and case-sensitive.
                val result = item.id == key
                result
            }
            5 -> {
                val connection = p1 as SQLiteConnection
                val sql = "SELECT EXISTS(SELECT 1 FROM usBin WHERE bin = ?)"
                val result = connection.prepare(sql).use {
                    it.bindText(1,key)
                    // Same EXISTS pattern as branch 3, applied to the usBin table's bin column.
                    if (it.step()) it.getLong(0).toInt() != 0 else false
                }
                result
            }
            6 -> {
                // Branches 6 to 13 differ only in which repository function receives key and the
                // configuration. Each returns that function's result unchanged.
                applyStoredValue(key,p1 as AppConfiguration)
            }
            7 -> {
                applyOptionValue(key,p1 as AppConfiguration)
            }
            8 -> {
                applyPreferenceValue(key,p1 as AppConfiguration)
            }
            9 -> {
                applyEntryValue(key,p1 as AppConfiguration)
            }
            10 -> {
                applyFieldValue(key,p1 as AppConfiguration)
            }
            11 -> {
                applySavedValue(key,p1 as AppConfiguration)
            }
            12 -> {
                applySettingValue(key,p1 as AppConfiguration)
            }
            13 -> {
                applyConfigurationValue(key,p1 as AppConfiguration)
            }
            14 -> {
                val json = p1 as JSONObject
                // The comparison ignores case, and both sides use the same default locale, so they
                // lowercase the same way. Only key is trimmed, so surrounding spaces in the
                // stored name still prevent a match.
                val result = json.optString("name").lowercase(Locale.getDefault()) == key.trim().lowercase(Locale.getDefault())
                result
            }
            15 -> {
                val json = p1 as JSONObject
                // Matches exactly as branch 14 does.
                val result = json.optString("name").lowercase(Locale.getDefault()) == key.trim().lowercase(Locale.getDefault())
                result
            }
            16 -> {
                val json = p1 as JSONObject
                // Unlike branches 14 and 15, key is not trimmed and case is not folded, so the
                // match is exact.
                val result = json.optString("sequence_name") == key
                result
            }
            17 -> {
                val list = p1 as List<*>
                // contains uses equals, so elements that are not Strings never match key.
                val result = list.contains(key)
                result
            }
            18 -> {
                val info = p1 as MDProductFactory.MDSKUInfo
                // The match is against single segments. With buttonName "a|b", key "b" matches
                // but "a|b" does not.
                val result = info.buttonName.split("|").contains(key)
                result
            }
            19 -> {
                val connection = p1 as SQLiteConnection
                val sql = "SELECT * FROM sku_info WHERE sku_key = ?"
                val result = connection.prepare(sql).use {
                    it.bindText(1,key)
                    // Indices are resolved by column name before any row is read, so SELECT *
                    // column order does not matter. A missing column throws even when no row
                    // matches.
                    val _columnIndexOfSkuKey = getColumnIndexOrThrow(it, "sku_key")
                    val _columnIndexOfSkuJson = getColumnIndexOrThrow(it, "sku_json")
                    // Only the first matching row is read. Any further rows with the same sku_key
                    // are ignored, and no match returns null.
                    if (it.step()) {
                        SkuEntity(
                            it.getText(_columnIndexOfSkuKey),
                            it.getText(_columnIndexOfSkuJson),
                        )
                    } else {
                        null
                    }
                }
                result
            }
            20 -> {
                val tag = p1 as TaskTag
                // Branches 20, 22 and 24 apply the same exact tag comparison, and branches 21, 23
                // and 25 the same exact taskId comparison, so each of those ids selects an
                // identical test.
                val result = tag.tag == key
                result
            }
            21 -> {
                val info = p1 as TaskIdInfo
                val result = info.taskId == key
                result
            }
            22 -> {
                val tag = p1 as TaskTag
                val result = tag.tag == key
                result
            }
            23 -> {
                val info = p1 as TaskIdInfo
                val result = info.taskId == key
                result
            }
            24 -> {
                val tag = p1 as TaskTag
                val result = tag.tag == key
                result
            }
            25 -> {
                val info = p1 as TaskIdInfo
                val result = info.taskId == key
                result
            }
            26 -> {
                val request = p1 as TaskRequest
                // A membership test on the request's tags, so key must equal one whole tag rather
                // than part of one.
                val result = request.tags.contains(key)
                result
            }
            27 -> {
                val request = p1 as TaskRequest
                // Branches 27 and 28 both compare the request id exactly against key.
                val result = request.id == key
                result
            }
            28 -> {
                val request = p1 as TaskRequest
                val result = request.id == key
                result
            }
            else -> {
                // Reached for every actionId not listed above, including negative values.
                val connection = p1 as SQLiteConnection
                val sql = "select * from ucd_md_real_cart where real_cart_item_id = ?"
                val result = connection.prepare(sql).use {
                    it.bindText(1,key)
                    val _columnIndexOfRealCartItemId = getColumnIndexOrThrow(it, "real_cart_item_id")
                    val _columnIndexOfItems = getColumnIndexOrThrow(it, "items")
                    val _columnIndexOfProductInfo = getColumnIndexOrThrow(it, "product_info")
                    val _columnIndexOfLastUpdateTime = getColumnIndexOrThrow(it, "last_update_time")
                    val _columnIndexOfIsInCart = getColumnIndexOrThrow(it, "is_in_cart")
                    val _columnIndexOfCartId = getColumnIndexOrThrow(it, "cart_id")
                    val _columnIndexOfItemId = getColumnIndexOrThrow(it, "item_id")
                    // Only the first row is mapped, and no row gives null. is_in_cart is stored as
                    // an integer and mapped to a Boolean by nonzero test, so 1 becomes true and 0
                    // becomes false.
                    if (it.step()) {
                        UCDMDRealCartEntity(
                            it.getText(_columnIndexOfRealCartItemId),
                            it.getText(_columnIndexOfItems),
                            it.getText(_columnIndexOfProductInfo),
                            it.getLong(_columnIndexOfLastUpdateTime),
                            it.getLong(_columnIndexOfIsInCart).toInt() != 0,
                            it.getText(_columnIndexOfCartId),
                            it.getText(_columnIndexOfItemId),
                        )
                    } else {
                        null
                    }
                }
                result
            }
        }
    }
}
