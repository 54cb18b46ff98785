/*
 * Builds the home drawer's item list from JSON and keeps it in an in-memory cache and a LiveData.
 * refreshDrawerItems picks the array for the current highlight_mydeals A/B result from
 * experimentConfig, or falls back to defaultDrawerArray. It parses that array into the cache,
 * posts the list and saves the array as the config's drawerList. getDrawerItems reads the cache,
 * or parses that saved drawerList when the cache is unset, and then adds the taldavia and free PCU
 * entries to a copy. If neither experimentConfig nor defaultDrawerArray yields an array,
 * refreshDrawerItems changes nothing.
 */
package com.alnoro.jallator.workflow.pages.home.drawer

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.alnoro.jallator.info.Account
import com.alnoro.wrenda.commonlibrary.tools.Log
import com.zalrolix.common.MDResourceHelper
import com.zalrolix.config.AppConfigManager
import com.zalrolix.config.PreferenceConfigHelper
import com.zalrolix.fp.commonbusiness.sweepstake.TaldaviaDrawerHelper
import com.zalrolix.repository.FPABTestRepository
import org.json.JSONArray
import org.json.JSONObject

object DrawerItemHelper {
    /**
     * These ids are removed from the returned list only while the taldavia entry is shown;
     * otherwise every parsed item is kept.
     */
    private val hiddenItemIds = arrayOf("pb", "pt", "gift", "fc", "ink", "pc", "fp")
    var defaultDrawerArray: JSONArray? = null
        @JvmStatic get
        set
    var experimentConfig: JSONObject? = null
        @JvmStatic get
        set
    @Volatile
    private var cachedItems: ArrayList<DrawerItem>? = null

    @JvmStatic
    val drawerItemsLiveData = MutableLiveData<List<DrawerItem>>(emptyList())

    private fun parseDrawerItems(arr: JSONArray, abModel: FPABTestRepository.ABTestModel?): ArrayList<DrawerItem> {
        val arrayList = ArrayList<DrawerItem>()
        val urlArr = JSONArray()
        for (index in 0 until arr.length()) {
            // Non-object entries are skipped, and an entry that loadFromJson rejects is logged and
            // dropped, so one bad item never empties the list.
            val jsonObject = arr.optJSONObject(index) ?: continue
            try {
                val drawerItem = DrawerItem.loadFromJson(jsonObject)
                // Only the item with id deals takes its tap color from the A/B model, and only
                // when a model exists.
                if (abModel != null && drawerItem.id == "deals") {
                    drawerItem.tapColor = abModel.getColor()
                }
                arrayList.add(drawerItem)
                if (!TextUtils.isEmpty(drawerItem.iconUrlNew))
                    urlArr.put(drawerItem.iconUrlNew)
                if (!TextUtils.isEmpty(drawerItem.iconUrlTapped))
                    urlArr.put(drawerItem.iconUrlTapped)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // The new and tapped icon URLs of all items are handed to the preloader in one batch after
        // the loop; empty URLs are left out.
        MDResourceHelper.getInstance().preloadResources(urlArr)
        return arrayList
    }

    @JvmStatic
    fun findItemById(idKey: String): DrawerItem? {
        return getDrawerItems().find { it.id == idKey }
    }

    @JvmStatic
    fun getDrawerItems(): ArrayList<DrawerItem> {
        val result = ArrayList<DrawerItem>()
        // The volatile field is read once so that the null check and the copy use the same list.
        val items = cachedItems
        if (items != null) {
            result.addAll(items)
        } else {
            try {
                val abModel = FPABTestRepository.getABTestModel("highlight_mydeals")
                val drawerJsonStr = AppConfigManager.getConfig().drawerList
                // An empty saved string gives an empty base list, and malformed JSON is caught and
                // also leaves it empty.
                if (!TextUtils.isEmpty(drawerJsonStr)) {
                    result.addAll(parseDrawerItems(JSONArray(drawerJsonStr), abModel))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Taldavia and free PCU entries are added on every call to a fresh copy, so the cached
        // list itself is never changed.
        val drawerItems = addTaldaviaItem(result)
        Account.addFreePCUItemIfHave(drawerItems)
        return drawerItems
    }

    @JvmStatic
    fun refreshDrawerItems() {
        val abModel = FPABTestRepository.getABTestModel("highlight_mydeals")
        var drawerExperimentArray: JSONArray? = null
        experimentConfig?.let {
            if (abModel != null) {
                // experimentConfig maps each A/B result string to a drawer array; a missing key
                // gives null, which then selects the default array.
                drawerExperimentArray = it.optJSONArray(abModel.getAbResult())
                Log.i("DrawerItemHelper", "abResult = " + abModel.getAbResult() + " drawerExperimentArray: = " + drawerExperimentArray)
            }
        }
        if (drawerExperimentArray == null) {
            drawerExperimentArray = defaultDrawerArray
        }
        drawerExperimentArray?.let {
            cachedItems = parseDrawerItems(it, abModel)
            // The posted list goes through getDrawerItems, so observers also get the taldavia and
            // free PCU changes.
            drawerItemsLiveData.postValue(getDrawerItems())
            PreferenceConfigHelper.updateConfig { config -> config.copy(drawerList = it.toString()) }
        }
    }

    @JvmStatic
    fun addTaldaviaItem(list: ArrayList<DrawerItem>): ArrayList<DrawerItem> {
        if (TaldaviaDrawerHelper.instance.isShowTaldavia) {
            Log.i("TaldaviaDrawer", "add DrawerItem TaldaviaDrawer")
            DrawerItem().also { item ->
                item.id = "TaldaviaDrawer"
                item.type = "2"
                // The entry is inserted at the position of the first of these ids in the list.
                // Index -1 (absent) and index 0 are both filtered out, so the entry never goes at
                // the top. Example: fp at 4 and pb at 2 give index 2; a list where only fp sits at
                // 0 gets no entry.
                val indexes = listOf(
                    list.indexOfFirst { it.id == "fp" },
                    list.indexOfFirst { it.id == "pb" },
                    list.indexOfFirst { it.id == "pt" },
                    list.indexOfFirst { it.id == "gift" },
                    list.indexOfFirst { it.id == "fc" },
                    list.indexOfFirst { it.id == "pc" },
                    list.indexOfFirst { it.id == "ink" }
                )
                indexes.filter { it > 0 }.minOrNull()?.let {
                    // This inserts into the passed list itself, before the filtered copy is made.
                    list.add(it, item)
                }
            }
            // Every id searched above is also in hiddenItemIds, so those entries are replaced by
            // the single taldavia entry.
            return ArrayList(list.filter { it.id !in hiddenItemIds })
        }
        // A copy is returned even when nothing is added, so callers can change it without touching
        // the list they passed in.
        return ArrayList(list)
    }
}
