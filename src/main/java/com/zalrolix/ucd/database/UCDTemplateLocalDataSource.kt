/*
 * Keeps the local state of design items: template and configuration JSON lives in files under
 * per-kind directories, while Room rows record each item's ids, save count, cart flag and original
 * marker, plus upload-photo and real-cart rows. Each public suspend function checks its arguments,
 * then moves to a background dispatcher and hands off to a private helper that does the file
 * writes and DAO calls. Most work runs on a single-lane dispatcher, so those helpers never run at
 * the same time as each other. Writes that touch both kinds of storage write the files first, then
 * the rows.
 */
package com.zalrolix.ucd.database

import androidx.room.Room
import com.alnoro.wrenda.commonlibrary.data.AppInfo
import com.google.gson.Gson
import com.zalrolix.ucd.model.UCDFullData
import com.zalrolix.ucd.model.UCDConfigurations
import com.zalrolix.ucd.model.UCDTemplate
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object UCDTemplateLocalDataSource {
    private val templateDao: UCDTemplateDao
    private val uploadPhotoDao: UCDUploadPhotoDao
    private val realCartDao: UCDMDRealCartDao

    /**
     * limitedParallelism(1) lets at most one block run at a time on this lane, so read-then-write
     * helpers such as updateConfigData and templateUpdateEntity are not interleaved with other
     * lane work; functions that use plain Dispatchers.IO run outside this lane.
     */
    private val dispatcher = Dispatchers.IO.limitedParallelism(1)

    init {
        // Runs on first access of the object, so AppInfo.getApplication() must already return the
        // application by then; a newer schema version needs its migration added to this chain.
        val dataBase = Room.databaseBuilder(
            AppInfo.getApplication(),
            UCDDatabase::class.java, "ucd_database"
        ).addMigrations(
            UCD_DB_MIGRATION_1_2,
            UCD_DB_MIGRATION_2_3,
            UCD_DB_MIGRATION_3_4,
            UCD_DB_MIGRATION_4_5,
            UCD_DB_MIGRATION_5_6,
            UCD_DB_MIGRATION_6_7,
            UCD_DB_MIGRATION_7_8
        ).build()
        templateDao = dataBase.getTemplateDao()
        uploadPhotoDao = dataBase.getUploadPhotoDao()
        realCartDao = dataBase.getCartDao()
    }

    /**
     * 查询最新的 itemId
     */
    suspend fun getLatestItemId(itemId: String, designId: String): String = withContext(dispatcher) {
        templateDao.getDesignIdForItem(itemId, designId)
    }

    suspend fun queryTemplateData(itemId: String) = withContext(dispatcher) {
        queryTemplateDataFor(itemId)
    }

    /**
     * 查询该 itemId 是否在购物车中
     */
    suspend fun isInCart(itemId: String?): Boolean {
        // A null or empty id returns false at once, without switching dispatchers or reading the
        // DAO.
        if (itemId.isNullOrEmpty()) return false
        return withContext(dispatcher) { isItemInCart(itemId) }
    }

    /**
     * 查询所有处于进行中状态的编辑项
     */
    suspend fun queryAllInProgressItem(itemType: String) = withContext(dispatcher) {
        queryInProgressItems(itemType)
    }

    /**
     * 查询进行中的已编辑完整数据
     */
    suspend fun queryAllInProgressEditedFullData(
        offset: Int,
        pageSize: Int,
        itemType: Int,
        designType: String,
        itemIds: List<*>,
        syncResourceDirectly: Boolean
    ) = withContext(Dispatchers.IO) {
        // Runs on Dispatchers.IO, not on the single lane, so it can overlap with writes made by
        // lane functions.
        queryAllInProgressEditedFullDataItems(
            offset,
            pageSize,
            itemType,
            designType,
            itemIds,
            syncResourceDirectly
        )
    }


    suspend fun getOriginalTemplate(id: String): UCDTemplate? = withContext(dispatcher) {
        // Reads the same directory that insertOrReplaceTemplateAndConfigItem fills through
        // ORIGINAL_TEMPLATE_DIR.
        val orTemplateJson = UCDDatabase.readJsonFile(id, "ucd_original_template")
        UCDTemplate.fromJson(orTemplateJson)
    }

    suspend fun getUploadPhoto(fileName: String): UCDUploadPhotoEntity? = withContext(Dispatchers.IO) {
        uploadPhotoDao.getPhotoByFileName(fileName)
    }

    suspend fun getRealCartItemById(itemId: String): UCDMDRealCartEntity? = withContext(Dispatchers.IO) {
        realCartDao.getCartItemById(itemId)
    }

    suspend fun insertOrReplaceTemplateAndConfig(
        itemId: String,
        template: UCDTemplate?,
        config: UCDConfigurations?,
        checkOriginTemplate: Boolean,
        userId: String = "",
    ): Long {
        // Null input returns -1 before any file or row is written.
        if (template == null || config == null) return -1
        return withContext(dispatcher) {
            insertOrReplaceTemplateAndConfigItem(config, template, itemId, checkOriginTemplate, userId)
        }
    }

    suspend fun insertOrReplaceRealCart(
        cartItemId: String?,
        designId: String?,
        itemId: String?,
        source: String?
    ): Long {
        // cartItemId and source may be null; only a missing designId or itemId is refused with -1.
        if (designId == null || itemId == null) return -1
        return withContext(Dispatchers.IO) {
            insertOrReplaceRealCartItem(cartItemId, designId, itemId, source)
        }
    }

    suspend fun removeInCartLocalProject() = withContext(dispatcher) {
        removeInCartLocalProjectData()
    }

    suspend fun addTemplateToCart(itemId: String) {
        withContext(dispatcher) {
            // Scans every template row for the first with this itemId and rewrites it with the
            // cart flag set to true and all other fields copied; with no such row nothing is
            // written.
            templateDao.allTemplates.orEmpty().firstOrNull { it?.itemId == itemId }?.let {
                templateDao.updateTemplateRow(
                    UCDTemplateUpdateEntity(it.itemId, it.designId, it.saveTimes, it.lastUpdateTime, it.isOriginal, true, it.cartId)
                )
            }
        }
    }

    suspend fun deleteInProgressFullData(id: String): Boolean {
        return withContext(dispatcher) {
            // Design files are removed before the DAO calls, so they are gone whatever those calls
            // return; the result tells whether the template row was deleted.
            UCDDatabase.deleteDesignFiles(id)
            // The result of the config deletion is not used; only the template removal decides the
            // Boolean.
            templateDao.deleteConfig(id)
            val template = templateDao.removeItems(arrayListOf(id)) > 0
            template
        }
    }

    suspend fun deleteLocalEditData(id: String): Int {
        return withContext(dispatcher) {
            UCDDatabase.deleteDesignFiles(id)
            // The template deletion count is dropped; the returned Int is the number of config
            // rows deleted.
            templateDao.deleteTemplate(id)
            val config = templateDao.deleteConfig(id)
            config
        }
    }

    suspend fun clearAllUCDData(): Result<Unit> {
        return withContext(dispatcher) {
            // The outer runCatching turns any DAO exception into a failed Result and skips the
            // remaining steps; later tables are then left untouched.
            runCatching<Unit> {
                uploadPhotoDao.deleteAll()
                realCartDao.deleteAll()
                templateDao.deleteAllTemplates()
                templateDao.deleteAllConfigs()
                templateDao.deleteAllOriginals()
                // A failure while deleting the files directory is swallowed here, and the Boolean
                // from deleteRecursively is ignored, so file problems never make the Result a
                // failure.
                runCatching {
                    val dir = File(UCDDatabase.ucdFilesDir)
                    if (dir.exists()) dir.deleteRecursively()
                }
            }
        }
    }

    suspend fun saveConfig(config: UCDConfigurations?): Int {
        if (config == null) return -1
        return withContext(dispatcher) {
            saveConfigData(config)
        }
    }

    suspend fun updateConfig(itemId: String, configUpdater: (UCDConfigurations?) -> UCDConfigurations?) {
        withContext(dispatcher) {
            // The Int from the helper is discarded, so callers cannot tell whether the updater
            // returned null.
            updateConfigData(itemId, configUpdater)
        }
    }

    suspend fun updateTemplate(template: UCDTemplate?): Int {
        if (template == null) return -1
        return withContext(dispatcher) {
            updateTemplateData(template)
        }
    }

    suspend fun updateTemplateAndConfig(template: UCDTemplate?, config: UCDConfigurations?): Int {
        if (template == null || config == null) return -1
        return withContext(dispatcher) {
            updateTemplateAndConfigData(template, config)
        }
    }

    suspend fun isAllUploadComplete(items: ArrayList<*>) = withContext(dispatcher) {
        checkAllUploadComplete(items)
    }

    // --- Work done on the data source's lane: the JSON of templates and configurations lives in
    // files (UCDDatabase.readJsonFile/writeJsonFile), the rows in the DAOs. ---

    private const val TEMPLATE_DIR = "ucd_template"
    /**
     * Directory names passed to UCDDatabase's JSON file helpers, keyed by itemId: the current
     * template, the first-kept original template, and the configurations.
     */
    private const val ORIGINAL_TEMPLATE_DIR = "ucd_original_template"
    private const val CONFIG_DIR = "ucd_config"

    private val gson = Gson()

    private fun readConfig(itemId: String): UCDConfigurations? {
        val json = UCDDatabase.readJsonFile(itemId, CONFIG_DIR)
        // A blank file and JSON that Gson cannot parse both yield null, so callers cannot tell a
        // missing config from a corrupt one.
        if (json.isBlank()) return null
        return runCatching { gson.fromJson(json, UCDConfigurations::class.java) }.getOrNull()
    }

    /** The stored template and configurations of the item; null when no template row is kept for it. */
    private fun queryTemplateDataFor(itemId: String): UCDFullData? {
        // The row check comes first; when a row exists, the template may still be null if fromJson
        // yields null, and the config may be null independently.
        if (!templateDao.hasTemplate(itemId)) return null
        val template = UCDTemplate.fromJson(UCDDatabase.readJsonFile(itemId, TEMPLATE_DIR))
        return UCDFullData(template, readConfig(itemId))
    }

    private fun isItemInCart(itemId: String): Boolean =
        templateDao.allTemplates.orEmpty().any { it != null && it.itemId == itemId && it.isInCart }

    /** The ids of the user's items being edited (not originals), newest first. */
    private fun queryInProgressItems(userId: String): List<String> =
        templateDao.queryTemplateItemsFiltered(userId, emptyList(), 1, 0, Int.MAX_VALUE).map { it.itemId }

    /**
     * One page of the edited items with their data. itemType is the DAO's filter mode (1 edited
     * items, 2 originals, 3 only the items of itemIds), designType the user whose items are read;
     * with syncResourceDirectly items whose template file is gone are left out.
     */
    private fun queryAllInProgressEditedFullDataItems(
        offset: Int,
        pageSize: Int,
        itemType: Int,
        designType: String,
        itemIds: List<*>,
        syncResourceDirectly: Boolean
    ): List<UCDFullData> {
        // Null entries stay null rather than becoming the string "null"; the DAO receives them as
        // is.
        val ids = itemIds.map { it?.toString() }
        // mapNotNull drops ids whose template row is gone by the time queryTemplateDataFor runs.
        return templateDao.queryTemplateItemsFiltered(designType, ids, itemType, offset, pageSize)
            .mapNotNull { queryTemplateDataFor(it.itemId) }
            .filter { !syncResourceDirectly || it.ucdTemplate != null }
    }

    private fun insertOrReplaceTemplateAndConfigItem(
        config: UCDConfigurations,
        template: UCDTemplate,
        itemId: String,
        checkOriginTemplate: Boolean,
        userId: String,
    ): Long {
        // cartId prefers the template's value, then the config's, then "", so a template with
        // cartId "C1" wins over a config with "C2".
        val designId = config.designId ?: ""
        val cartId = template.cartId ?: config.cartId ?: ""
        UCDDatabase.writeJsonFile(itemId, gson.toJson(template), TEMPLATE_DIR)
        UCDDatabase.writeJsonFile(itemId, gson.toJson(config), CONFIG_DIR)
        // The first template of an item is kept as its original, so a later start-over can go
        // back to it.
        var original: UCDOriginalTemplateEntity? = null
        if (checkOriginTemplate && UCDDatabase.readJsonFile(itemId, ORIGINAL_TEMPLATE_DIR).isBlank()) {
            UCDDatabase.writeJsonFile(itemId, gson.toJson(template), ORIGINAL_TEMPLATE_DIR)
            original = UCDOriginalTemplateEntity(itemId)
        }
        // The row takes the template's save count (0 when unset) and the current time as its
        // update time.
        val templateEntity = UCDTemplateEntity(
            userId, template.sectionKey ?: "", itemId, designId, template.saveTimes ?: 0,
            System.currentTimeMillis(), false, template.isInCart ?: false, cartId,
        )
        // A fresh config row gets empty strings where saveConfigData keeps zOrder and
        // designVersion from the stored row, and a null clientLocalItemVersion.
        val configEntity = UCDConfigEntity(itemId, "", designId, "", cartId, null)
        return templateDao.insertTemplateWithConfig(templateEntity, configEntity, original)
    }

    /**
     * When cartItemId is null, the row is keyed by itemId and gets an empty cartId: cartItemId
     * null, itemId "A" gives realCartItemId "A", cartId "". The row is always written with
     * isInCart true.
     */
    private fun insertOrReplaceRealCartItem(cartItemId: String?, designId: String, itemId: String, source: String?): Long =
        realCartDao.insertCartItem(
            UCDMDRealCartEntity(
                realCartItemId = cartItemId ?: itemId,
                items = designId,
                productInfo = source ?: "",
                lastUpdateTime = System.currentTimeMillis(),
                isInCart = true,
                cartId = cartItemId ?: "",
                itemId = itemId,
            )
        )

    /** Items that went to the cart are no longer edited here: their rows and files go. */
    private fun removeInCartLocalProjectData(): Boolean {
        val inCart = templateDao.allTemplates.orEmpty().filter { it != null && it.isInCart }.map { it!!.itemId }
        // With no in-cart rows, false is returned without touching files or the DAO.
        if (inCart.isEmpty()) return false
        inCart.forEach { UCDDatabase.deleteDesignFiles(it) }
        return templateDao.removeItems(ArrayList(inCart)) > 0
    }

    private fun saveConfigData(config: UCDConfigurations): Int {
        // A config without itemId is refused with -1 before anything is written.
        val itemId = config.itemId ?: return -1
        UCDDatabase.writeJsonFile(itemId, gson.toJson(config), CONFIG_DIR)
        // The JSON file is already written at this point, whatever the row update returns. Fields
        // the config does not carry (zOrder, designVersion, clientLocalItemVersion) are kept from
        // the stored row; designId and cartId take the config's value, then the row's, then "".
        val row = templateDao.getConfig(itemId)
        return templateDao.updateConfig(
            UCDConfigEntity(itemId, row?.zOrder ?: "", config.designId ?: row?.designId ?: "",
                row?.designVersion ?: "", config.cartId ?: row?.cartId ?: "", row?.clientLocalItemVersion)
        )
    }

    private fun updateConfigData(itemId: String, configUpdater: (UCDConfigurations?) -> UCDConfigurations?): Int {
        // The updater receives null when no readable config exists; returning null skips the save
        // and yields -1.
        val updated = configUpdater(readConfig(itemId)) ?: return -1
        return saveConfigData(updated)
    }

    private fun templateUpdateEntity(template: UCDTemplate, itemId: String): UCDTemplateUpdateEntity {
        val row = templateDao.allTemplates.orEmpty().firstOrNull { it?.itemId == itemId }
        // saveTimes is one more than the row's count, else the template's, else 0: a row with 3
        // gives 4; no row and a template with 2 gives 3; neither gives 1. The cart flag and cartId
        // prefer the template's values over the row's, while designId comes only from the row.
        return UCDTemplateUpdateEntity(
            itemId, row?.designId ?: "", (row?.saveTimes ?: template.saveTimes ?: 0) + 1,
            System.currentTimeMillis(), false, template.isInCart ?: row?.isInCart ?: false,
            template.cartId ?: row?.cartId ?: "",
        )
    }

    private fun updateTemplateData(template: UCDTemplate): Int {
        val itemId = template.itemId ?: return -1
        // The file is written before the row update, so a template without a matching row still
        // has its JSON saved.
        UCDDatabase.writeJsonFile(itemId, gson.toJson(template), TEMPLATE_DIR)
        return templateDao.updateTemplateRow(templateUpdateEntity(template, itemId))
    }

    private fun updateTemplateAndConfigData(template: UCDTemplate, config: UCDConfigurations): Int {
        // The id is taken from the template first, then the config; -1 is returned only when both
        // lack it.
        val itemId = template.itemId ?: config.itemId ?: return -1
        UCDDatabase.writeJsonFile(itemId, gson.toJson(template), TEMPLATE_DIR)
        UCDDatabase.writeJsonFile(itemId, gson.toJson(config), CONFIG_DIR)
        val row = templateDao.getConfig(itemId)
        val configEntity = UCDConfigEntity(itemId, row?.zOrder ?: "", config.designId ?: row?.designId ?: "",
            row?.designVersion ?: "", config.cartId ?: row?.cartId ?: "", row?.clientLocalItemVersion)
        // Both rows are passed to one DAO call after both files are written; the config row is
        // merged with the stored row in the same way as in saveConfigData.
        return templateDao.updateTemplateWithConfig(templateUpdateEntity(template, itemId), configEntity)
    }

    /** True when every listed photo file has been uploaded (its upload row has a signed URL). */
    private fun checkAllUploadComplete(items: ArrayList<*>): Boolean = items.all { item ->
        val name = item?.toString() ?: return@all true
        // Null entries count as complete, and an empty list gives true; a name with no upload row,
        // or with an empty signedUrl, makes the whole result false.
        !uploadPhotoDao.getPhotoByFileName(name)?.signedUrl.isNullOrEmpty()
    }
}
